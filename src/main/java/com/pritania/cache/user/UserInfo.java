/*
 * Keeps a user's game progress, daily energy pools, challenge counts, a stored card and daily
 * reward flags in key-value storage through SPUtils, with every method static and no state held in
 * the class. Most keys join a fixed prefix, the logged-in uid and today's yyyyMMdd stamp, so a
 * counter or flag starts again from the fallback value on a new day and old keys stay unused.
 * Daily methods come in pairs: a getter or isReward check reads the key, and an add, sub or reward
 * method writes it, usually after reading it through the getter. The card is stored as JSON;
 * getCard checks it on every read and calls removeCard, which also clears that day's card-related
 * flags.
 */
package com.pritania.cache.user;

import android.text.TextUtils;

import com.pritania.model.bean.UserBean;
import com.pritania.model.bean.UserCard;
import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.JsonUtil;
import com.sw.basiclib.utils.SPUtils;
import com.sw.basiclib.utils.StringUtil;

import java.util.Date;

@SuppressWarnings("All")
public class UserInfo {
    /**
     * Reads the highest overall level, with 0 as the fallback; the key has neither uid nor date,
     * so it is shared by every account on the device and never resets daily.
     */
    public static int getGameLevel() {
        return (int) SPUtils.get("game_level", 0);
    }

    /**
     * The index is appended straight onto the key, so index 0 reads "game_level_detail0", the same
     * key clearOneLone resets.
     */
    public static int getGameLevelDetail(int index) {
        return (int) SPUtils.get("game_level_detail" + index, 0);
    }

    public static void setGameLevel(int level) {
        // Progress only rises: with 3 stored, setGameLevel(2) and setGameLevel(3) return without
        // writing, while setGameLevel(5) stores 5.
        if(getGameLevel() >= level) return ;

        SPUtils.put("game_level", level);
    }

    public static void setGameLevelDetail(int index, int level) {
        // Same only-rise rule as setGameLevel, kept separately for each index.
        if(getGameLevelDetail(index) >= level) return ;

        SPUtils.put("game_level_detail" + index, level);
    }

    public static int getAnswerEnergy(String uid) {
        // A user with nothing stored today reads 5, because 5 is passed as the fallback for
        // today's key.
        return (int) SPUtils.get(StringUtil.append("answer_energy_", uid, DateUtil.format("yyyyMMdd", new Date())), 5);
    }

    public static void addAnswerEnergy(String uid, int num) {
        // Reads, adds and writes today's value; a negative num lowers it. Example: today's value
        // 5, addAnswerEnergy(uid, 3) stores 8.
        SPUtils.put(StringUtil.append("answer_energy_", uid, DateUtil.format("yyyyMMdd", new Date())),
                num + getAnswerEnergy(uid));
    }

    public static void updateAnswerEnergy(String uid) {
        getAnswerEnergy(uid);
        // Puts today's value back to 5 whatever it was before.
        SPUtils.put(StringUtil.append("answer_energy_", uid, DateUtil.format("yyyyMMdd", new Date())), 5);
    }

    public static int subAnswerEnergy(String uid) {
        int energy = 0;
        String ans_en_key =  StringUtil.append("answer_energy_", uid, DateUtil.format("yyyyMMdd", new Date()));
        int answer_energy = getAnswerEnergy(uid);
        // Floors at zero: a stored 2 becomes 1, while 0 stays 0 rather than -1, and the same value
        // is both written and returned.
        if(answer_energy >= 1) energy = answer_energy - 1;

        SPUtils.put(ans_en_key, Integer.valueOf(energy));
        return energy;
    }

    public static int getGameEnergy(String uid) {
        // Uses the same daily scheme as answer energy under its own prefix, so the two pools rise
        // and fall independently; the fallback is also 5.
        return (int) SPUtils.get(StringUtil.append("game_energy_", uid, DateUtil.format("yyyyMMdd", new Date())), 5);
    }

    public static void addGameEnergy(String uid, int num) {
        SPUtils.put(StringUtil.append("game_energy_", uid, DateUtil.format("yyyyMMdd", new Date())),
                num + getGameEnergy(uid));
    }

    /**
     * Mirrors subAnswerEnergy on the game-energy key: 1 becomes 0 and 0 stays 0; the local names
     * say answer but hold game energy.
     */
    public static int subGameEnergy(String uid) {
        int energy = 0;
        String ans_en_key =  StringUtil.append("game_energy_", uid, DateUtil.format("yyyyMMdd", new Date()));
        int answer_energy = getGameEnergy(uid);
        if(answer_energy >= 1) energy = answer_energy - 1;

        SPUtils.put(ans_en_key, Integer.valueOf(energy));
        return energy;
    }

    public static int getGameEnergyTimes(String uid) {
        // Daily counter under the ge_time_ prefix that starts at 0 each day and is raised only by
        // addGetGameEnergyTimes.
        return (int) SPUtils.get(StringUtil.append("ge_time_", uid, DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public static void addGetGameEnergyTimes(String uid) {
        // Increments by one with no upper bound; any limit has to be checked by the caller against
        // getGameEnergyTimes.
        int energy_times = getGameEnergyTimes(uid);
        energy_times += 1;
        SPUtils.put(StringUtil.append("ge_time_", uid, DateUtil.format("yyyyMMdd", new Date())), energy_times);
    }

    public static int getPkTimes() {
        // A logged-out user reads 0 without touching storage; a logged-in user with nothing stored
        // today reads 1, so each day starts with one.
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("pk_times_", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 1);
    }

    public static void addPkTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        // Reads through getPkTimes, so the first call of a day turns the fallback 1 into a stored
        // 2.
        int pkTimes = getPkTimes();
        SPUtils.put(StringUtil.append("pk_times_", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), pkTimes + 1);
    }

    public static void subPkTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        int pkTimes = getPkTimes();
        pkTimes += -1;
        // Floors at 0: from 1 the value becomes 0, and a further call keeps 0.
        if(pkTimes < 0) pkTimes = 0;
        SPUtils.put(StringUtil.append("pk_times_", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), pkTimes);
    }

    public static void setUser(UserBean.User user) {
        // Stored as JSON under the fixed key "user", scoped by neither uid nor date.
        SPUtils.put("user", JsonUtil.obj2Json(user) );
    }

    public static int getCoin() {
        // intValue drops any fractional part of the score.
        return SpScore.getScore().intValue();
    }

    public static int getActive() {
        // Keyed by uid alone, without a date stamp, so the value carries over from one day to the
        // next.
        return (int) SPUtils.get(SpUser.getUserInfo().getUid() + "_active", 0);
    }

    public static void saveActive(int active) {
        SPUtils.put(SpUser.getUserInfo().getUid() + "_active", active);
    }

    public static void setCard(UserCard userCard) {
        // Stamping the current time before saving gives getCard the value it compares against the
        // clock; the stamp is set on the caller's object.
        userCard.setModifyDate(System.currentTimeMillis());
        SPUtils.put(SpUser.getUserInfo().getUid() + "card", JsonUtil.obj2Json(userCard));
    }

    public static void removeCard() {
        // Besides the stored card, clears this user's sign, share and video card flags and the
        // video card counter, but only under today's stamp; keys from earlier days stay in
        // storage.
        String uid = SpUser.getUserInfo().getUid();

        SPUtils.remove(uid + "card");
        SPUtils.remove(StringUtil.append("sign_card_reward", uid, DateUtil.format("yyyyMMdd", new Date())));

        SPUtils.remove(StringUtil.append("share_card", uid, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("share_card_reward", uid, DateUtil.format("yyyyMMdd", new Date())));

        SPUtils.remove(StringUtil.append("video_card_times", uid, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("video_card_reward", uid, DateUtil.format("yyyyMMdd", new Date())));
    }

    public static UserCard getCard() {
        // Returns null when nothing is stored, the JSON fails to parse, parsing yields null, the
        // card has expired, or its save time lies in the future.
        String card_str = (String) SPUtils.get(SpUser.getUserInfo().getUid() + "card", "");
        if (TextUtils.isEmpty(card_str)) {
            return null;
        }
        UserCard userCard = null;
        try {
            // Unreadable JSON is logged and treated as no card; unlike the later checks, the
            // stored string is left in place.
            userCard = JsonUtil.json2Bean(card_str, UserCard.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (userCard == null) return null;

        // An expired card is removed along with today's card flags. Example: an expiry date of
        // yesterday is below the current millis, so removeCard runs and null is returned.
        if (userCard.getExpireDate().getTime() < System.currentTimeMillis()) {
            removeCard();
            return null;
        }

        // A save time later than now means the clock now reads earlier than when setCard ran.
        // Example: saved at 10:00 and read at 09:00, so the card is dropped.
        if(userCard.getModifyDate() > System.currentTimeMillis()) {
            removeCard();
            return null;
        }

        return userCard;
    }

    public static boolean isCardShard() {
        // Today's share flag; false when logged out or when shareCard has not run today.
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("share_card", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void shareCard() {
        if (!SpUser.checkLogin()) {
            return;
        }
        // A logged-out call writes nothing, so isCardShard keeps returning false.
        SPUtils.put(StringUtil.append("share_card", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static boolean isRewardCardShare() {
        // The reward flag has its own key, so sharing and claiming the share reward are tracked
        // apart; removeCard clears both.
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("share_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardCardShare() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("share_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 卡片
    ///////////////////////////////////////////////////////////////////////////

    public static boolean isRewardCardSign() {
        // Daily sign-card reward flag, paired with rewardCardSign and cleared by removeCard.
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("sign_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardCardSign() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("sign_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }


    /**
     * 视频卡奖励
     */
    public static boolean isRewardCardVideo() {
        // Pairs with rewardCardVideo: both read and write today's video_card_reward key, and
        // removeCard clears it.
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("video_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    /**
     * 视频卡奖励
     */
    public static void rewardCardVideo() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("video_card_reward", SpUser.getUserInfo().getUid(),
                DateUtil.format("yyyyMMdd", new Date())), true);
    }

    /**
     * 视频卡次数+1
     */
    public static void addCardVideoTimes() {
        // Read, increment and write under today's key; logged-out calls change nothing and no cap
        // is applied.
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("video_card_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int num = (int) SPUtils.get(key, 0);
        SPUtils.put(key, num + 1);
    }

    /**
     * 视频卡次数
     */
    public static int getCardVideoTimes() {
        // Reads 0 both when logged out and on a day with no views recorded.
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("video_card_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    //////////////////////////////////////////////////////////////////////////
    // 综合
    //////////////////////////////////////////////////////////////////////////

    public static boolean isRewardMineVideo() {
        // The "mine" flags and counters follow the same daily pattern, but removeCard does not
        // clear them; they lapse only when the date stamp changes.
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("video_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardMineVideo() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("video_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static void addMineVideoTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        // Each call adds one to today's video_mine_times value, starting from 0.
        String key = StringUtil.append("video_mine_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int num = (int) SPUtils.get(key, 0);
        SPUtils.put(key, num + 1);
    }

    public static int getMineVideoTimes() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("video_mine_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public static boolean isRewardMineVideos() {
        // The videos_mine_ keys are separate from the video_mine_ keys, so these flags and
        // counters do not affect the ones above.
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("videos_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardMineVideos() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("videos_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static void addMineVideosTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("videos_mine_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int num = (int) SPUtils.get(key, 0);
        SPUtils.put(key, num + 1);
    }

    public static int getMineVideosTimes() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("videos_mine_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public static boolean isRewardMineSignIns() {
        // Daily sign-in reward flag under its own key, set by rewardMineSignIns.
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("sign_in_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardMineSignIns() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("sign_in_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }


    /**
     * 重置关卡进度
     */
    public static void clearOneLone() {
        // Writes directly, skipping the only-rise check in the setters; only detail index 0 is
        // reset, so other indices keep their stored values.
        SPUtils.put("game_level", 0);
        SPUtils.put("game_level_detail0", 0);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 视频卡片
    ///////////////////////////////////////////////////////////////////////////

    public static boolean isRewardMineVideo4() {
        // The numbered variants each use their own key, video_mine_reward4 and video_mine_times1
        // to 4, so every slot is counted and flagged independently.
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("video_mine_reward4", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardMineVideo4() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("video_mine_reward4", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static void addMineVideoTimes1() {
        if (!SpUser.checkLogin()) {
            return;
        }
        // Counter for slot 1; the four slot counters share no storage with each other or with
        // video_mine_times.
        String key = StringUtil.append("video_mine_times1", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int num = (int) SPUtils.get(key, 0);
        SPUtils.put(key, num + 1);
    }

    public static int getMineVideoTimes1() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("video_mine_times1", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public static void addMineVideoTimes2() {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("video_mine_times2", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int num = (int) SPUtils.get(key, 0);
        SPUtils.put(key, num + 1);
    }

    public static int getMineVideoTimes2() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("video_mine_times2", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public static void addMineVideoTimes3() {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("video_mine_times3", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int num = (int) SPUtils.get(key, 0);
        SPUtils.put(key, num + 1);
    }

    public static int getMineVideoTimes3() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("video_mine_times3", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public static void addMineVideoTimes4() {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("video_mine_times4", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int num = (int) SPUtils.get(key, 0);
        SPUtils.put(key, num + 1);
    }

    public static int getMineVideoTimes4() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("video_mine_times4", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public static boolean isRewardMineVideos1() {
        // The videos_mine_reward1 to 4 flags are independent of the unnumbered videos_mine_reward
        // flag and of one another.
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("videos_mine_reward1", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardMineVideos1() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("videos_mine_reward1", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static boolean isRewardMineVideos2() {
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("videos_mine_reward2", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardMineVideos2() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("videos_mine_reward2", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static boolean isRewardMineVideos3() {
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("videos_mine_reward3", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardMineVideos3() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("videos_mine_reward3", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static boolean isRewardMineVideos4() {
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("videos_mine_reward4", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardMineVideos4() {
        if (!SpUser.checkLogin()) {
            return;
        }
        // Once set, isRewardMineVideos4 returns true for the rest of the day; a new date stamp
        // brings it back to false.
        SPUtils.put(StringUtil.append("videos_mine_reward4", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

}
