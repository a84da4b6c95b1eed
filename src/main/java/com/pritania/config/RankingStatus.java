package com.pritania.config;

/**
 * Codes start at 1, not 0; each must stay unique.
 */
public interface RankingStatus {
    //进行排名
    int RANKING = 1;
    //待补号
    int WAITING_COMPENSATE = 2;
    //已完成
    int FINISH = 3;
    //待确认
    int WAIT_CONFIRM = 4;
    //已确认
    int CONFIRM = 5;
    //已发货
    int SENT = 6;
}
