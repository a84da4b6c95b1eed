/*
 * Persists the scenario id as a String under SCENARIO_ID through SPUtils. getScenarioId returns
 * the empty default before any save.
 */
package com.sw.basiclib.cache.scenario;

import com.sw.basiclib.utils.SPUtils;

/**
 * The TopOn ad scenario picked for this install; empty until saved.
 */
public class SpScenarioId {

    private static final String SCENARIO_ID = "SCENARIO_ID";

    public static void saveScenarioId(String scenarioId) {
        SPUtils.put(SCENARIO_ID, scenarioId);
    }

    public static String getScenarioId() {
        return (String) SPUtils.get(SCENARIO_ID, "");
    }
}
