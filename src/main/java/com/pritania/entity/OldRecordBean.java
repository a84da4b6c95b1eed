package com.pritania.entity;

/**
 * Answer of user_exchange/hasOldRecord; only the result code is checked.
 */
public class OldRecordBean {
}
