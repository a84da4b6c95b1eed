/*
 * Stores an exchange status for each product in shared preferences, under a key suffixed with the
 * product id, and returns -1 when nothing is stored.
 */
package com.pritania.core.zero_bidding.exchange;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpZeroBiddingExchange {
    /**
     * The date suffix is computed once, when the class loads, so the key stays the same for the
     * rest of the process.
     */
    private final static String ZERO_BIDDING_EXCHANGE_ID =  "ZERO_BIDDING_EXCHANGE_ID"
            + DateUtil.format("yyyyMMdd",new Date());

    public static void saveExchangeStatus(String prodId, int exchangeStatus){
        SPUtils.put(ZERO_BIDDING_EXCHANGE_ID+prodId, exchangeStatus);
    }

    public static int getExchangeStatus(String prodId){
        return (int) SPUtils.get(ZERO_BIDDING_EXCHANGE_ID+prodId, -1);
    }

}
