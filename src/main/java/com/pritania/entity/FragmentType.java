package com.pritania.entity;

/**
 * Fragment draws available to the user (drawNum).
 */
public class FragmentType {

    private int drawNum;

    public int getDrawNum() {
        return drawNum;
    }
}
