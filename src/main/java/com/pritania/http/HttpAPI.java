/*
 * Holds the server endpoint paths as string constants, most formed by joining one of the prefixes
 * app/, config/, news/ or user_exchange/ with an action name. The paths are relative: MyHttpUtil's
 * post, postWithToken, postObjectWithToken, get and getWithToken prepend
 * BaseHttpConfig.MINI_APP_URL to any url that does not start with "http". Some constants end in
 * "/" or in "?name=", and the caller must append an id or a value before building the request.
 * Other paths spell their prefix literally instead of using a prefix constant.
 */
package com.pritania.http;

import com.sw.basiclib.http.BaseHttpConfig;

/**
 * Every constant except URL_SEARCH is built only from string literals and other such constants, so
 * Java inlines it into callers; changing one requires recompiling the classes that use it.
 */
public class HttpAPI {
    /**
     * Changing this moves every constant built from URL_APP, but not those that write "app/"
     * literally, such as DELETE_ACCOUNT or the bidding paths.
     */
    public static final String URL_APP = "app/";
    public static final String URL_CONFIG = "config/";
    public static final String URL_NEWS = "news/";
    /**
     * The trailing slash lets concatenation produce a full path, for example
     * "user_exchange/updateQueueStatus".
     */
    public static final String URL_USER_EXCHANGE = "user_exchange/";
    /**
     * Resolves to "app/appLogin", which MyHttpUtil turns into BaseHttpConfig.MINI_APP_URL followed
     * by "app/appLogin".
     */
    public static final String URL_LOGIN = URL_APP + "appLogin";
    public static final String URL_REDUCE_INTEGRAL = URL_APP + "reduceIntegral";
    public static final String URL_GET_INTEGRAL_ACTIVITIES = URL_APP + "getNewIntegralActivities";
    /**
     * Holds the same string as URL_GET_SKIN_INTEGRAL_TYPE; they are separate constants, so editing
     * one leaves the other unchanged.
     */
    public static final String URL_GET_INTEGRAL_TYPE = URL_APP + "getSkinIntegralCacheTypeHasRealName";
    public static final String URL_UPDATE_QUEUE_STATUS = URL_USER_EXCHANGE + "updateQueueStatus";
    public static final String URL_GET_LAST_DRAW_INFO = URL_USER_EXCHANGE + "getLastDrawInfo";
    public static final String URL_GET_LAST_QUEUE_INFO = URL_USER_EXCHANGE + "getLastQueueInfo";
    public static final String URL_GET_EXCHANGE_LIST = URL_USER_EXCHANGE + "getNewExchangeAllList";
    public static final String URL_USE_SPRINT_CARD = URL_USER_EXCHANGE + "newUseSprintCard";
    public static final String URL_FRIEND_HELP = URL_USER_EXCHANGE + "newFriendHelp";
    public static final String URL_RECEIVE_REWARD = URL_USER_EXCHANGE + "receiveNew";
    public static final String URL_GET_USER_ACTIVITY = URL_APP + "getUserActivity";
    public static final String URL_GET_USER_DRAW_COUNT = URL_USER_EXCHANGE + "getUserDrawCount";
    public static final String URL_TAKE_DRAW = URL_APP + "takeDraw";
    public static final String URL_GET_NEW_COMER_WELFARE = URL_APP + "getNewcomerWelfare";
    public static final String URL_GIVE_UP_SUP = URL_APP + "newGiveUpSupSign";
    public static final String URL_SIGN = URL_APP + "newSign";
    public static final String URL_GET_SIGN = URL_APP + "getNewSigns";
    public static final String URL_HELP_LIST = URL_USER_EXCHANGE + "helpList";
    public static final String URL_ADD_JUMP_RANKING = URL_USER_EXCHANGE + "newAddJump";
    public static final String URL_JUMP_RANKING = URL_USER_EXCHANGE + "newJumpRanking";
    /**
     * One of the config/ paths, alongside the random image, random name, common config, preload
     * and keep-alive paths.
     */
    public static final String URL_SHOW_AD = URL_CONFIG + "showNewAd3";
    public static final String URL_GET_LAST_EXCHANGE_FRAGMENT = URL_USER_EXCHANGE + "getLastExchangeFragment";
    public static final String URL_GET_EXCHANGE_FRAGMENT = URL_USER_EXCHANGE + "getExchangeFragment";
    public static final String URL_EXCHANGE = URL_APP + "new_exchange";
    public static final String URL_GET_EXCHANGE_BY_ID = URL_USER_EXCHANGE + "getNewExchangeById";
    public static final String URL_EXCHANGE_CARD_NUM = URL_APP + "exchangeCardNum2";
    public static final String URL_GET_SPRINT_CARD_RECORD = URL_USER_EXCHANGE + "getSprintCardRecord";
    public static final String URL_GET_HELP_INFO = URL_USER_EXCHANGE + "getHelpInfo";
    public static final String URL_NEW_EXCHANGE_ORDER = URL_APP + "getNewExchangeOrderList";
    public static final String URL_GET_RANDOM_IMG = URL_CONFIG + "randomImg";
    public static final String URL_GET_RANDOM_Name = URL_CONFIG + "randomHeadAndName";
    public static final String URL_GET_PRAISIES = URL_APP + "getPraisies";
    /**
     * Ends with "/" so the caller appends an identifier directly, giving
     * "app/user-address/getUserAddress/" followed by that identifier.
     */
    public static final String URL_GET_USER_ADDRESS = URL_APP + "user-address/getUserAddress/";
    public static final String URL_CHECK_DEVICE = URL_APP + "checkDevice";
    public static final String URL_GET_COMMON_CONFIG = URL_CONFIG + "getCommonConfig";
    public static final String URL_ADD_ACTIVITY = URL_APP + "addActivity";
    public static final String URL_RECEIVE_HIT_PRODUCT = URL_APP + "receiveHitProduct";
    /**
     * Same string as GET_HIT_RECORD, and URL_ADD_HIT_RECORD on the next line matches
     * ADD_HIT_RECORD; both pairs resolve to identical paths.
     */
    public static final String URL_GET_HIT_RECORD = URL_APP + "getHitRecord";
    public static final String URL_ADD_HIT_RECORD = URL_APP + "addHitRecord";
    public static final String URL_UPDATE_HIT_RECORD = URL_APP + "updateHitRecord";
    public static final String URL_GET_LOST_INFO = URL_APP + "getLostInfo";
    public static final String URL_GET_VERSION_INFO = URL_APP + "getVersionInfo";
    /**
     * Unlike the other user-address paths that end in "/", this one takes no appended identifier.
     */
    public static final String URL_DEFAULT_ADDRESS = URL_APP + "user-address/getUserDefaultAddress";
    public static final String URL_NEW_ORDER_BY_ID = URL_APP + "getNewOrderById";
    public static final String URL_GET_FRAGMENT_RECORD = URL_USER_EXCHANGE + "getFragmentRecord";
    public static final String URL_GET_OUT_TIME_FRAGMENT_RECORD = URL_USER_EXCHANGE + "getOutTimeFragmentRecord";
    public static final String URL_DRAW_FRAGMENT = URL_USER_EXCHANGE + "drawFragment";
    public static final String URL_GET_OLDER_EXCHANGE_LIST = URL_USER_EXCHANGE + "getOlderExChangeList";
    public static final String URL_GET_HAS_OLD_RECORD = URL_USER_EXCHANGE + "hasOldRecord";
    public static final String URL_RECEIVE_OLDER_REWARD = URL_USER_EXCHANGE + "receiveOld";
    public static final String URL_GET_NEW_COMER_WELFARE_STATUS = URL_APP + "getNewcomerWelfareStatus";
    public static final String URL_GET_HOT_WORDS = URL_APP + "getHotWords";
    public static final String URL_TAKE_INTEGRAL = URL_APP + "takeIntegral";
    public static final String URL_SUP_SIGN = URL_APP + "supNewSign";
    public static final String URL_SPRINT_RECORD = URL_APP + "sprintRecord";
    /**
     * Ends in an open query, so the caller appends the value; appending 2 would give
     * "app/gameConfig?type=2".
     */
    public static final String URL_GET_GAME_CONFIG = URL_APP + "gameConfig?type=";
    /**
     * Same pattern as URL_GET_GAME_CONFIG but with the cardType query key.
     */
    public static final String URL_GET_GAME_CONFIG_FOR_CARD = URL_APP + "gameConfig?cardType=";
    public static final String URL_MIGRATE_ACCOUNT = URL_APP + "migrateAccount";
    /**
     * The package name is appended after "pkg=" by the caller.
     */
    public static final String URL_GET_PRELOAD_CONFIG = URL_CONFIG + "get_preload_config?pkg=";
    public static final String URL_KEEP_ALIVE_CONFIG = URL_CONFIG + "keepConfig";
    public static final String URL_GET_CARD_COLLECT_CARD = URL_APP + "collectCard";
    public static final String URL_GET_CARD_COMPOSE_CARD = URL_APP + "composeCard";
    public static final String URL_GET_CARD_COMPOSE_CARD_LIST = URL_APP + "getComposeCardList";
    public static final String URL_GET_CARD_CONFIRM_COMPOSE = URL_APP + "confirmComposeStatus";
    public static final String URL_GET_BIND_PAY_ACCOUNT_ = URL_APP + "getBindThirdAccount";
    public static final String URL_BIND_PAY_ACCOUNT = URL_APP + "bindThirdAccount";
    public static final String URL_GET_UNREAD_WISH = URL_APP + "hasUnreadWish";
    public static final String URL_GET_WISHES_LIST = URL_APP + "getWishesList";
    public static final String URL_ADD_WISHES = URL_APP + "addWishes";
    public static final String URL_CAN_POP_TOWER = URL_APP + "canPopTower";
    public static final String URL_GET_KNAPSACK_INFO = URL_USER_EXCHANGE + "getKnapsackInfo";
    public static final String URL_CANCEL_COLLECT = URL_APP + "cancelCollect";
    public static final String URL_ADD_COLLECT = URL_APP + "addCollect";
    public static final String URL_GET_CARD_LIST = URL_APP + "getCardList";
    /**
     * The only constant built on the news/ prefix.
     */
    public static final String URL_ADD_READ_COUNT = URL_NEWS + "add_read_count";
    public static final String URL_GET_PRODUCT_TYPE = URL_APP + "getProductTypeByPid";
    public static final String URL_GET_CARD_INTEGRAL_ACTIVITIES = URL_APP + "getTJList";
    public static final String URL_SAVE_ADDRESS = URL_APP + "user-address/saveAddress";
    public static final String URL_GET_CARD_INFO_BY_ID = URL_APP + "getCardById";
    /**
     * Both this and the next path end in "/" and need an address identifier appended before use.
     */
    public static final String URL_DELETE_USER_ADDRESS_BY_ID = URL_APP + "user-address/deleteUserAddressById/";
    public static final String URL_GET_USER_ADDRESS_BY_ID = URL_APP + "user-address/getUserAddressById/";
    public static final String URL_GET_CARD_SPRINT = URL_APP + "cardSprint";
    /**
     * The snapUpNew/ paths here and further down are written as literals, since no prefix constant
     * exists for them.
     */
    public static final String GET_LAST_SEVENT_DAY_RECORD = "snapUpNew/getLastSevenDayRecord";        //用户七天中奖信息
    public static final String URL_GET_DRAW_CARD_TYPE = URL_APP + "getTJTypeNew";    //获取抽卡分类
    public static final String URL_TO_RANKING = URL_APP + "toNewQueueRanking";    //排队
    public static final String URL_HAS_TOWER_COUNT = URL_USER_EXCHANGE + "hasTowerCountAndReminder";    //是否在排队
    public static final String URL_TO_EXCHANGE_ENTITY_GOODS = URL_USER_EXCHANGE + "toNewQueueWelfareExchange";    //申请兑换
    public static final String UPDATE_WELFARE_EXCHANGE_ORDER = URL_USER_EXCHANGE + "updateWelfareExchangeOrder";    //更新兑换中奖二级页面数据
    public static final String GET_WELFARE_EXCHANGE_ORDER = URL_USER_EXCHANGE + "getWelfareExchangeOrder";    //获取兑换中奖二级页面数据
    public static final String URL_GET_INTEGRAL_INFO = URL_APP + "getIntegralInfo";    //获取积分记录列表

    /**
     * SkinChoiceFragment requests this path when Constant.IS_SKIN is false, and the next path when
     * it is true, sending the same id, page, pageSize and style parameters to either.
     */
    public static final String URL_GET_ENTITY_INTEGRAL_ACTIVITIES = URL_APP + "getSkinNewIntegralActivities";    //获取排队可以兑换的实物
    public static final String URL_GET_SKIN_INTEGRAL_ACTIVITIES = URL_APP + "getSkinNewIntegralActivitiesByStyle";    //按风格获取排队可以兑换的物品
    public static final String URL_GET_ENTITY_INTEGRAL_TYPE = URL_APP + "getIntegralCacheType";    //获取排队可以兑换的种类
    /**
     * The same string as URL_GET_INTEGRAL_TYPE; the two constants on the next lines point at
     * different paths.
     */
    public static final String URL_GET_SKIN_INTEGRAL_TYPE = URL_APP + "getSkinIntegralCacheTypeHasRealName";    //获取排队可以兑换的种类
    public static final String URL_GET_SKIN_INTEGRAL_TYPE_NEW = URL_APP + "getSkinIntegralCacheTypeNewHasRealName";    //获取排队可以兑换的种类
    public static final String URL_GET_SKIN_INTEGRAL_TYPE_IMage = URL_APP + "getSkinIntegralCacheTypeHasIconHasRealName";    //获取排队可以兑换的种类
    public static final String GET_MINI_FAMILY_ORDER = URL_USER_EXCHANGE + "getMiniFamilyOrder";
    public static final String UPDATE_MINI_FAMILY_ORDER = URL_USER_EXCHANGE + "updateMiniFamilyOrder";
    public static final String MINI_EXCHANGE_SKIN_GOODS = URL_USER_EXCHANGE + "toNewQueueMiniFamilyExchange";    //申请虚拟
    /**
     * Already begins with BaseHttpConfig.MINI_APP_URL rather than being relative, is computed when
     * the class loads instead of being inlined, and ends in "?keyword=" so the search term is
     * appended by the caller.
     */
    public static final String URL_SEARCH = BaseHttpConfig.MINI_APP_URL + "app/getActivityById?keyword=";
    public static final String ADD_HIT_RECORD = URL_APP + "addHitRecord";    //中奖曝光接口
    public static final String GET_HIT_RECORD = URL_APP + "getHitRecord";//获取中奖记录
    /**
     * Literal prefixes card/, daka/ and customer/ start here, each without a matching prefix
     * constant.
     */
    public static final String GET_CARDS = "card/get_cache_cards";//首页卡片
    public static final String GET_CLOCK_IN_INFO = "daka/get_cache_pifu";//皮肤打卡
    public static final String CUSTOMER_SERVICE = "customer/commitInfo";//客服
    public static final String GET_LAST_DRAW_RECORD = "snapUpNew/getLastDrawRecord";//最后一次中奖的记录
    public static final String URL_HAS_REPLY_INFO = "customer/hasReplyInfo";//是否有客服回复
    public static final String CUSTOMER_SERVICE_RECORD = "customer/getCommitList";//客服消息记录
    public static final String CUSTOMER_SERVICE_REPLY = "customer/reply";//客服回复
    public static final String CUSTOMER_SERVICE_REPLY_INFO = "customer/replyList";//客服会话
    /**
     * Written as "app/" literally, so it does not follow a change to URL_APP.
     */
    public static final String DELETE_ACCOUNT = "app/logoutUser";//删除账号
    public static final String GET_SNAP_UP_GET_JACKPOT = "snapUpNew/getJackpot";
    public static final String GET_SNAP_UP_NEW_DETAIL = "snapUpNew/getNewDetails";
    public static final String GET_DRAW_RECORD = "snapUpNew/getDrawRecord";

    /**
     * These invitation and recommendation paths go back to using URL_APP.
     */
    public static final String GET_RANDOM_TOWER_PRODUCT = URL_APP + "getRandomTowerProduct";//获取推荐商品
    public static final String INVITED_USER = URL_APP + "invitedUser";//是否填写过邀请码
    public static final String GET_INVITE_INFO = URL_APP + "getInvitedInfo";//填写邀请码页面信息
    public static final String HAS_NEW_INVITED_USER = URL_APP + "hasNewInvitedUser";//是否有新的受邀用户
    public static final String GET_INVITED_USER_LIST = URL_APP + "getInvitedUserList";//受邀用户列表
    public static final String GET_INVITE_CODE = URL_APP + "getInvitedCode";
    public static final String GET_INVITED_USER = URL_APP + "getInvitedUser";//获取受邀人列表
    public static final String URL_GET_RANDOM_TOP_COMPOSE = URL_APP + "getTopCompose";
    public static final String CAN_TOWER_BY_PID = URL_USER_EXCHANGE + "canTowerByPid";//商品是否可以排队
    public static final String HAS_TOWER_POP = URL_USER_EXCHANGE + "hasTowerPop";//是否有弹窗
    /**
     * From here through the bidding paths the "app/" prefix is literal again.
     */
    public static final String GET_HIGH_PRICE_PRODUCT = "app/getHighPriceProduct";//热门商品
    public static final String GET_FRAGMENT_ORDER = "app/getFragmentOrder";//积分卡卡片订单
    public static final String UPDATE_FRAGMENT_ORDER = "app/updateFragmentOrder";//积分卡卡片订单
    public static final String URL_GET_BIDDING = "app/bidding";
    public static final String URL_GET_BIDDING_INFO = "app/getBiddingInfo";//竞拍页面
    public static final String URL_OUT_BIDDING_INFO = "app/getOutBiddingInfo";//出局页面，锁池
    public static final String URL_BIDDING_RECEIVE = "app/receiveBiddingProduct";//领取竞拍商品
    public static final String URL_BIDDING_SUCCESS = "app/getBiddingSuccessList";//竞拍成功页面
    public static final String URL_GET_BIDDING_PRODUCT = "app/getBiddingProductList";//获取竞拍商品
    public static final String URL_GET_BIDDING_PRODUCT_PUBLICITY = "app/getBiddingPublicity";//获取竞拍商品，播报列表
    public static final String URL_READ_BIDDING_INFO = "app/readBiddingInfo";//读取竞拍信息
    /**
     * Uses the user_exchange/ prefix constant, like the other fragment record paths.
     */
    public static final String URL_GET_OUT_TIME_FRAGMENT = URL_USER_EXCHANGE + "getOutTimeFragmentRecordByBatchId";//获取过期的积分卡片
    public static final String URL_GET_CARD_COLLECT_CARD_BY_ID = "app/collectCardById";//按照卡片Id，抽取卡片
    public static final String URL_GET_WATERFALL_FLOW_GROUP = "app/getWaterfallFlowGroup";
    public static final String TAKE_SNAP_UP_DRAW = "snapUpNew/takeDrawNew";
    /**
     * The remaining paths are built from URL_APP or URL_USER_EXCHANGE again.
     */
    public static final String URL_CONFIRM_RECORD = URL_APP + "confirmRecord";
    public static final String URL_GET_ACCOUNT_INFO = URL_APP + "getAccountInfo";
    public static final String URL_GET_RANDOM_CHAT_LIST = URL_APP + "getChatList";
    public static final String URL_GET_RECEIVING_ORDER = URL_USER_EXCHANGE + "getReceivingOrder";
    public static final String URL_GET_THIRD_ACCOUNT_INFO = URL_APP + "getThirdAccountInfo";
}
