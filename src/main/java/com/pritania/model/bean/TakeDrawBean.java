/*
 * Read-only result of taking part in a draw: a status code, and data holding my draw count and the
 * total participant count. These are the same two counts that SnapUpDetailsBean.Item can overwrite
 * through its setters.
 */
package com.pritania.model.bean;

/**
 * 参与抽奖的结果(snapUpNew/takeDrawNew),接口直接返回 {code, data}
 */
public class TakeDrawBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * 我的参与次数
         */
        private int drawCount;
        /**
         * 总参与人次
         */
        private int allDrawCount;

        public int getDrawCount() {
            return drawCount;
        }

        public int getAllDrawCount() {
            return allDrawCount;
        }
    }
}
