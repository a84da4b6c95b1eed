/*
 * Read-only; type 0, the default when absent, falls under the Alipay case, since only 1 and 2 are
 * named.
 */
package com.pritania.entity;

/**
 * A money (fragment) order from user_exchange/getFragmentOrder: type is the payout platform
 * (1 QQ, 2 WeChat, else Alipay), account the payout account, num the order number.
 */
public class FragmentOrderBean {

    private int id;
    private int type;
    private String account;
    /**
     * Held as text, so long or zero-led order numbers are kept exactly.
     */
    private String num;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }

    public String getNum() {
        return num;
    }
}
