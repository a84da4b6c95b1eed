/*
 * Reports the result of a score operation: the new total, the amount just added and, for an
 * exchange code, which kind of reward it gave and which products. All fields keep their defaults
 * (0 or null) when absent, so a type of 0 matches none of the three reward kinds.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Score change returned by app/takeIntegral, app/reduceIntegral, app/getIntegralInfo and
 * app/exchangeCardNum2. allScore is the user's new total, rewardScore the amount just added. For an
 * exchange code, type says what the code gave: 1 coins, 2 activity (in allScore), 3 products (list).
 */
public class ScoreBean {

    /**
     * When type is 2 this holds the activity amount rather than coins.
     */
    private double allScore;
    private double rewardScore;
    private int type;
    /**
     * Read this only when type is 3; for the other kinds it carries nothing to use.
     */
    private List<exchangeCard> list;

    public double getAllScore() {
        return allScore;
    }

    public double getRewardScore() {
        return rewardScore;
    }

    public int getType() {
        return type;
    }

    public List<exchangeCard> getList() {
        return list;
    }

    /**
     * A product given by an exchange code; snapId goes along with the skin exchange.
     */
    public static class exchangeCard {
        private int productId;
        private String name;
        private String img;
        private int typeId;
        /**
         * Pass it along with productId when asking for the skin exchange.
         */
        private int snapId;

        public int getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getTypeId() {
            return typeId;
        }

        public int getSnapId() {
            return snapId;
        }
    }
}
