/*
 * Holds a share record's code, URL, image, name, jd, balance and activity fields, plus a list of
 * helper entries, with the JSON createTime mapped to createTimeX. Apart from helpList, the
 * top-level fields have getters only, while the nested HelpListBean has setters for most of its
 * fields. Both types are Serializable, so the object can be written out whole when helpList holds
 * a Serializable list.
 */
package com.pritania.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KnifeInfoBean implements Serializable {

    private int type;
    private String activityImg;
    private double jd;
    private String shareCode;
    private double balance;
    private String imgUrl;
    private String name;
    private String shareUrl;
    private String actiivityName;
    @SerializedName("createTime")
    private String createTimeX;
    private List<HelpListBean> helpList;

    @Override
    public String toString() {
        // Prints only shareCode, imgUrl, name, shareUrl and jd; type, balance, the activity
        // fields, createTimeX and helpList are left out.
        return "KnifeInfoBean{" +
                "shareCode='" + shareCode + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", name='" + name + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", jd=" + jd +
                '}';
    }

    public String getActivityImg() {
        return activityImg;
    }

    public double getBalance() {
        return balance;
    }

    public String getActiivityName() {
        return actiivityName;
    }

    public int getType() {
        return type;
    }

    public String getCreateTimeX() {
        return createTimeX;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public double getJd() {
        return jd;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public List<HelpListBean> getHelpList() {
        return helpList;
    }

    public void setHelpList(List<HelpListBean> helpList) {
        this.helpList = helpList;
    }

    /**
     * Separate from KnifeCodeBean.HelpListBean: it has no wxId and no toString, and every field
     * except name and type has a setter.
     */
    public static class HelpListBean implements Serializable {
        private int helpId;
        private String helpImg;
        /**
         * Read from the JSON key createTime, like the outer class's createTimeX.
         */
        @SerializedName("createTime")
        private String createTimeX;
        private int shareId;
        private int helpCount;
        private String name;
        private int type;
        private int id;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHelpId() {
            return helpId;
        }

        public void setHelpId(int helpId) {
            this.helpId = helpId;
        }

        public String getHelpImg() {
            return helpImg;
        }

        public void setHelpImg(String helpImg) {
            this.helpImg = helpImg;
        }

        public String getCreateTimeX() {
            return createTimeX;
        }

        public void setCreateTimeX(String createTimeX) {
            this.createTimeX = createTimeX;
        }

        public int getShareId() {
            return shareId;
        }

        public void setShareId(int shareId) {
            this.shareId = shareId;
        }

        public int getHelpCount() {
            return helpCount;
        }

        public void setHelpCount(int helpCount) {
            this.helpCount = helpCount;
        }
    }
}
