/*
 * Maps a task type to a count and a label. getActiveNum returns 1 to 5 unchanged, 6 as 3 and
 * anything else as 2, so 7 gives 2; getTaskName gives 6 and 7 their own labels and all other types
 * the default one.
 */
package com.pritania.util;

public class ActiveBallHelper {

    public static int getActiveNum(int type) {
        int activeNum;
        if (type == 5) {
            activeNum = 5;
        } else if (type == 4) {
            activeNum = 4;
        } else if (type == 3 || type == 6) {
            activeNum = 3;
        } else if (type == 2) {
            activeNum = 2;
        } else if (type == 1) {
            activeNum = 1;
        } else {
            activeNum = 2;
        }

        return activeNum;
    }

    public static String getTaskName(int type){
        String name="看视频";
        if(type==6){
            name="签到";
        }else if(type==7){
            name="分享";
        }
        return name;
    }
}
