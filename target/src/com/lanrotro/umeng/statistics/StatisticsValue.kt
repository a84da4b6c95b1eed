package com.lanrotro.umeng.statistics

/**
 * 统计值
 */
object StatisticsValue {

    /**
     * These show events pair with the click keys below, so a click count can be read against how
     * often the same float was shown. Because these are const vals, each string is copied into the
     * code that uses it when that code is compiled. A changed value only takes effect in callers
     * that are rebuilt. A changed string is also reported as a new event, separate from the
     * history under the old key.
     */
    const val INDEX_FLOAT_SHOW_DRAW_FRAGMENT = "index_float_show_draw_fragment"
    /**
     * Every key in this object must stay distinct. If two constants held the same string, their
     * events would be counted as one.
     */
    const val INDEX_FLOAT_SHOW_GO_DRAW = "index_float_show_go_draw"
    /**
     * The reported key is "click_index_float_draw_fragment", which leaves out the "show" that
     * appears in the constant's name. Events are grouped by the string, not the name. Editing the
     * string to match the name would start a new, separate event.
     */
    const val CLICK_INDEX_FLOAT_SHOW_DRAW_FRAGMENT = "click_index_float_draw_fragment"
    /**
     * The string has the same gap: the name contains "SHOW" but the reported key
     * "click_index_float_go_draw" does not.
     */
    const val CLICK_INDEX_FLOAT_SHOW_GO_DRAW = "click_index_float_go_draw"

    /**
     * 获取攻略
     */
    const val GET_STRATEGY = "get_strategy"

    /**
     * 搜索
     */
    const val SEARCH = "search"

    /**
     * 首页新手
     */
    const val INDEX_NEW_USER = "index_new_user"

    /**
     * 首页一笔画
     */
    const val INDEX_ONE_LINE = "index_one_line"

    /**
     * 首页签到
     */
    const val INDEX_CLOCK_IN = "index_clock_in"

    /**
     * 首页集卡
     */
    const val INDEX_CARD_COLLECT = "index_card_collect"

    /**
     * 首页搜索
     */
    const val INDEX_SEARCH = "index_search"

    /**
     * 游戏列表一笔画
     */
    const val GAME_LIST_ONE_LINE = "game_list_one_line"

    /**
     * 游戏列表签到
     */
    const val GAME_LIST_CLOCK_IN = "game_list_clock_in"

    /**
     * 游戏列表集卡
     */
    const val GAME_LIST_CARD_COLLECT = "game_list_card_collect"

    /**
     * 游戏列表答题
     */
    const val GAME_LIST_DA_TI = "game_list_da_ti"

    /**
     * 游戏列表幸运转盘
     */
    const val GAME_LIST_LUCK_WHEEL = "game_list_luck_wheel"

    /**
     * 游戏列表秒杀
     */
    const val GAME_LIST_MIAO_SHA = "game_list_miao_sha"

    /**
     * 奖励视频
     */
    const val AD_REWARD = "ad_reward"

    /**
     * 留存奖励视频
     */
    const val RETAINED_AD_REWARD = "retained_ad_reward"

    /**
     * 获取兑换码获得皮肤
     */
    const val EXCHANGE_CODE_GET_SKIN = "exchange_code_get_skin"

    /**
     * 参与活动人数不够新人福利
     */
    const val ACTIVE_NOT_ENOUGH_NEW_USER_WELFARE = "active_not_enough_new_user_welfare"

    /**
     * 关闭参与活动人数不够新人福利
     */
    const val CLOSE_ACTIVE_NOT_ENOUGH_NEW_USER_WELFARE =
        "close_active_not_enough_new_user_welfare"

    /**
     * 点击进入活动页面参加活动人数不够新人福利
     */
    const val ENTER_ACTIVE_PAGE_ACTIVE_NOT_ENOUGH_NEW_USER_WELFARE =
        "enter_active_page_active_not_enough_new_user_welfare"

    /**
     * 点击进入新人福利
     */
    const val ENTER_NEW_USER_WELFARE = "enter_new_user_welfare"

    /**
     * 开启新人福利
     */
    const val OPEN_NEW_USER_WELFARE = "open_new_user_welfare"

    /**
     * 显示新人福利svga
     */
    const val SHOW_NEW_USER_WELFARE_SVGA = "show_new_user_welfare_svga"

    /**
     * 离开新人福利
     */
    const val LEAVE_NEW_USER_WELFARE = "leave_new_user_welfare"

    /**
     * 排位赛弹窗
     */
    const val MAIN_RANKING_NOTICE_DIALOG = "main_ranking_notice_dialog"

    /**
     * 排位赛弹窗-点击继续
     */
    const val MAIN_RANKING_NOTICE_CLICK_CONTINUE = "main_ranking_notice_click_continue"

    /**
     * 活跃度不足弹窗
     */
    const val ACTIVITY_NO_ENOUGH_DIALOG = "active_no_enough_dialog"

    /**
     * 兑换商品
     */
    const val EXCHANGE_GOODS = "exchange_goods"

    /**
     * 抽奖
     */
    const val LUCK_DRAW = "luck_draw"

    /**
     * 点击领取卡牌
     */
    const val CARD_COLLECT = "card_collect"

    /**
     * 观看活跃球视频
     */
    const val REWARD_AD_ACTIVE_BALL = "reward_ad_active_ball"

    /**
     * 观看卡牌获得视频
     */
    const val REWARD_AD_CARD_COLLECT = "reward_ad_card_collect"

    /**
     * 观看卡牌合成视频
     */
    const val REWARD_AD_CARD_COMPOSE = "reward_ad_card_compose"

    /**
     * 观看答题视频
     */
    const val REWARD_AD_DA_TI = "reward_ad_da_ti"

    /**
     * 观看抽奖视频
     */
    const val REWARD_AD_LUCK_DRAW = "reward_ad_luck_draw"

    /**
     * This uses the same "reward_ad_" prefix as the other rewarded-video keys, so it is grouped
     * with them when events are filtered by prefix.
     */
    const val REWARD_AD_CAR = "reward_ad_car"

    /**
     * 观看签到视频
     */
    const val REWARD_AD_CLOCK_IN = "reward_ad_clock_in"

    /**
     * 观看一笔画视频
     */
    const val REWARD_AD_ONE_LINE = "reward_ad_one_line"

    /**
     * 观看零元投标视频
     */
    const val REWARD_AD_ZERO_BIDDING = "reward_ad_zero_bidding"

    /**
     * 激励播放失败
     */
    const val REWARD_ERROR_SHOW_INSERT = "reward_error_show_insert"

    /**
     * 十日签到
     */
    const val CLOCK_IN_TEN_DAYS = "clock_in_ten_days"

    /**
     * 点击兑换记录item
     */
    const val CLICK_EXCHANGE_RECORD_ITEM = "click_exchange_record_item"

    /**
     * 点击进兑换记录
     */
    const val ENTER_EXCHANGE_RECORD_HAVE_RECORD_ONCE = "enter_exchange_record_have_record_once"

    /**
     * 进入兑换成功dialog
     */
    const val ENTER_EXCHANGE_SUCCESS_DIALOG = "enter_exchange_success_dialog"

    /**
     * 进入兑换商品信息填写
     */
    const val EXCHANGE_GOOD_INFO_FILL_IN = "exchange_good_info_fill_in"

    /**
     * 兑换成功
     */
    const val EXCHANGE_GOOD_SUCCESS = "exchange_good_success"

    /**
     * 兑换成功dialog提醒查看我的兑换
     */
    const val EXCHANGE_SUCCESS_TO_CHECK = "exchange_success_to_check"

    /**
     * 兑换成功dialog提醒点击关闭
     */
    const val EXCHANGE_SUCCESS_TO_DISMISS = "exchange_success_to_dismiss"

    /**
     * 进入排行榜
     */
    const val ENTER_RANKING = "enter_ranking"

    /**
     * 进入排行榜-新人排位赛抽奖
     */
    const val ENTER_RANKING_FRAGMENT_DRAW = "enter_ranking_fragment_draw"

    /**
     * 排行榜点击抽奖
     */
    const val RANKING_FRAGMENT_DRAW = "ranking_fragment_draw"

    /**
     * 查看排位赛引导
     */
    const val RANKING_ONCE = "ranking_once"

    /**
     * 排位赛引导视频
     */
    const val RANKING_GUIDE_SUCCESS = "ranking_guide_success"

    /**
     * 排位赛弹窗看视频
     */
    const val RANKING_WATCH_REWARD_VIDEO_ONCE = "ranking_watch_reward_video_once"

    /**
     * 插屏广告展示
     */
    const val INSERT_AD_SHOW_KEEP_ALIVE = "insert_ad_show_keep_alive"

    /**
     * 插屏广告关闭
     */
    const val INSERT_AD_CLOSE_KEEP_ALIVE = "insert_ad_close_keep_alive"

    /**
     * 插屏广告加载完成
     */
    const val INSERT_AD_COMPLETE_KEEP_ALIVE = "insert_ad_complete_keep_alive"

    /**
     * 插屏广告加载失败
     */
    const val INSERT_AD_ERROR_KEEP_ALIVE = "insert_ad_error_keep_alive"

    /**
     * 激励视频展示
     */
    const val REWARD_AD_SHOW_KEEP_ALIVE = "reward_ad_show_keep_alive"

    /**
     * 激励视频关闭
     */
    const val REWARD_AD_CLOSE_KEEP_ALIVE = "reward_ad_close_keep_alive"

    /**
     * 激励视频完成
     */
    const val REWARD_AD_COMPLETE_KEEP_ALIVE = "reward_ad_complete_keep_alive"

    /**
     * 激励视频失败
     */
    const val REWARD_AD_ERROR_KEEP_ALIVE = "reward_ad_error_keep_alive"

    /**
     * 投放上报激活
     */
    const val TOU_FANG_REPORT_ACTIVE = "tou_fang_report_active"

    /**
     * 模拟器
     */
    const val EMULATOR = "emulator"

    /**
     * 福利看广告名字
     */
    const val WELFARE_WATCH_AD_PRODUCT_NAME = "welfare_watch_ad_product_name"
}
