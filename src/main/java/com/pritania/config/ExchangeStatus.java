package com.pritania.config;

/**
 * Plain int codes 0 to 9; each value must stay unique, since nothing else tells them apart.
 */
public interface ExchangeStatus {
    //更新订单状态
    int UPDATE_ORDER = 0;
    //使用积分墙积分
    int INTEGRAL_WALL = 1;
    //使用碎片
    int BAG_FRAGMENT = 2;
    //七天签到
    int SEVEN_DAY_SIGN_IN = 3;
    //连续签到10天
    int CLOCK_IN_TEN_DAYS = 4;
    //暴击
    int CRITICAL_STRIKE = 5;
    //20以内
    int RANKING_20_PRIZE = 6;
    //第一名
    int RANKING_ONE_LINE_PRIZE = 7;
    //抽卡
    int DRAW_PRIZE = 8;
    //卡片合成
    int CARD_COMPOSE_PRIZE = 9;
}
