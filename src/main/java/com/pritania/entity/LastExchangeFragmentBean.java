/*
 * Holds one item's image, name, pid, a long countDown and a String type, read through getters,
 * with no setters and only the default constructor.
 */
package com.pritania.entity;

public class LastExchangeFragmentBean {

    private String img;
    private String name;
    private int pid;
    private long countDown;
    private String type;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public long getCountDown() {
        return countDown;
    }

    public String getType() {
        return type;
    }

}
