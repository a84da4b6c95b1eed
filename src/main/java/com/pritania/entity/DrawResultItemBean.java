/*
 * Built locally, unlike the server beans: the constructor is the only writer, so name and count
 * never change afterwards.
 */
package com.pritania.entity;

/**
 * One line of a draw result shown to the user, e.g. a puzzle fragment or a rush card, and how many.
 */
public class DrawResultItemBean {

    private String name;
    private int count;

    public DrawResultItemBean(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
