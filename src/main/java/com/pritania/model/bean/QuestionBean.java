/*
 * Maps a quiz response with code and the question list at the top level. A choice is right when
 * its key equals the question's answer, so checking an answer is a string comparison between
 * Select.key and Question.answer.
 */
package com.pritania.model.bean;

import java.util.List;

/**
 * 答题题目(question/get_pk_ques_by_type),接口直接返回 {code, data}: data 是一组题目
 */
public class QuestionBean {
    private int code;
    private List<Question> data;

    public int getCode() {
        return code;
    }

    public List<Question> getData() {
        return data;
    }

    /**
     * 一道题
     */
    public static class Question {
        /**
         * 题干
         */
        private String title;
        /**
         * 选项
         */
        private List<Select> select_list;
        /**
         * 正确选项的 key
         */
        private String answer;

        public String getTitle() {
            return title;
        }

        public List<Select> getSelect_list() {
            return select_list;
        }

        /**
         * Compare it with equals, not ==, since both sides are Strings from the response.
         */
        public String getAnswer() {
            return answer;
        }
    }

    /**
     * 一个选项
     */
    public static class Select {
        /**
         * key is what gets compared with Question.answer; value is the choice's text.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
