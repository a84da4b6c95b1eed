/*
 * Serializable wrapper around a list of winners; getList returns the stored list as is, which is
 * null until setList is called.
 */
package com.pritania.entity;

import java.io.Serializable;
import java.util.List;

public class WinnerListBean implements Serializable {
    private List<WinnerInfoBean> list;

    public List<WinnerInfoBean> getList() {
        return list;
    }

    public void setList(List<WinnerInfoBean> list) {
        this.list = list;
    }
}
