package com.pritania.entity;

/**
 * The users invited, from app/getInvitedUserList. No code in the tree reads its content.
 */
public class InviteListBean {
}
