/*
 * Read-only; status defaults to false, so a response without it reads as no code filled in yet.
 */
package com.pritania.entity;

/**
 * The inviter, from app/getInvitedUser and app/getInvitedInfo; status is true once an invite code
 * has been filled in.
 */
public class InvitedUserBean {

    private boolean status;
    private String name;
    private String img;

    public boolean isStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
