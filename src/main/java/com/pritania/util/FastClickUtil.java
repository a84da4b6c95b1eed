/*
 * Debounces taps: isFastClick reports true when the same id is tapped again within DEBOUNCE
 * milliseconds of the last accepted tap. Otherwise it records the tap and plays the click sound.
 */
package com.pritania.util;

import com.pritania.MyApplication;
import com.pritania.R;

/**
 * ===============Description===============
 * 快速点击验证
 */
public class FastClickUtil {
    public static final int  DEBOUNCE = 1000;
    private static long lastClickTime;
    private static int lastClickID;
    private FastClickUtil(){
    }
    public static boolean isFastClick(int clickId){
        long time = System.currentTimeMillis();
        long count = time - lastClickTime;
        // A gap of zero or less, as when the clock steps back, counts as a new tap.
        if ( 0< count && count < DEBOUNCE && lastClickID==clickId){
            return true;
        }
        lastClickTime = time;
        lastClickID = clickId;
        MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click);
        return false;
    }
}
