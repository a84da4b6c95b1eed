/*
 * Keeps seven-day sign-in state in SPUtils through a lazily created singleton. The video counters
 * and the signed-in flag use keys that end in today's yyyyMMdd string from today(), so each new
 * day starts from the defaults. The sixth- and seventh-day statuses use fixed keys and keep their
 * value across days until set again.
 */
package com.pritania.common;

import android.app.Activity;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 七日签到的本地状态：
 * 签到、补签各自的看视频次数按天记录（键里带当天日期，第二天从 0 开始）；
 * 第 6 天、第 7 天奖励的领取状态：0 无，1 待领取，2 已领取。
 */
public class SignInManager {

    private static final String SIGN_IN_VIDEOS_TIMES = "sign_in_videos_times";

    private static final String SUP_SIGN_IN_VIDEOS_TIMES = "sup_sign_in_videos_times";

    private static final String SIGN_IN_DAY = "sign_in_day";

    private static final String STATUS_RECEIVE_6_DAYS = "status_receive_6_days";

    private static final String STATUS_RECEIVE_7_DAYS = "status_receive_7_days";

    private volatile static SignInManager _instance = null;

    public static SignInManager getInstance() {
        if (_instance == null) {
            synchronized (SignInManager.class) {
                if (_instance == null) {
                    _instance = new SignInManager();
                }
            }
        }
        return _instance;
    }

    /**
     * Reads the clock on every call, so each key follows the device date at the moment of that
     * read or write.
     */
    private static String today() {
        return DateUtil.format("yyyyMMdd", new Date());
    }

    /**
     * 记录今天已签到
     */
    public void signIn(Activity activity) {
        // SIGN_IN_DAY is joined to the date with no separator, which gives one true flag per day.
        SPUtils.put(SIGN_IN_DAY + today(), true);
    }

    public void addSignInVideosTimes() {
        // Reads today's count, which is 0 when none is stored, and writes it plus one. The first
        // video of a day therefore stores 1.
        SPUtils.put(SIGN_IN_VIDEOS_TIMES + today(), getSignInVideosTimes() + 1);
    }

    public int getSignInVideosTimes() {
        return (int) SPUtils.get(SIGN_IN_VIDEOS_TIMES + today(), 0);
    }

    public void addSupSignInVideosTimes() {
        SPUtils.put(SUP_SIGN_IN_VIDEOS_TIMES + today(), getSupSignInVideosTimes() + 1);
    }

    public int getSupSignInVideosTimes() {
        return (int) SPUtils.get(SUP_SIGN_IN_VIDEOS_TIMES + today(), 0);
    }

    public void setStatusReceive6Days(int status) {
        SPUtils.put(STATUS_RECEIVE_6_DAYS, status);
    }

    public int getStatusReceive6Days() {
        // An unset status reads as 0, meaning no reward yet.
        return (int) SPUtils.get(STATUS_RECEIVE_6_DAYS, 0);
    }

    public void setStatusReceive7Days(int status) {
        SPUtils.put(STATUS_RECEIVE_7_DAYS, status);
    }

    public int getStatusReceive7Days() {
        return (int) SPUtils.get(STATUS_RECEIVE_7_DAYS, 0);
    }
}
