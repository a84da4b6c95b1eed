/*
 * Empty user-info holder; the nested User class declares no fields.
 */
package com.pritania.model.bean;

/**
 * 用户信息
 */
public class UserBean {

    public static class User {
    }
}
