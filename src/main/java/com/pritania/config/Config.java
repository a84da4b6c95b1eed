package com.pritania.config;

/**
 * 全局设置
 */
public class Config {

    /**
     * 商品风格：开广告时请求带 STYLE_ID，关广告时带 STYLE_ID + 100
     */
    public static final int STYLE_ID = 3;

    /**
     * 主页插屏间隔（秒），0 为关闭；启动时由 config/showNewAd3 下发
     */
    public static int INSERT_TIME = 0;
}
