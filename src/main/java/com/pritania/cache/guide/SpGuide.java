/*
 * Holds seven boolean guide flags in SPUtils storage, each with a getter and setter pair under a
 * fixed key with no date, so a flag once set lasts across days. Every getter starts from false and
 * catches only NumberFormatException. If the read throws that, the getter returns false even where
 * the stored default is true. Other exceptions, such as a ClassCastException from the boolean
 * cast, are not caught and reach the caller.
 */
package com.pritania.cache.guide;

import com.sw.basiclib.utils.SPUtils;

public class SpGuide {

    //首页新手引导
    private static final String GUIDE_INDEX = "guide_index";

    /**
     * 获取首页新手引导标志位
     */
    public static boolean isGuide() {
        // The default is true, so isGuide reports true until a value has been saved with setGuide.
        boolean flag = false;
        try {
            flag = (boolean) (SPUtils.get(GUIDE_INDEX, true));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 设置首页新手引导标志位
     */
    public static void setGuide(boolean bool) {
        try {
            // Catching NumberFormatException covers only that type; any other failure in put
            // reaches the caller.
            SPUtils.put(GUIDE_INDEX, bool);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //免费新手引导
    private static final String GUIDE_FREE = "guide_FREE";

    /**
     * 获取免费新手引导标志位
     */
    public static boolean isGuideFree() {
        boolean flag = false;
        try {
            // The default is true as in isGuide, so the free guide flag reads true until
            // setGuideFree stores a value.
            flag = (boolean) (SPUtils.get(GUIDE_FREE, true));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 设置免费新手引导标志位
     */
    public static void setGuideFree(boolean bool) {
        try {
            SPUtils.put(GUIDE_FREE, bool);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //排行新手引导
    private static final String GUIDE_RANKING = "guide_ranking";

    public static boolean isGuideRanking() {
        boolean flag = false;
        try {
            // Unlike the index and free flags, this default is false, so isGuideRanking reads
            // false until setGuideRanking(true) is stored.
            flag = (boolean) (SPUtils.get(GUIDE_RANKING, false));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static void setGuideRanking(boolean bool) {
        try {
            SPUtils.put(GUIDE_RANKING, bool);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //兑换新手引导
    private static final String GUIDE_EXCHANGE = "guide_exchange";

    public static boolean isGuideExchange() {
        boolean flag = false;
        try {
            flag = (boolean) (SPUtils.get(GUIDE_EXCHANGE, true));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static void setGuideExchange(boolean bool) {
        try {
            SPUtils.put(GUIDE_EXCHANGE, bool);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //兑换竞拍新手引导
    private static final String GUIDE_EXCHANGE_BIDDING = "guide_exchange_bidding";

    public static boolean isGuideExchangeBidding() {
        boolean flag = false;
        // This flag also defaults to true. It has its own key, so it is set separately from
        // GUIDE_EXCHANGE.
        try {
            flag = (boolean) (SPUtils.get(GUIDE_EXCHANGE_BIDDING, true));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static void setGuideExchangeBidding(boolean bool) {
        try {
            SPUtils.put(GUIDE_EXCHANGE_BIDDING, bool);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //转盘一抽
    private static final String GUIDE_DRAW_FRAGMENT_FIRST = "guide_draw_fragment_first";

    public static boolean getGuideDrawFragmentFirst() {
        boolean flag = false;
        try {
            // Both draw flags default to false, the reverse of the exchange flags, so with nothing
            // stored this getter and getGuideDrawFragmentEnd both read false.
            flag = (boolean) (SPUtils.get(GUIDE_DRAW_FRAGMENT_FIRST, false));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static void setGuideDrawFragmentFirst(boolean bool) {
        try {
            SPUtils.put(GUIDE_DRAW_FRAGMENT_FIRST, bool);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //转盘二抽
    private static final String GUIDE_DRAW_FRAGMENT_END = "guide_draw_fragment_end";

    public static boolean getGuideDrawFragmentEnd() {
        boolean flag = false;
        try {
            flag = (boolean) (SPUtils.get(GUIDE_DRAW_FRAGMENT_END, false));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * This key is separate from the first draw flag, so setting one does not change the other.
     */
    public static void setGuideDrawFragmentEnd(boolean bool) {
        try {
            SPUtils.put(GUIDE_DRAW_FRAGMENT_END, bool);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
