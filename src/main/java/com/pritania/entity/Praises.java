/*
 * Holds one praise as shown in the praise list: the author's avatar and name, the text, its day
 * and the attached images.
 */
package com.pritania.entity;

/**
 * A user's praise of a received prize (app/getPraisies). imgList is one comma-separated string of
 * image URLs.
 */
public class Praises {

    private String headUrl;
    private String name;
    private String content;
    private String day;
    /**
     * Split on commas to get each URL; it stays null if the response omits it.
     */
    private String imgList;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getDay() {
        return day;
    }

    public String getImgList() {
        return imgList;
    }
}
