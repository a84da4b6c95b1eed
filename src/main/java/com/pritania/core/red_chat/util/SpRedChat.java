/*
 * Keeps the red chat screen's state in SharedPreferences through SPUtils, storing each bean as
 * Gson JSON and each flag or counter as a plain value. Two histories are kept under separate keys:
 * the chat record, which addRedChatRecord gives ids and trims near RED_CHAT_MAX_COUNT, and a user
 * record that gets a copy of each entry added there with userType 2. Cached robot heads and names
 * and cached normal messages are only drawn on when a flag keyed by today's date is set. The send
 * methods build a ChatInfo, append it through addRedChatRecord, then post
 * RedChatRefreshRecordEvent so listeners can reload.
 */
package com.pritania.core.red_chat.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.red_chat.bean.RedChatCardBean;
import com.pritania.core.red_chat.bean.RedChatRandomMsgBean;
import com.pritania.core.red_chat.bean.RedChatRandomStringBean;
import com.pritania.core.red_chat.bean.RedChatRecordBean;
import com.pritania.core.red_chat.event.RedChatRefreshRecordEvent;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DesensitizationUtils;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SpRedChat {

    private static final String USER_IS_RED_CHAT = "user_is_red_chat";
    private static final String USER_RED_CHAT_RECORD = "user_red_chat_record";
    /**
     * The date is appended to these flags' keys, so they read false again on a new day.
     */
    private static final String IS_SET_RANDOM_IMAGE = "is_set_random_image" + DateUtil.format("yyyyMMdd", new Date());
    private static final String IS_SET_NORMAL_MSG = "is_set_normal_msg";

    /**
     * Built on each call, so the key takes a new yyyyMMdd suffix once the date changes and a flag
     * set on an earlier day is no longer found.
     */
    private static String isSetNormalMsgKey() {
        return IS_SET_NORMAL_MSG + DateUtil.format("yyyyMMdd", new Date());
    }

    private static final String IS_SET_RANDOM_ROBOT_NAME = "is_set_random_robot_name";

    /**
     * Same per-call date suffix as isSetNormalMsgKey, for the robot head and name flag.
     */
    private static String isSetRandomRobotNameKey() {
        return IS_SET_RANDOM_ROBOT_NAME + DateUtil.format("yyyyMMdd", new Date());
    }

    private static final String IS_RED_CHAT = "is_red_chat";
    private static final String RED_CHAT_RECORD = "red_chat_record";
    private static final String RANDOM_IMAGE = "random_image";
    private static final String NORMAL_MSG = "normal_msg";
    private static final String RANDOM_ROBOT_NAME = "random_robot_name";
    private static final String RED_CARD_INFO = "red_card_info";
    private static final String IS_RED_CARD_INFO = "is_red_card_info";
    /**
     * Stores the id counter that addRedChatRecord uses once position-based ids no longer apply.
     */
    private static final String RED_CHAT_INFO_ID = "red_chat_info_id";
    private static Gson mGson = new Gson();
    /**
     * Shared by the random pickers below; getRandom creates its own instance instead.
     */
    private static Random random = new Random();
    /**
     * Bound for the chat record: a list above this size is cut back to RED_CHAT_MAX_COUNT - 2
     * entries, and counter-based ids start at RED_CHAT_MAX_COUNT + 1.
     */
    private static final int RED_CHAT_MAX_COUNT = 40;

    /**
     * The whole record is re-serialized on every save, so each add or edit reads, changes and
     * rewrites the full JSON.
     */
    public static void saveUserRedChatRecord(RedChatRecordBean redChatRecordBean) {
        SPUtils.put(USER_RED_CHAT_RECORD, mGson.toJson(redChatRecordBean));
    }

    /**
     * Returns a record with an empty list when nothing is stored, so callers can add to getList()
     * without a null check.
     */
    public static RedChatRecordBean getUserRedChatRecord() {
        String userRedChatRecordStr = (String) SPUtils.get(USER_RED_CHAT_RECORD, "");
        if (!TextUtils.isEmpty(userRedChatRecordStr)) {
            return mGson.fromJson(userRedChatRecordStr, RedChatRecordBean.class);
        } else {
            return new RedChatRecordBean().setList(new ArrayList<>());
        }
    }

    /**
     * Appends with no id assignment and no size limit; nothing in this class trims the user
     * record.
     */
    public static void addUserRedChatRecord(RedChatRecordBean.ChatInfo chatInfo) {
        RedChatRecordBean userRedChatRecordBean = getUserRedChatRecord();
        userRedChatRecordBean.getList().add(chatInfo);
        saveUserRedChatRecord(userRedChatRecordBean);
    }

    /**
     * Replaces the first entry whose id matches; when none matches, the record is saved back
     * unchanged.
     */
    public static void editUserRedChatRecord(RedChatRecordBean.ChatInfo chatInfo) {
        RedChatRecordBean userRedChatRecordBean = getUserRedChatRecord();
        for (int i = 0; i < userRedChatRecordBean.getList().size(); i++) {
            if (userRedChatRecordBean.getList().get(i).getId() == chatInfo.getId()) {
                userRedChatRecordBean.getList().set(i, chatInfo);
                break;
            }
        }
        saveUserRedChatRecord(userRedChatRecordBean);
    }

    /**
     * Storage errors on this flag are only printed.
     */
    public static void setUserIsRedChat(boolean state) {
        try {
            SPUtils.put(USER_IS_RED_CHAT, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast sits inside the try, so a stored value of another type reads as false instead of
     * throwing to the caller.
     */
    public static boolean getUserIsRedChat() {
        try {
            return (boolean) SPUtils.get(USER_IS_RED_CHAT, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the current counter and stores it plus one; a counter never written starts from 0.
     */
    public static void addRedChatTimes() {
        try {
            SPUtils.put(RED_CHAT_INFO_ID, getRedChatTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the counter to 41, above the 0 to 38 range that position-based ids take, so counter ids
     * never repeat one of those.
     */
    public static void initRedChatTimes() {
        try {
            SPUtils.put(RED_CHAT_INFO_ID, RED_CHAT_MAX_COUNT + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the flag getters this cast is not wrapped, so a stored value that is not an int
     * throws here.
     */
    public static int getRedChatTimes() {
        return (int) SPUtils.get(RED_CHAT_INFO_ID, 0);
    }

    public static boolean getIsSetRandomName() {
        try {
            return (boolean) SPUtils.get(isSetRandomRobotNameKey(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setIsSetRandomName() {
        try {
            SPUtils.put(isSetRandomRobotNameKey(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveRandomRobotName(RedChatRandomStringBean redChatRandomStringBean) {
        SPUtils.put(RANDOM_ROBOT_NAME, mGson.toJson(redChatRandomStringBean));
    }

    /**
     * Returns null when nothing is stored, unlike the record getters; getRandomImage checks for
     * that.
     */
    public static RedChatRandomStringBean getRandomRobotName() {
        String randomRobotNameStr = (String) SPUtils.get(RANDOM_ROBOT_NAME, "");
        if (!TextUtils.isEmpty(randomRobotNameStr)) {
            return mGson.fromJson(randomRobotNameStr, RedChatRandomStringBean.class);
        } else {
            return null;
        }
    }

    /**
     * Reads false on any day the flag was not set, since the key includes today's date.
     */
    public static boolean getIsSetNormalMsg() {
        try {
            return (boolean) SPUtils.get(isSetNormalMsgKey(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setIsSetNormalMsg() {
        try {
            SPUtils.put(isSetNormalMsgKey(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveNormalMsg(RedChatRandomMsgBean redChatRandomMsgBean) {
        SPUtils.put(NORMAL_MSG, mGson.toJson(redChatRandomMsgBean));
    }

    public static RedChatRandomMsgBean getNormalMsg() {
        String normalMsgStr = (String) SPUtils.get(NORMAL_MSG, "");
        if (!TextUtils.isEmpty(normalMsgStr)) {
            return mGson.fromJson(normalMsgStr, RedChatRandomMsgBean.class);
        } else {
            return null;
        }
    }

    public static void saveRedChatRecord(RedChatRecordBean redChatRecordBean) {
        SPUtils.put(RED_CHAT_RECORD, mGson.toJson(redChatRecordBean));
    }

    public static RedChatRecordBean getRedChatRecord() {
        String redChatRecordStr = (String) SPUtils.get(RED_CHAT_RECORD, "");
        if (!TextUtils.isEmpty(redChatRecordStr)) {
            return mGson.fromJson(redChatRecordStr, RedChatRecordBean.class);
        } else {
            return new RedChatRecordBean().setList(new ArrayList<>());
        }
    }

    /**
     * Gives chatInfo an id, appends it, trims and saves. From an empty record and counter 0, the
     * first 39 entries get their list position as id, 0 to 38. The 40th sees size 39, so the
     * counter is set to 41, the entry gets 41 and the counter becomes 42; size 40 is not trimmed.
     * The 41st gets 42 (counter 43), size 41 exceeds 40, so the 3 oldest are dropped, leaving 38.
     * From then on every id comes from the counter.
     */
    public static void addRedChatRecord(RedChatRecordBean.ChatInfo chatInfo) {
        RedChatRecordBean redChatRecordBean = getRedChatRecord();
        if (getRedChatTimes() <= RED_CHAT_MAX_COUNT && redChatRecordBean.getList().size() <= RED_CHAT_MAX_COUNT - 2) {
            chatInfo.setId(redChatRecordBean.getList().size());
        } else {
            // A counter below the cap is first moved up to 41; one already above it keeps
            // counting.
            if (getRedChatTimes() < RED_CHAT_MAX_COUNT) {
                initRedChatTimes();
            }
            chatInfo.setId(getRedChatTimes());
            addRedChatTimes();
        }
        redChatRecordBean.getList().add(chatInfo);
        // Keeps only the newest RED_CHAT_MAX_COUNT - 2 entries, so a 41-entry list loses its 3
        // oldest.
        if (redChatRecordBean.getList().size() > RED_CHAT_MAX_COUNT) {
            List<RedChatRecordBean.ChatInfo> chatInfoList = redChatRecordBean.getList().subList(redChatRecordBean.getList().size() - (RED_CHAT_MAX_COUNT - 2), redChatRecordBean.getList().size());
            redChatRecordBean.setList(chatInfoList);
        }
        // Entries with userType 2 are also appended to the user record, which is saved before this
        // record.
        if (chatInfo.getUserType() == 2) {
            addUserRedChatRecord(chatInfo);
        }
        saveRedChatRecord(redChatRecordBean);
    }

    /**
     * Replaces the first chat record entry with the same id, leaving the record unchanged when
     * none matches.
     */
    public static void editRedChatRecord(RedChatRecordBean.ChatInfo chatInfo) {
        RedChatRecordBean redChatRecordBean = getRedChatRecord();
        for (int i = 0; i < redChatRecordBean.getList().size(); i++) {
            if (redChatRecordBean.getList().get(i).getId() == chatInfo.getId()) {
                redChatRecordBean.getList().set(i, chatInfo);
                break;
            }
        }
        saveRedChatRecord(redChatRecordBean);
    }

    /**
     * Updates editChatInfo in both the user record and the chat record, then appends addChatInfo
     * to the chat record only. The appended entry keeps whatever id it already carries and skips
     * the id assignment, trimming and user-record copy done by addRedChatRecord.
     */
    public static void editAndAddRedChatRecord(RedChatRecordBean.ChatInfo editChatInfo, RedChatRecordBean.ChatInfo addChatInfo) {
        editUserRedChatRecord(editChatInfo);
        RedChatRecordBean redChatRecordBean = getRedChatRecord();
        for (int i = 0; i < redChatRecordBean.getList().size(); i++) {
            if (redChatRecordBean.getList().get(i).getId() == editChatInfo.getId()) {
                redChatRecordBean.getList().set(i, editChatInfo);
                break;
            }
        }
        redChatRecordBean.getList().add(addChatInfo);
        saveRedChatRecord(redChatRecordBean);
    }

    /**
     * Undated flag: once set it stays set across days.
     */
    public static void setIsRedChat() {
        try {
            SPUtils.put(IS_RED_CHAT, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getIsRedChat() {
        try {
            return (boolean) SPUtils.get(IS_RED_CHAT, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Splits total into count numeric strings that add up to total. The first part is drawn from 1
     * to total/2, the second from 1 to the remainder minus 1, later ones from 1 to the remainder.
     * Example total 10, count 3: first draws 2 (left 8), second draws 5 (left 3), last is 3, so
     * the result is [3, 5, 2]. The first draw needs total of at least 2, or nextInt receives 0 and
     * throws.
     */
    public static List<String> getRandom(int total, int count) {
        List<String> list = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            // The final slot takes the remainder as it stands, so the parts sum to the original
            // total; count 1 returns just total.
            if (i == count - 1) {
                list.add(String.valueOf(total));
            } else {
                int min = 0;
                int max = 0;
                if (i == 0) {
                    max = (total / 2);
                    min = random.nextInt(max) + 1;
                    total -= min;
                    list.add(String.valueOf(min));
                } else if (i == 1) {
                    // Capping at the remainder minus 1 leaves at least 1 for the parts after this
                    // one.
                    max = total - 1;
                    min = random.nextInt(max) + 1;
                    total -= min;
                    list.add(String.valueOf(min));
                } else {
                    max = (total);
                    min = random.nextInt(max) + 1;
                    total -= min;
                    list.add(String.valueOf(min));
                }
            }
        }
        // Reversal puts the remainder first and the first draw last.
        Collections.reverse(list);
        return list;
    }

    /**
     * Returns two strings: head image at index 0, display name at index 1. nextInt(10) above 6,
     * that is 7, 8 or 9, about 3 times in 10, gives the default head and a generated uid passed
     * through DesensitizationUtils.getShowName.
     */
    public static List<String> getRandomImage() {
        List<String> list = new ArrayList<>();
        String head = "http://www.redchat.example/static/head/head_qp4.png";
        int percent = random.nextInt(10);
        if (percent > 6) {
            list.add(head);
            list.add(DesensitizationUtils.getShowName(CommonUtil.genUid()));
        } else {
            // Cached heads are used only when today's robot-name flag is set and the cached head
            // list is non-empty; otherwise the default head is kept.
            if (getIsSetRandomName()) {
                RedChatRandomStringBean randomStringBean = getRandomRobotName();
                KLog.d("mmm+randomStringBean:" + randomStringBean);
                if (randomStringBean != null && randomStringBean.getHeadList().size() > 0) {
                    KLog.d("mmm+randomStringBean:" + randomStringBean);
                    int headIndex = random.nextInt(randomStringBean.getHeadList().size());
                    head = randomStringBean.getHeadList().get(headIndex);
                    list.add(head);
                    // Heads and names are paired by index; a head with no name at that index gets
                    // a generated name instead.
                    if (headIndex < randomStringBean.getNameList().size()) {
                        list.add(randomStringBean.getNameList().get(headIndex));
                    } else {
                        list.add(DesensitizationUtils.getShowName(CommonUtil.genUid()));
                    }
                } else {
                    list.add(head);
                    list.add(DesensitizationUtils.getShowName(CommonUtil.genUid()));
                }
            } else {
                list.add(head);
                list.add(DesensitizationUtils.getShowName(CommonUtil.genUid()));
            }
            KLog.d("mmm+randomImage" + head);
        }

        return list;
    }

    /**
     * Returns the fixed greeting unless today's flag is set and the cached list is non-empty, in
     * which case a random entry's content is used.
     */
    public static String getRandomNormalMsg() {
        String msg = "大家好";
        if (getIsSetNormalMsg()) {
            RedChatRandomMsgBean msgBean = getNormalMsg();
            if (msgBean != null && msgBean.getList().size() > 0) {
                msg = msgBean.getList().get(random.nextInt(msgBean.getList().size())).getContent();
            }
        }
        return msg;
    }

    /**
     * Adds a chatType 0 entry with userType 1, which addRedChatRecord does not copy into the user
     * record; head and name come from getRandomImage, and the event carries an empty string.
     */
    public static void sendNormalMsg() {
        RedChatRecordBean.ChatInfo chatInfo = new RedChatRecordBean.ChatInfo();
        chatInfo.setUserType(1);
        chatInfo.setSendType(2);
        chatInfo.setChatType(0);
        chatInfo.setCreateDate(DateUtil.getNowDate());
        List<String> list = getRandomImage();
        // Index 0 is the head and index 1 the name, matching getRandomImage's order.
        chatInfo.setHead(list.get(0));
        chatInfo.setName(list.get(1));
        chatInfo.setMsg(getRandomNormalMsg());
        addRedChatRecord(chatInfo);
        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
    }

    /**
     * userType 2 makes addRedChatRecord also store this entry in the user record; head and name
     * are fixed.
     */
    public static void sendNormalMsgFromUser(String msg) {
        RedChatRecordBean.ChatInfo chatInfo = new RedChatRecordBean.ChatInfo();
        chatInfo.setUserType(2);
        chatInfo.setSendType(2);
        chatInfo.setChatType(0);
        chatInfo.setCreateDate(DateUtil.getNowDate());
        chatInfo.setHead("http://www.redchat.example/static/head/head.png");
        chatInfo.setName("我");
        chatInfo.setMsg(msg);
        addRedChatRecord(chatInfo);
        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
    }

    public static void sendCoinRed() {
        RedChatRecordBean.ChatInfo chatInfo = new RedChatRecordBean.ChatInfo();
        chatInfo.setUserType(1);
        chatInfo.setSendType(1);
        chatInfo.setChatType(1);
        chatInfo.setCreateDate(DateUtil.getNowDate());

        List<String> list = getRandomImage();
        chatInfo.setHead(list.get(0));
        chatInfo.setName(list.get(1));
        // nextInt(20) above 10 means 11 to 19, 9 of the 20 values, giving 666; the other 11 values
        // give 288.
        chatInfo.setMaxCoin(random.nextInt(20) > 10 ? 666 : 288);
        // The label is the coin amount followed by a fixed suffix.
        chatInfo.setRedPaperName(chatInfo.getMaxCoin() + "金币");
        addRedChatRecord(chatInfo);
        // Unlike sendNormalMsg, the refresh event carries the sender's name.
        EventBusHelper.post(new RedChatRefreshRecordEvent(chatInfo.getName()));
    }

    public static void sendActiveRed() {
        RedChatRecordBean.ChatInfo chatInfo = new RedChatRecordBean.ChatInfo();
        chatInfo.setUserType(1);
        chatInfo.setSendType(1);
        chatInfo.setChatType(2);
        chatInfo.setCreateDate(DateUtil.getNowDate());
        List<String> list = getRandomImage();
        chatInfo.setHead(list.get(0));
        chatInfo.setName(list.get(1));
        // Fixed amount of 20, labelled with the amount and a fixed suffix as in sendCoinRed.
        chatInfo.setMaxActive(20);
        chatInfo.setRedPaperName(chatInfo.getMaxActive() + "活跃度");
        addRedChatRecord(chatInfo);
        EventBusHelper.post(new RedChatRefreshRecordEvent(chatInfo.getName()));
    }

    /**
     * Picks a random card from the cached card list; the list itself is checked for null as well
     * as for being empty.
     */
    public static void sendCardRed() {
        List<CardComposeBean> cardList = getRedCardInfo().getList();
        RedChatRecordBean.ChatInfo chatInfo = new RedChatRecordBean.ChatInfo();
        if (cardList != null && cardList.size() > 0) {
            CardComposeBean cardComposeBean = cardList.get(random.nextInt(cardList.size()));
            chatInfo.setUserType(1);
            chatInfo.setSendType(1);
            chatInfo.setChatType(3);
            chatInfo.setCreateDate(DateUtil.getNowDate());
            List<String> list = getRandomImage();
            chatInfo.setHead(list.get(0));
            chatInfo.setName(list.get(1));
            chatInfo.setCardName(cardComposeBean.getName());
            chatInfo.setCardId(cardComposeBean.getId());
            chatInfo.setCardImage(cardComposeBean.getPicture());
            chatInfo.setRedPaperName(cardComposeBean.getName());
            addRedChatRecord(chatInfo);
        } else {
            // Used when no card is cached: fixed head, generated name, and a fixed card name and
            // id, with no card image or label set and no getRandomImage call.
            chatInfo.setUserType(1);
            chatInfo.setSendType(1);
            chatInfo.setChatType(3);
            chatInfo.setCreateDate(DateUtil.getNowDate());
            chatInfo.setHead("http://www.redchat.example/static/head/head.png");
            chatInfo.setName(DesensitizationUtils.getShowName(CommonUtil.genUid()));
            chatInfo.setCardName("银刃赛罗");
            chatInfo.setCardId(372);
            addRedChatRecord(chatInfo);
        }
        EventBusHelper.post(new RedChatRefreshRecordEvent(chatInfo.getName()));
    }

    public static void saveRedCardInfo(RedChatCardBean redChatCardBean) {
        SPUtils.put(RED_CARD_INFO, mGson.toJson(redChatCardBean));
    }

    /**
     * Never returns null: a bean with an empty list is returned when nothing is stored.
     */
    public static RedChatCardBean getRedCardInfo() {
        String redCardInfoStr = (String) SPUtils.get(RED_CARD_INFO, "");
        if (!TextUtils.isEmpty(redCardInfoStr)) {
            return mGson.fromJson(redCardInfoStr, RedChatCardBean.class);
        } else {
            return new RedChatCardBean().setList(new ArrayList<>());
        }
    }

    /**
     * Undated flag, unlike the normal message and robot name flags, so once set it stays set
     * across days.
     */
    public static void setIsRedCard() {
        try {
            SPUtils.put(IS_RED_CARD_INFO, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getIsRedCard() {
        try {
            return (boolean) SPUtils.get(IS_RED_CARD_INFO, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
