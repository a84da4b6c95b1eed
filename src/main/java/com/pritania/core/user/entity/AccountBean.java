package com.pritania.core.user.entity;

/**
 * 账号信息(app/getAccountInfo、app/getThirdAccountInfo)
 */
public class AccountBean {
}
