/*
 * Describes one guide component. Guide calls getView on each show with its inflater, and MaskView
 * places the returned view using the anchor, the fit and the dp offsets.
 */
package com.pritania.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view that a guide places next to its highlighted target, e.g. a tip bubble with a button.
 */
public interface Component {
    /**
     * Sides of the target the view can sit on.
     */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    /**
     * MaskView centres ANCHOR_OVER on the target and ignores the fit value for it; an unknown
     * anchor is laid out like ANCHOR_BOTTOM.
     */
    int ANCHOR_OVER = 5;

    /**
     * Alignment along that side: with the target's start edge, its end edge, or its centre.
     */
    int FIT_START = 1;
    int FIT_END = 2;
    int FIT_CENTER = 3;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /**
     * Extra shift of the view, in dp.
     */
    int getXOffset();

    int getYOffset();
}
