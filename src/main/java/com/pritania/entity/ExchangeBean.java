/*
 * Read-only; integral is a double, so fractional coin totals such as 12.5 are kept.
 */
package com.pritania.entity;

/**
 * Result of an exchange that queues the user for a ranking: the queue id and the coin total left.
 */
public class ExchangeBean {

    private int id;
    private double integral;

    public int getId() {
        return id;
    }

    public double getIntegral() {
        return integral;
    }
}
