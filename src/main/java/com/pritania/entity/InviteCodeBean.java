package com.pritania.entity;

/**
 * The user's invite code, from app/getInvitedCode. No code in the tree reads its content.
 */
public class InviteCodeBean {
}
