/*
 * Filled from server JSON by field name. cacheTime is the only field the app changes, through
 * setCacheTime. posId is public and read directly.
 */
package com.sw.basiclib.entity;

/**
 * A custom rewarded-video placement from the server config: its TopOn id and name, and cacheTime, the seconds since
 * it was last preloaded (counted by the app).
 */
public class DiyAutoRewardBean {

    public String posId;
    private String posName;
    private int cacheTime;

    public String getPosName() {
        return posName;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
}
