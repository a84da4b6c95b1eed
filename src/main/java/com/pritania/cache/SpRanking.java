/*
 * Keeps ranking state in shared preferences: a watch counter per product, a claimed flag per
 * session, and a prize product per session stored as JSON. Each key is a fixed prefix joined with
 * the product id or the session number, so every product and every session gets its own entry.
 */
package com.pritania.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.Product;
import com.sw.basiclib.utils.SPUtils;

/**
 * 排行榜
 */
public class SpRanking {

    //看视频次数，按商品 pid 记录
    private static final String RANKING_TIME = "ranking_time";

    //本期宝箱奖励已领取，按期号记录
    private static final String RANKING_PRIZE = "ranking_prize";

    //本期宝箱奖品，按期号记录
    private static final String RANKING_PRIZE_PRODUCT = "ranking_prize_product";

    /**
     * One Gson instance is shared by saving and loading of prize products.
     */
    private static Gson mGson = new Gson();

    public static void addTime(int pid) {
        try {
            // A read-then-write increment; for example, a count of 2 for pid 8 becomes 3 under
            // "ranking_time8".
            SPUtils.put(RANKING_TIME + pid, getTime(pid) + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetTime(int pid) {
        // Removing the key makes the next getTime return the default of 0.
        SPUtils.remove(RANKING_TIME + pid);
    }

    public static int getTime(int pid) {
        return (int) SPUtils.get(RANKING_TIME + pid, 0);
    }

    public static void setPrize(String sessionNum) {
        try {
            // Only true is ever written here, and getPrize reads false for any session that was
            // never set.
            SPUtils.put(RANKING_PRIZE + sessionNum, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getPrize(String sessionNum) {
        return (boolean) SPUtils.get(RANKING_PRIZE + sessionNum, false);
    }

    public static void saveRankingPrizeProduct(String sessionNum, Product product) {
        // The whole product is serialized, and getRankingPrizeProduct turns it back into a Product
        // with the same Gson.
        SPUtils.put(RANKING_PRIZE_PRODUCT + sessionNum, mGson.toJson(product));
    }

    /**
     * Returns null when no prize was saved for this session.
     */
    public static Product getRankingPrizeProduct(String sessionNum) {
        String json = (String) SPUtils.get(RANKING_PRIZE_PRODUCT + sessionNum, "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, Product.class);
        }
        return null;
    }
}
