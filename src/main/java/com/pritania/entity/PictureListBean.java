/*
 * Holds the Picture list under news; getNews returns it as stored, possibly null.
 */
package com.pritania.entity;

import java.util.List;

public class PictureListBean {

    private List<Picture> news;

    public List<Picture> getNews() {
        return news;
    }
}
