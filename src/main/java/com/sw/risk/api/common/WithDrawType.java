/*
 * getType gives the integer code of the payout target. WEIXIN is 1.
 */
package com.sw.risk.api.common;

/**
 * Where a withdrawal is paid to.
 */
public enum WithDrawType {
    WEIXIN(1);

    private final int type;

    WithDrawType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
