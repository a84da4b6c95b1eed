/*
 * Stores a per-id chance value for each day, plus three undated integers. The chance key includes
 * today's yyyyMMdd date, so each id starts again from "0" on a new day.
 */
package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpDrawChange {

    private static final String DRAW_CHANGE = "draw_change";
    private static final String NOW_ITEM_POSITION = "now_item_position";
    private static final String NOW_ITEM_COUNT = "now_item_count";
    private static final String NOW_ITEM_ALL_COUNT = "now_item_all_count";

    public static void putDrawChange(String id,double change) {
        try {
            // Saved as a string, which is why the readers parse it back with Double.parseDouble.
            SPUtils.put(DRAW_CHANGE + DateUtil.format("yyyyMMdd", new Date()) + id, String.valueOf(change));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static double getDrawChane(String id) {
        String chance = (String) SPUtils.get(DRAW_CHANGE + DateUtil.format("yyyyMMdd", new Date()) + id,"0");
        return Double.parseDouble(chance);
    }

    /**
     * Adds a random step chosen by level and rounds the result to two decimals. For example, level
     * 3 gives a step of 3 to 10; with a current value of 10 and a random value of 0.5 the step is
     * 6.5, so 16.5 is stored. A total of 12.3456 becomes 1235 / 100 = 12.35. Totals of 99 or more
     * are stored as 99, and the method returns the value read back from storage.
     */
    public static double addDrawChane(String id,int totlaLevel) {
        //根据不同的等级 加不同的百分比
        double now = getDrawChane(id);
        double add;
        if (totlaLevel <= 5) {
            //3-10
            add = Math.random() * 7 + 3;
        }else if (totlaLevel<= 15 ) {
            //2-6
            add = Math.random() * 4 + 2;
        }else{
         //2-4
            add = Math.random() * 2 + 2;
        }
        double total = now + add;
        total = Math.round(total * 100);
        total = total / 100;
        if (total>= 99){
            putDrawChange(id,99);
        }else{
            putDrawChange(id,total);
        }
        return Double.parseDouble((String) SPUtils.get(DRAW_CHANGE + DateUtil.format("yyyyMMdd", new Date()) + id,"0"));
    }

    //记录当前项位置
    public static void putPosition(int position) {
        try {
            SPUtils.put(NOW_ITEM_POSITION, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getPosition() {
        return (int) SPUtils.get(NOW_ITEM_POSITION, 0);
    }

    //记录当前项已完成次数
    public static void putCount(int pos) {
        try {
            SPUtils.put(NOW_ITEM_COUNT, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getCount() {
        return (int) SPUtils.get(NOW_ITEM_COUNT, 0);
    }

    //记录当前项一共需要的次数
    public static void putAllCount(int pos) {
        try {
            SPUtils.put(NOW_ITEM_ALL_COUNT, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getAllCount() {
        return (int) SPUtils.get(NOW_ITEM_ALL_COUNT, 0);
    }
}
