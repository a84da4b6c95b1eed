/*
 * Defines distinct integer ids, one per named function, grouped by name prefix into FLOW_INFO_,
 * VIDEO_ and INSERT_ entries plus OTHER. The interface declares no members of its own, and its
 * companion holds only const vals, so callers read them as FunctionAdType.X and the compiler
 * inlines each value where it is used. The ids cover 1 to 103 with no gaps or repeats.
 */
package com.pritania.advertisement

interface FunctionAdType {

    /**
     * Because these are const vals, a changed number reaches other code only once that code is
     * recompiled against it.
     */
    companion object {
        /**
         * OTHER takes 1, the lowest id; no constant uses 0, so 0 never names a function here.
         */
        const val OTHER = 1
        const val FLOW_INFO_FEEDBACK = 2
        const val FLOW_INFO_SETTING = 3
        const val VIDEO_EDIT_WISH_LIST = 4

        /**
         * From here the ids go up by one. A new entry should take 104, because the last two
         * entries already use 102 and 103.
         */
        const val FLOW_INFO_DIALOG_SIMPLE_TIP = 5
        const val FLOW_INFO_DIALOG_RULE = 6
        const val INSERT_SETTING = 7
        const val INSERT_EXCHANGE_DETAIL = 8
        const val INSERT_FEEDBACK = 9
        const val FLOW_INFO_DIALOG_INVITE = 10
        const val FLOW_INFO_DIALOG_OPEN_NOTIFICATION = 11
        const val FLOW_INFO_DIALOG_GAME = 12
        const val INSERT_MAIN = 13
        const val FLOW_INFO_GAME_LIST = 14
        const val VIDEO_MY_TASK = 15
        const val VIDEO_DIALOG_COIN = 16
        const val VIDEO_DIALOG_DOUBLE_COIN = 17
        const val VIDEO_DIALOG_LOOP_COIN = 18
        const val VIDEO_DIALOG_ENTER_CUSTOMER_SERVICE = 19
        const val VIDEO_DIALOG_QUIT_APP_COIN = 20

        const val FLOW_INFO_DIALOG_SCORE_CHANGE = 21
        const val VIDEO_ADD_ACTIVE_BUBBLE = 22
        const val VIDEO_REFRESH_BUBBLE = 23

        const val VIDEO_CAR_RUSH = 24
        const val FLOW_INFO_DIALOG_ACTIVE = 25

        const val VIDEO_DIALOG_ACTIVE = 26
        const val VIDEO_DIALOG_LOOP_ACTIVE = 27
        const val FLOW_INFO_DIALOG_CAR_NOTICE = 28

        const val VIDEO_CARD_COLLECT_OPEN_LUCKY_BAG = 29
        const val VIDEO_CARD_COLLECT_CHARGE_POWER = 30
        const val VIDEO_CARD_COLLECT_MISSION = 31
        const val FLOW_INFO_DIALOG_CARD_COLLECT_TIP = 32

        /**
         * Related ids sit in blocks separated by blank lines, but the numbering carries on across
         * blocks rather than restarting: 32 ends one block and 33 starts the next.
         */
        const val VIDEO_ZERO_BIDDING_ADD_BIDDING = 33
        const val FLOW_INFO_DIALOG_ZERO_BIDDING_DELIVER_GOOD = 34
        const val FLOW_INFO_DIALOG_ZERO_BIDDING = 35

        const val VIDEO_DIALOG_ADD_BIDDING_TIME = 36
        const val FLOW_INFO_DIALOG_BIDDING_FAILURE = 37
        const val FLOW_INFO_DIALOG_BIDDING_SUCCESS = 38
        const val FLOW_INFO_DIALOG_BIDDING_TIP = 39

        const val VIDEO_ADD_CLOCK_IN_TEN_DAY_TIME = 40
        const val FLOW_INFO_DIALOG_CLOCK_IN_CHANGE_SKIN = 41

        const val INSERT_MIAO_SHA = 42
        const val INSERT_MIAO_SHA_RECORD = 43
        const val VIDEO_ADD_MIAO_SHA_TIME = 44
        const val VIDEO_ADD_MIAO_SHA_POOL_TIME = 45

        //任务“合成”
        const val VIDEO_CARD_COMPOSE_OPEN_CARD_BAG = 46
        /**
         * The compose block runs from 46 to 57, twelve ids, and ends just before the one-line and
         * answer entries that start at 58.
         */
        const val VIDEO_CARD_COMPOSE_SPEED_UP = 47
        const val VIDEO_DIALOG_CARD_COMPOSE_FIVE = 48
        const val VIDEO_DIALOG_CARD_COMPOSE_THREE = 49
        const val VIDEO_DIALOG_CARD_COMPOSE_EIGHT = 50
        const val INSERT_CARD_COMPOSE_RECORD = 51
        const val FLOW_INFO_DIALOG_CARD_COMPOSE_ENTRANCE = 52
        const val FLOW_INFO_DIALOG_CARD_COMPOSE_RULE = 53
        const val FLOW_INFO_DIALOG_CARD_COMPOSE_SUCCESS = 54
        const val FLOW_INFO_DIALOG_CARD_COMPOSE_FAILURE = 55
        const val FLOW_INFO_DIALOG_CARD_COMPOSE_THREE = 56
        const val FLOW_INFO_DIALOG_CARD_COMPOSE_DRAW_CARD = 57

        const val FLOW_INFO_DIALOG_GIVE_UP_ONE_LINE = 58
        const val VIDEO_ONE_LINE_ADD_ENERGY = 59
        const val VIDEO_ONE_LINE_GET_HELP = 60
        const val FLOW_INFO_ANSWER = 61
        const val VIDEO_ANSWER_ADD_ENERGY = 62
        const val VIDEO_ANSWER_GET_SCORE = 63
        const val FLOW_INFO_LUCK_WHEEL = 64
        const val VIDEO_LUCK_WHEEL_ADD_TIME = 65

        //排行榜
        const val VIDEO_RANKING_ADD_FLOOR = 66
        /**
         * The ranking block starts at 66 and runs through 83, past the blank line before 79.
         */
        const val VIDEO_USE_RUSH_CARD = 67
        const val VIDEO_DRAW_PUZZLE_AGAIN_RANKING = 68
        const val FLOW_INFO_DIALOG_RANKING_RUSH_CARD = 69
        const val FLOW_INFO_DIALOG_RANKING_RUSH_CARD_TIP = 70
        const val FLOW_INFO_DIALOG_RANKING_RUSH_CARD_RESULT = 71
        const val FLOW_INFO_DIALOG_RANKING_HELP = 72
        const val VIDEO_RANKING_HELP = 73
        const val FLOW_INFO_DIALOG_RANKING_RESULT = 74
        const val FLOW_INFO_DIALOG_RANKING_20 = 75
        const val VIDEO_CHANGE_RANKING_20_PRIZE = 76
        const val FLOW_INFO_DIALOG_RANKING_STRONG = 77
        const val FLOW_INFO_DIALOG_EXIT_RANKING = 78

        const val FLOW_INFO_DIALOG_RANKING_COPY = 79
        const val FLOW_INFO_DIALOG_RANKING_RETAIN = 80
        const val FLOW_INFO_DIALOG_RANKING_IN_24_HOUR = 81
        const val FLOW_INFO_DIALOG_RANKING_TIME_OUT = 82
        const val FLOW_INFO_DIALOG_OLD_VERSION_RANKING_NOTE = 83

        /**
         * Puzzle ids 84 to 86 follow straight on from the ranking block.
         */
        const val FLOW_INFO_PUZZLE_COMPOSE = 84
        const val FLOW_INFO_DIALOG_PUZZLE_COMPOSE_FAILED = 85
        const val FLOW_INFO_DIALOG_FRAGMENT_DRAW_RECORD = 86

        const val FLOW_INFO_DIALOG_SCORE_EXCHANGE = 87

        const val FLOW_INFO_DIALOG_GET_EXCHANGE_CODE = 88
        const val VIDEO_SIGN = 89
        const val VIDEO_SUP_SIGN = 90
        const val FLOW_INFO_DIALOG_SIGN_RESULT = 91
        const val FLOW_INFO_DIALOG_GIVE_UP_SIGN = 92
        const val FLOW_INFO_PRODUCT_DETAIL = 93
        const val FLOW_INFO_SEARCH = 94
        const val VIDEO_UPDATE_EXCHANGE = 95
        const val FLOW_INFO_DIALOG_ENSURE_EXCHANGE = 96
        const val FLOW_INFO_DIALOG_NO_EXCHANGE_RECORD = 97
        const val FLOW_INFO_DIALOG_EXCHANGE_TIP = 98
        const val FLOW_INFO_DIALOG_SIMPLE_PRODUCT = 99
        const val INSERT_BAG = 100
        const val FLOW_INFO_DIALOG_GOOD_INFO = 101
        /**
         * This entry is declared before 102 but numbered 103, so declaration order does not match
         * numeric order; code that needs the ids in order must sort them by value.
         */
        const val FLOW_INFO_DIALOG_CRITICAL_PRIZE = 103
        /**
         * Takes the number 102, so the set from 1 to 103 has no holes.
         */
        const val VIDEO_DIALOG_CRITICAL_ADD_TIME = 102
    }
}
