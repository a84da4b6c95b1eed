package com.pritania.model.bean;

import java.util.List;

/**
 * 答题题目
 */
public class QuestionBean {

    /**
     * 一道题
     */
    public static class Question {
        /**
         * 选项
         */
        private List<Select> select_list;

        public List<Select> getSelect_list() {
            return select_list;
        }
    }

    /**
     * 一个选项
     */
    public static class Select {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
