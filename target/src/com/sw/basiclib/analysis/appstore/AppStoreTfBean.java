package com.sw.basiclib.analysis.appstore;

/**
 * Reply body for a channel bind. It has no setters, so values come only from deserialisation, and
 * type is 0 when absent.
 */
public class AppStoreTfBean {

    /**
     * 渠道
     */
    private String channel;

    /**
     * 是否打开
     */
    private boolean open;

    private int type = 0;

    public String getChannel() {
        return channel;
    }


    public boolean isOpen() {
        return open;
    }

    public int getType() {
        return type;
    }


    @Override
    public String toString() {
        return "AppStoreTfBean{" +
                "channel='" + channel + '\'' +
                ", open=" + open +
                ", type=" + type +
                '}';
    }
}
