/*
 * Read-only; activity stays 0 when the field is never filled.
 */
package com.pritania.entity;

/**
 * The user's activity points after app/addActivity or app/getUserActivity.
 */
public class ActiveBean {

    private int activity;

    public int getActivity() {
        return activity;
    }
}
