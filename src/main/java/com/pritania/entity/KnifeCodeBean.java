/*
 * Carries a record with a share code, scores, balances, activity data and the list of helpers,
 * read from JSON by Gson using field names and @SerializedName keys. Only helpList has a setter;
 * every other value is read through getters after parsing. This class and its nested HelpListBean
 * are Serializable, so the whole record can be passed in a Bundle or Intent.
 */
package com.pritania.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KnifeCodeBean implements Serializable {

    /**
     * The JSON key "integral" lands here and "getIntegral" lands in rewardScore. The Java names
     * can change freely, but the annotation strings must match the JSON.
     */
    @SerializedName("integral")
    private double allScore;
    @SerializedName("getIntegral")
    private double rewardScore;
    private String activityImg;
    private int type;
    private String activityName;
    /**
     * Filled from the JSON key "createTime"; the X suffix exists only in Java.
     */
    @SerializedName("createTime")
    private String createTimeX;
    private String shareCode;
    private int helpCount;
    private double balance;
    private double jd;
    private String downloadUrl;

    /**
     * Stays null when the JSON has no helpList key; setHelpList lets callers replace the list.
     */
    private List<HelpListBean> helpList;

    public double getAllScore() {
        return allScore;
    }

    public double getRewardScore() {
        return rewardScore;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public int getType() {
        return type;
    }

    public String getActivityName() {
        return activityName;
    }

    public double getBalance() {
        return balance;
    }

    public List<HelpListBean> getHelpList() {
        return helpList;
    }

    public String getCreateTimeX() {
        return createTimeX;
    }

    public void setHelpList(List<HelpListBean> helpList) {
        this.helpList = helpList;
    }

    public String getShareCode() {
        return shareCode;
    }

    public int getHelpCount() {
        return helpCount;
    }

    public double getJd() {
        return jd;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * This entry type is separate from KnifeInfoBean.HelpListBean even though the fields overlap;
     * it adds wxId and has no setters.
     */
    public static class HelpListBean implements Serializable {
        private int helpId;
        private String helpImg;
        @SerializedName("createTime")
        private String createTimeX;
        private int shareId;
        private int helpCount;
        private String wxId;
        private String name;
        private int type;
        private int id;

        @Override
        public String toString() {
            // Prints id, helpId, helpImg, createTimeX, shareId, helpCount and name, and leaves out
            // type and wxId.
            return "HelpListBean{" +
                    "id=" + id +
                    ", helpId=" + helpId +
                    ", helpImg='" + helpImg + '\'' +
                    ", createTimeX='" + createTimeX + '\'' +
                    ", shareId=" + shareId +
                    ", helpCount=" + helpCount +
                    ", name='" + name + '\'' +
                    '}';
        }

        public int getType() {
            return type;
        }

        public String getWxId() {
            return wxId;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getHelpId() {
            return helpId;
        }

        public String getHelpImg() {
            return helpImg;
        }

        public String getCreateTimeX() {
            return createTimeX;
        }

        public int getShareId() {
            return shareId;
        }

        public int getHelpCount() {
            return helpCount;
        }
    }
}
