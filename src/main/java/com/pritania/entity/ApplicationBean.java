/*
 * Holds a package string and an app name given to the constructor, exposed through two getters.
 */
package com.pritania.entity;

public class ApplicationBean {
    String pkg="";
    String appName="";

    public ApplicationBean(String pkg, String appName) {
        this.pkg = pkg;
        this.appName = appName;
    }

    public String getPkg() {
        return pkg;
    }


    public String getAppName() {
        return appName;
    }
}
