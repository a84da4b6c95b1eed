/*
 * Holds the fixed level data of the one-line puzzle as nested lists; a stage is picked as
 * roadValuesList.get(difficulty).get(stage), giving a grid indexed [row][column].
 */
package com.pritania.game;

import java.util.Arrays;
import java.util.List;

/**
 * 一笔画 (one-line puzzle) helpers.
 */
public class Util {

    /**
     * The one-line puzzle's levels: one entry per difficulty (难度), each the list of its stages' road
     * grids. In a grid 0 is no road, 1 a cell to pass and 2 the start; every stage can be passed in one
     * stroke from its start.
     */
    public static class RoadValuesUtil {
        /**
         * Three difficulties with three stages each, the grids growing from 3x3 to 5 rows by 6
         * columns. In the first stage the 7 road cells run from the start at row 0 column 0, right
         * twice, down the right edge and back along the bottom row. The outer lists are fixed
         * size, but the int arrays are shared and writable, so any edit to a grid stays for every
         * later read.
         */
        public static final List<List<int[][]>> roadValuesList = Arrays.asList(
                Arrays.asList(
                        new int[][]{{2, 1, 1}, {0, 0, 1}, {1, 1, 1}},
                        new int[][]{{2, 1, 1}, {1, 1, 1}, {1, 1, 1}},
                        new int[][]{{1, 1, 1, 1}, {1, 0, 0, 1}, {2, 0, 1, 1}}),
                Arrays.asList(
                        new int[][]{{2, 1, 1, 1}, {1, 1, 1, 1}, {1, 1, 1, 1}, {1, 1, 1, 1}},
                        new int[][]{{1, 1, 1, 0}, {1, 0, 1, 1}, {1, 1, 0, 1}, {0, 2, 1, 1}},
                        new int[][]{{2, 1, 1, 1, 1}, {0, 0, 0, 0, 1}, {1, 1, 1, 1, 1}, {1, 0, 0, 0, 0}, {1, 1, 1, 1, 1}}),
                Arrays.asList(
                        new int[][]{{2, 1, 1, 1, 1}, {1, 1, 1, 1, 1}, {1, 1, 1, 1, 1}, {1, 1, 1, 1, 1}, {1, 1, 1, 1, 1}},
                        new int[][]{{2, 1, 1, 1, 1}, {1, 1, 1, 1, 1}, {1, 1, 0, 1, 1}, {1, 1, 1, 1, 1}, {1, 1, 1, 1, 1}},
                        new int[][]{{1, 1, 1, 1, 1, 2}, {1, 1, 1, 1, 1, 1}, {1, 1, 1, 1, 1, 1}, {1, 1, 1, 1, 1, 1}, {1, 1, 1, 1, 1, 1}}));
    }
}
