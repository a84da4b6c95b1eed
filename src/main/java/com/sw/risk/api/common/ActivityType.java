/*
 * Each constant carries the integer code sent for it. OTHER is 0.
 */
package com.sw.risk.api.common;

/**
 * Which activity a reward came from.
 */
public enum ActivityType {
    OTHER(0);

    private final int type;

    ActivityType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
