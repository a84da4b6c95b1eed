/*
 * Read-only account fields with no setters; identifiers and times are kept as strings.
 */
package com.pritania.entity;

/**
 * Account returned by app/appLogin: the user, the token for later calls, the coin total (integral)
 * and the activity points.
 */
public class LoginBean {

    private String userId;
    private String uid;
    private String regTime;
    private String name;
    private String telephone;
    /**
     * Stays null when login returns no token.
     */
    private String token;
    /**
     * A double, so coin totals with fractions such as 10.5 are kept, while activity is a whole
     * int.
     */
    private double integral;
    private int activity;

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getToken() {
        return token;
    }

    public double getIntegral() {
        return integral;
    }

    public int getActivity() {
        return activity;
    }
}
