package com.pritania.game;

import java.util.ArrayList;
import java.util.List;

/**
 * 一笔画 (one-line puzzle) helpers.
 */
public class Util {

    /**
     * The one-line puzzle's levels: one entry per difficulty (难度), each the list of its stages' road
     * grids. The level data is not in the tree, so the list is empty until it is supplied.
     */
    public static class RoadValuesUtil {
        public static final List<List<int[][]>> roadValuesList = new ArrayList<>();
    }
}
