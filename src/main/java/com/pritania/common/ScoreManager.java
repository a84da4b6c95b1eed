/*
 * Holds coin state in local preferences. The balance goes through SpScore, and the video counters
 * and latest critical-hit prize record use SPUtils keys, with the record stored as Gson JSON.
 * addRandomScore reads the balance, picks a range from it, saves the new sum and returns only the
 * amount added. Each counter increments by reading the stored value and writing it plus one,
 * through a lazily created singleton.
 */
package com.pritania.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.GetHitBean;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import java.util.Random;

/**
 * 金币管理：本地金币余额（SpScore）、看视频随机金币、暴击次数与暴击实物记录
 */
public class ScoreManager {

    //暴击视频累计次数
    private static final String CRITICAL_TIMES = "critical_times";

    //连续看视频累计次数（每 10 次三倍）
    private static final String LOOP_TIMES = "loop_times";

    //最新的暴击实物记录
    private static final String HIT_RECORD = "hit_record";

    private volatile static ScoreManager _instance = null;

    private final Random random = new Random();

    private final Gson mGson = new Gson();

    public static ScoreManager getInstance() {
        if (_instance == null) {
            synchronized (ScoreManager.class) {
                if (_instance == null) {
                    _instance = new ScoreManager();
                }
            }
        }
        return _instance;
    }

    /**
     * 本地金币余额
     */
    public double getScore() {
        return SpScore.getScore();
    }

    /**
     * 随机一份金币并先加到本地余额，返回这份金币（调用方再把同一个数上报服务器）。
     * 余额越接近 9000 的兑换目标，随机区间越小：
     * 余额 < 7000：200~320；< 8500：50~100；< 9500：10~30；其余：1~10（都含两端）。
     */
    public int addRandomScore(Context context) {
        double score = getScore();
        int add;
        // The bounds are strict: a balance of 6999.5 takes this branch and adds 200 plus
        // nextInt(121), which is 0 to 120, so 200 to 320. A balance of exactly 7000 falls to the
        // 50 to 100 range.
        if (score < 7000) {
            add = 200 + random.nextInt(121);
        } else if (score < 8500) {
            add = 50 + random.nextInt(51);
        } else if (score < 9500) {
            add = 10 + random.nextInt(21);
        } else {
            add = 1 + random.nextInt(10);
        }
        // The balance is saved before returning, so the stored balance already includes the amount
        // when the caller gets it.
        SpScore.saveScore(score + add);
        return add;
    }

    public int getCriticalTimes(Context context) {
        return (int) SPUtils.get(CRITICAL_TIMES, 0);
    }

    public void addCriticalTimes(Context context) {
        SPUtils.put(CRITICAL_TIMES, getCriticalTimes(context) + 1);
    }

    public long getTimes(Context context) {
        // The default is the long 0L, matching the long cast. The critical counter is an int and
        // defaults to 0.
        return (long) SPUtils.get(LOOP_TIMES, 0L);
    }

    public void addTimes(Context context) {
        SPUtils.put(LOOP_TIMES, getTimes(context) + 1);
    }

    /**
     * 保存最新的暴击实物记录，传 null 清除
     */
    public void saveHitRecordBean(Context context, GetHitBean bean) {
        if (bean == null) {
            SPUtils.remove(HIT_RECORD);
        } else {
            SPUtils.put(HIT_RECORD, mGson.toJson(bean));
        }
    }

    /**
     * 最新的暴击实物记录，没有时返回 null
     */
    public GetHitBean getHitRecordBean(Context context) {
        String json = (String) SPUtils.get(HIT_RECORD, "");
        // With no record stored, the empty-string default is returned and mapped to null here, so
        // Gson never parses it.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return mGson.fromJson(json, GetHitBean.class);
    }
}
