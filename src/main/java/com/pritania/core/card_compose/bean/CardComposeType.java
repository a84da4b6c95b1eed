/*
 * A serializable value describing a card type: an id, a type string, an image, and a real name
 * that is only read in this class. Equality and hashing consider only the id and the type string,
 * so two instances with different images or names are equal.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 卡牌合成碎片
 */
public class CardComposeType implements Serializable {


    /**
     * 卡牌类型
     */
    private int cardTypeId;
    /**
     * 卡牌类型
     */
    private String cardType;
    /**
     * 图片
     */
    private String image;
    /**
     * 真实名称
     */
    private String realName;

    public int getCardTypeId() {
        return cardTypeId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getImage() {
        return image;
    }

    public void setCardTypeId(int cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRealName() {
        return realName;
    }

    public CardComposeType() {
    }

    /**
     * This constructor does not set the real name, so it stays null.
     */
    public CardComposeType(int cardTypeId, String cardType, String image) {
        this.cardTypeId = cardTypeId;
        this.cardType = cardType;
        this.image = image;
    }

    /**
     * Two objects are equal only when they have the same class, the same id and the same type
     * string. A null type string matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardComposeType that = (CardComposeType) o;
        return cardTypeId == that.cardTypeId && Objects.equals(cardType, that.cardType);
    }

    /**
     * The hash is built from the same two fields as equals, so equal objects share a hash in sets
     * and maps.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cardTypeId, cardType);
    }
}
