/*
 * Keeps the music switch under one SPUtils key. setMusic prints and swallows any write failure,
 * and isOpenMusic returns true until a false value is stored.
 */
package com.pritania.cache.music;

import com.sw.basiclib.utils.SPUtils;

/**
 * 音乐开关
 */
public class SpMusic {

    private static final String OPEN_MUSIC = "open_music";

    public static void setMusic(boolean open) {
        try {
            SPUtils.put(OPEN_MUSIC, open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Music is on until it is turned off.
     */
    public static boolean isOpenMusic() {
        return (boolean) SPUtils.get(OPEN_MUSIC, true);
    }
}
