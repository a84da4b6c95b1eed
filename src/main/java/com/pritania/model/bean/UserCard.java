/*
 * Holds one user's card state: an expiry date, a product, nine integer card counters, a float
 * progress and three task strings, plus a millisecond update stamp. init() fills every field
 * except prod with its start values, and getCount() totals the counters.
 */
package com.pritania.model.bean;

import com.pritania.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserCard {
    private Date expireDate;//过期日期
    private CardBean.Data prod;
    private List<Integer> cards;
    private float progress = 0; //进度
    private List<String> task;//任务
    private long modifyDate;//更新日期

    /**
     * Resets the card: expiry is DateUtil.addDay applied to now with 3, all nine counters are 0,
     * progress is 0, all three tasks are empty strings, and modifyDate is the current epoch
     * milliseconds; prod is left unchanged.
     */
    public void init() {
        expireDate = DateUtil.addDay(new Date(), 3);
        cards = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            cards.add(0);
        }
        progress = 0;
        task = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            task.add("");
        }
        modifyDate = System.currentTimeMillis();
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public CardBean.Data getProd() {
        return prod;
    }

    public void setProd(CardBean.Data prod) {
        this.prod = prod;
    }

    public List<Integer> getCards() {
        return cards;
    }

    public void setCards(List<Integer> cards) {
        this.cards = cards;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public List<String> getTask() {
        return task;
    }

    public void setTask(List<String> task) {
        this.task = task;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * Sums the counters, so [1, 0, 2, 0, 0, 0, 0, 0, 0] gives 3; a null list gives 0, a null
     * element throws NullPointerException on unboxing, and an int sum wraps on overflow.
     */
    public int getCount() {
        if (cards == null) {
            return 0;
        }
        int dayCount = 0;
        for (Integer c : cards) {
            dayCount += c;
        }
        return dayCount;
    }
}
