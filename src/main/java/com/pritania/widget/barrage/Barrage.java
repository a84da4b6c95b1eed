/*
 * An immutable value holding one message's text and the image reference that BarrageView passes to
 * ImageUtils.loadImg when it builds the row.
 */
package com.pritania.widget.barrage;

/**
 * One bullet message: a line of text and the avatar image shown before it.
 */
public class Barrage {
    private final String content;
    private final String imgUrl;

    public Barrage(String content, String imgUrl) {
        this.content = content;
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
