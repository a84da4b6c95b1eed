/*
 * Preload settings: interval and parallelNum default to 2 and 5, and the two string lists stay
 * null until filled; the class has no setters.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Description: 预加载项
 */
public class PreloadConfigBean {
    private int interval=2;
    private int parallelNum=5;
    private List<String> reward;
    private List<String> flow;

    public int getInterval() {
        return interval;
    }

    public int getParallelNum() {
        return parallelNum;
    }

    public List<String> getReward() {
        return reward;
    }

    public List<String> getFlow() {
        return flow;
    }
}
