/*
 * Holds app-wide settings as static fields: fixed links to hosted pages, two request endpoints
 * built by appending a path to BaseHttpConfig.HOST_PROMISUS, and mutable flags and counters. The
 * non-final fields are shared state for the whole process, so a value written from one screen is
 * seen by every other reader until the process ends.
 */
package com.pritania.config;

import com.sw.basiclib.http.BaseHttpConfig;

public class Constant {

    /**
     * Default image link; it is final, so it cannot be changed at runtime, unlike the flags
     * further down.
     */
    public static final String URL_DEFAULT_HEAD = "http://www.app-host.example/static/head/head.png";
    public static final String URL_DEFAULT_DEAD = "http://www.app-host.example/static/head/head_qp4.png";
    public static final String URL_ZERO_BIDDING_RULE = "http://www.app-host.example/static/html/zero_bidding_rule_jb.html";

    public static final String URL_USER_AGREEMENT = "http://www.app-host.example/static/html/mzsm.html";
    /**
     * isHasRedReply and isHasRedRank have no initializer, so they start false by Java default and
     * stay false until other code sets them.
     */
    public static boolean isHasRedReply;
    public static boolean isHasRedRank;
    /**
     * The link ends with "uid=", so the caller must append a user id. The part after '#' is never
     * sent to the server, so the page itself must read the path and query.
     */
    public static final String URL_FEEDBACK_RECORD = "http://www.app-host.example/static/html/app/index.html#/pages/reply/list?uid=";

    public static final String URL_EXCHANGE_QUALIFICATION = "http://www.app-host.example/static/html/exchange_qualification.html";

    public static final String URL_GET_REWARD_RULE = "http://www.app-host.example/static/html/get_reward_rule_jb_skin.html";

    /**
     * The skin group here and the entity group below point at four matching rule pages whose names
     * differ only in their final suffix.
     */
    public static final String URL_SKIN_RANKING_RULE = "http://www.app-host.example/static/html/ranking_rule_jb_game.html";
    public static final String URL_SKIN_DRAW_RULE = "http://www.app-host.example/static/html/session_reward_rule_jb_game.html";
    public static final String URL_SKIN_FRAGMENT_EXCHANGE_RULE = "http://www.app-host.example/static/html/ticket_rule_jb_game.html";
    public static final String URL_SKIN_GET_RULE_JB = "http://www.app-host.example/static/html/product_rule_jb_game.html";

    public static final String URL_ENTITY_RANKING_RULE = "http://www.app-host.example/static/html/ranking_rule_jb_phone.html";
    public static final String URL_ENTITY_DRAW_RULE = "http://www.app-host.example/static/html/session_reward_rule_jb_phone.html";
    public static final String URL_ENTITY_FRAGMENT_EXCHANGE_RULE = "http://www.app-host.example/static/html/ticket_rule_jb_phone.html";
    public static final String URL_ENTITY_GET_RULE_JB = "http://www.app-host.example/static/html/product_rule_jb_phone.html";

    //金币界面开关
    public static boolean IS_Show_COIN_DIALOG = false;
    /**
     * Unlike the final links, IS_SKIN starts true and can be overwritten at runtime; every reader
     * sees the new value.
     */
    public static boolean IS_SKIN = true;
    //是否显示分享
    public static boolean OPEN_SHARE = true;
    //是否开启下载弹窗
    public static boolean OPEN_DOWNLOAD_DIALOG = true;

    //是否开启普通登出
    public static boolean OPEN_NORMAL_LOGOUT = true;

    /**
     * 首页分类页面，当前item
     */
    public static int HOT_TYPE = -99;

    /**
     * 展示定位权限所需的广告次数
     */
    public static int SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 15;

    /**
     * app存放下载文件的目录
     */
    public static final String FILE_FOLDER = ".sw";

    /**
     * 获取PK题
     */
    public static final String GET_PK_QUES = BaseHttpConfig.HOST_PROMISUS + "question/get_pk_ques_by_type";

    /**
     * 反馈
     */
    public static final String FEEDBACK = BaseHttpConfig.HOST_PROMISUS + "feedback/feedback";

    /**
     * 金币名
     */
    public static String moneyString = "60点劵";

    /**
     * C7签到次数
     */
    public static final int CLOCK_IN_TIMES = 12;

    /**
     * C7需要签到天数
     */
    public static final int CLOCK_IN_DAYS = 10;
}
