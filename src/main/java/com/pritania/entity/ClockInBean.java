/*
 * Three read-only strings with no setters, so a skin cannot be changed once read; null means the
 * field was absent.
 */
package com.pritania.entity;

/**
 * A skin to clock in for (daka/get_cache_pifu); also kept in SpClockIn as the chosen skin.
 * realName is the app name the skin belongs to.
 */
public class ClockInBean {

    private String name;
    private String realName;
    /**
     * 皮肤图片
     */
    private String img;

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getImg() {
        return img;
    }
}
