/*
 * Holds one category tab: title is what the tab shows and id tells categories apart.
 */
package com.pritania.entity;

/**
 * A welfare category (a tab). realName is the app name the category stands for, matched against
 * the installed apps.
 */
public class Type {

    private int id;
    private String title;
    /**
     * Compared as text with installed app names; null when the response omits it.
     */
    private String realName;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRealName() {
        return realName;
    }
}
