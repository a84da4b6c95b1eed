/*
 * Static helpers over SPUtils preferences for three independent keys: a draw counter with default
 * 0, a guide flag with default false, and a first-entry flag with default true. Every read goes
 * back to SPUtils, so nothing is cached in this class.
 */
package com.pritania.core.card_compose.cache;

import com.sw.basiclib.utils.SPUtils;

/**
 * 卡牌合成数据
 */
public class SpCardCompose {


    /**
     * Counts one more rewarded video under the draw key. Exceptions are printed and swallowed.
     */
    public static void addDrawCardShowTimes() {
        try {
            // Reads the current count and stores it plus one. With nothing stored, the first call
            // stores 1.
            SPUtils.put(CARD_DRAW_COMPOSITION, getDrawCardShowTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getDrawCardShowTimes() {
        return (int) SPUtils.get(CARD_DRAW_COMPOSITION, 0);
    }

    /**
     * Removes only the draw counter, so the guide flag and the first-entry flag keep their values.
     */
    public static void clear() {
        SPUtils.remove(CARD_DRAW_COMPOSITION);
    }


    private static final String CARD_COMPOSE_GUIDE = "card_compose_guide";
    private static final String CARD_DRAW_COMPOSITION = "card_draw_composition";

    public static boolean getCardComposeGuide() {
        return (boolean) SPUtils.get(CARD_COMPOSE_GUIDE, false);
    }

    public static void setCardComposeGuide(boolean cardComposeGuide) {
        SPUtils.put(CARD_COMPOSE_GUIDE, cardComposeGuide);
    }

    private static final String FIRST_INTO_CARD_COMPOSE = "first_into_card_compose";

    /**
     * The default of true means this reads true until setFirstIntoCardCompose stores a value.
     */
    public static boolean getFirstIntoCardCompose() {
        return (boolean) SPUtils.get(FIRST_INTO_CARD_COMPOSE, true);
    }

    public static void setFirstIntoCardCompose(boolean first) {
        SPUtils.put(FIRST_INTO_CARD_COMPOSE, first);
    }
}
