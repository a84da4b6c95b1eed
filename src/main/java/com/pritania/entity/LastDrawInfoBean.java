/*
 * Read-only ids and image of the last draw; the ints default to 0 and img to null when absent.
 */
package com.pritania.entity;

/**
 * The user's last fragment draw, from user_exchange/getLastDrawInfo.
 */
public class LastDrawInfoBean {

    private int pid;
    private int queueId;
    private int type;
    private String img;

    public int getPid() {
        return pid;
    }

    public int getQueueId() {
        return queueId;
    }

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }
}
