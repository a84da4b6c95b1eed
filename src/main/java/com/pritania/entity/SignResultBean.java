/*
 * Holds the result of a sign-in: two point values, an activity number, a draw count and optional
 * fragment entries, all read through getters. The numeric fields start at 0, so an unset value
 * reads 0.
 */
package com.pritania.entity;

import java.util.List;

/**
 * 签到返回结果
 */
public class SignResultBean {

    private double integral = 0;
    private double getIntegral = 0;
    private int activity = 0;
    private int drawCount = 0;

    public int getDrawCount() {
        return drawCount;
    }

    public double getIntegral() {
        return integral;
    }

    public double getGetIntegral() {
        return getIntegral;
    }

    public int getActivity() {
        return activity;
    }

    private List<FragmentsBean> fragments;
    private boolean hasFragment;

    public List<FragmentsBean> getFragments() {
        return fragments;
    }

    public void setFragments(List<FragmentsBean> fragments) {
        this.fragments = fragments;
    }

    /**
     * Returns a boxed Boolean from a primitive field, so the result is never null and is false
     * when unset.
     */
    public Boolean getHasFragment() {
        return hasFragment;
    }

    public static class FragmentsBean {

        private String name;
        private String count;

        /**
         * count is kept as a String, so callers must parse it if they need a number.
         */
        public FragmentsBean(String name, String count) {
            this.name = name;
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }
}
