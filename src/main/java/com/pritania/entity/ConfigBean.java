/*
 * Plain holder for an int destroy value and share and cache strings, each with a getter and
 * setter; cache starts empty and share starts null.
 */
package com.pritania.entity;

public class ConfigBean {
    private int destroy;
    private String share;
    private String cache="";

    public int getDestroy() {
        return destroy;
    }

    public void setDestroy(int destroy) {
        this.destroy = destroy;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }
}
