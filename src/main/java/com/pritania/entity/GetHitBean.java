/*
 * Only countDown has a setter, so a caller can store a new remaining time locally, e.g. 59000
 * after 60000, while the other fields stay as read.
 */
package com.pritania.entity;

/**
 * The critical-hit prize record from app/addHitRecord and app/getHitRecord. countDown is the time
 * left in milliseconds; count is the number of friends invited so far.
 */
public class GetHitBean {

    private int id;
    private String name;
    private String img;
    private int typeId;
    private int count;
    /**
     * At most 2147483647 milliseconds, about 24.8 days, fit in this int.
     */
    private int countDown;
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getCount() {
        return count;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getStatus() {
        return status;
    }
}
