/*
 * getScene returns each scene's lowercase text. Renaming a constant does not change what is sent,
 * but editing its string does.
 */
package com.sw.risk.api.common;

/**
 * What a risk report is about (the scene name goes to the risk SDK and to the server).
 */
public enum Scene {
    LOGIN("login"),
    WITHDRAWAL("withdrawal"),
    REWARD("reward");

    private final String scene;

    Scene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
