/*
 * getType gives the integer sent for each platform: OTHER 0, WECHAT 1, QQ 2.
 */
package com.sw.risk.api.common;

/**
 * How the reported account signed in.
 */
public enum LoginType {
    OTHER(0),
    WECHAT(1),
    QQ(2);

    private final int type;

    LoginType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
