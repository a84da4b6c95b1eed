/*
 * Stores each numbered ball's status in SPUtils under a key made from BALL_STATUS, the ball number
 * and today's yyyyMMdd date. One lazily created, double-checked singleton reads and writes these
 * keys.
 */
package com.pritania.common;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 活跃度球的状态，每个球按编号记录：0 未完成，1 可领取，2 已领取。
 * 键里带当天日期，所以每天所有球都回到 0。
 */
public class BallManager {

    private static final String BALL_STATUS = "ball_status";

    private volatile static BallManager _instance = null;

    public static BallManager getInstance() {
        if (_instance == null) {
            synchronized (BallManager.class) {
                if (_instance == null) {
                    _instance = new BallManager();
                }
            }
        }
        return _instance;
    }

    public int getBallStatus(int num) {
        // A key not yet written today reads as 0, so the first read on a new day finds the ball
        // unfinished. The underscore keeps numbers apart: ball 1 uses ball_status1_ and ball 11
        // uses ball_status11_, each followed by the date.
        return (int) SPUtils.get(BALL_STATUS + num + "_" + DateUtil.format("yyyyMMdd", new Date()), 0);
    }

    public void saveBallStatus(int num, int status) {
        SPUtils.put(BALL_STATUS + num + "_" + DateUtil.format("yyyyMMdd", new Date()), status);
    }
}
