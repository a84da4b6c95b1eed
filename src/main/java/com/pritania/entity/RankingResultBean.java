/*
 * Holds the payout of an ended ranking session, shown once the reward has been received.
 */
package com.pritania.entity;

/**
 * The reward of an ended ranking session (user_exchange/receiveNew, receiveOld): the place
 * reached, the coins won (getIntegral), the new coin total (integral), the draws won and whether a
 * rush card came with it.
 */
public class RankingResultBean {

    private int ranking;
    /**
     * Read through getGetIntegral, since the field name already begins with get.
     */
    private double getIntegral;
    /**
     * The total after adding getIntegral, so the earlier total is integral minus getIntegral: 150
     * and 50 mean 100 before.
     */
    private double integral;
    private int drawCount;
    private boolean hasSpringCard;

    public int getRanking() {
        return ranking;
    }

    public double getGetIntegral() {
        return getIntegral;
    }

    public double getIntegral() {
        return integral;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public boolean getHasSpringCard() {
        return hasSpringCard;
    }
}
