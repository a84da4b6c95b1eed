/*
 * Describes one shop item with prices, images, a link target and flags, plus a selection flag for
 * the UI. Identity rests on pid alone: equals and hashCode both use only pid, so collections treat
 * two objects with the same pid as one item, whatever their other fields hold. Most fields have
 * only getters; setters exist just for pid, amount, img, typeId, name, collect and isChecked.
 */
package com.pritania.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Description: 商品
 */
public class Product implements Serializable {
    private int pid; // 商品id
    private String name; // 商品名字
    /**
     * amount is a float while price is a double; the two are stored and returned separately with
     * no conversion between them.
     */
    private float amount; // 商品价格
    private int isLimit; // 是否只限新人兑换
    private String img; // 商品图片地址
    private String imgs; // 商品详情图片地址
    private String desc1; // 商品简介
    private int convertCount; // 兑换人数
    private String createTime; // 创建时间
    private int typeId; // 商品分类id
    private int toType; // 商品跳转类型
    private String url; // 商品详情地址
    private int proxyId; // 用于关联商品
    private boolean collect; // 是否收藏商品
    private double price; // 会员价
    /**
     * 是否热推
     */
    private boolean isHot;
    /**
     * Changed through setChecked and not part of equals or hashCode, so toggling it does not move
     * the object within a HashSet or HashMap.
     */
    private boolean isChecked;
    /**
     * Starts as "", and getRealName also maps null and the text "null" to "", so callers never
     * receive null from it.
     */
    private String realName="";

    public String getRealName() {
        try {
            if (realName==null){
                return "";
            }
            // TextUtils.equals compares content, so a value spelled exactly "null" becomes "",
            // while "NULL" or " null" are returned unchanged.
            if (TextUtils.equals("null",realName)){
                return "";
            }
            return realName;
        }catch (Exception e){
            return "";
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isHot() {
        return isHot;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getPrice() {
        return price;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isCollect() {
        return collect;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getImgs() {
        return imgs;
    }

    public int getProxyId() {
        return proxyId;
    }

    public int getToType() {
        return toType;
    }

    public String getUrl() {
        return url;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public float getAmount() {
        return amount;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public String getImg() {
        return img;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getConvertCount() {
        return convertCount;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 重写equals方法，当pid值一样时，认为是同一个product对象
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain Product, even with the same pid.
        if (o == null || getClass() != o.getClass()) return false;
        Product product = (Product) o;
        // Only pid is compared: pid 7 named "A" equals pid 7 named "B" at a different amount, so a
        // HashSet keeps only the first one added.
        return pid == product.pid;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals uses, so equal products always have equal hash
        // codes.
        return Objects.hash(pid);
    }

    @Override
    public String toString() {
        // realName is not included in this text.
        return "Product{" +
                "pid=" + pid +
                ", name='" + name + '\'' +
                ", amount=" + amount +
                ", isLimit=" + isLimit +
                ", img='" + img + '\'' +
                ", imgs='" + imgs + '\'' +
                ", desc1='" + desc1 + '\'' +
                ", convertCount=" + convertCount +
                ", createTime='" + createTime + '\'' +
                ", typeId=" + typeId +
                ", toType=" + toType +
                ", url='" + url + '\'' +
                ", proxyId=" + proxyId +
                ", collect=" + collect +
                ", price=" + price +
                ", isHot=" + isHot +
                ", isChecked=" + isChecked +
                '}';
    }
}
