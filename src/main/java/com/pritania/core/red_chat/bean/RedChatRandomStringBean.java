/*
 * Plain holder for three independent string lists: a general list, a head list and a name list. No
 * field is initialised, so each getter returns null until its setter has been called.
 */
package com.pritania.core.red_chat.bean;

import java.util.List;

public class RedChatRandomStringBean {
    private List<String> list;
    private List<String> headList;
    private List<String> nameList;


    public void setList(List<String> list) {
        this.list = list;
    }

    public void setHeadList(List<String> headList) {
        this.headList = headList;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    public List<String> getList() {
        return list;
    }

    public List<String> getHeadList() {
        return headList;
    }

    public List<String> getNameList() {
        return nameList;
    }
}
