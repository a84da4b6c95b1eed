/*
 * Read-only; code stays null if the response carries none.
 */
package com.pritania.entity;

/**
 * The user's invite code, from app/getInvitedCode; a friend enters it as invitedId.
 */
public class InviteCodeBean {

    private String code;

    public String getCode() {
        return code;
    }
}
