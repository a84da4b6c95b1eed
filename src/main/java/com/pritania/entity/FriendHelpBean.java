package com.pritania.entity;

/**
 * The friends who helped in a ranking session, from user_exchange/helpList. Its content is only
 * handed on to the help list dialog.
 */
public class FriendHelpBean {
}
