/*
 * Names each ad type and pairs it with a numeric code and a display label.
 */
package com.pritania.plugs;

/**
 * Description: 广告类型
 */
public enum AdvertisementEnum {
    VIDEO(1, "激励视频"),
    OPEN_SCREEN(2, "开屏"),//开屏
    TABLE_SCREEN(3, "插屏"),//插屏
    INFO_STREAM(4, "信息流"),//信息流
    BANNER(5, "轮播图"),//轮播图
    FULL_SCREEN_VEDIO(6, "全屏视频");

    AdvertisementEnum(int value, String name){
        this.value = value;
        this.name = name;
    }

    private final int value;
    private final String name;

    /**
     * Returns the numeric code, for example 5 for BANNER.
     */
    public int value() {
        return this.value;
    }
}
