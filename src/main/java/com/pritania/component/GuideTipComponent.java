/*
 * Keeps the three constructor values and returns them through the Component getters. Every bubble
 * is centred with FIT_CENTER and an x offset of 0, so the subclasses only choose the layout, the
 * side and the vertical shift.
 */
package com.pritania.component;

import android.view.LayoutInflater;
import android.view.View;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.widget.guideview.Component;

/**
 * What the guides' tip bubbles share: the bubble's layout has a tv_guide_confirm button that calls
 * onConfirmClick(), and the bubble sits centred on one side of the highlighted view (anchor), moved
 * yOffset up or down. The subclasses give the layout and place, and forward the click to their own
 * listener.
 */
public abstract class GuideTipComponent implements Component {
    private final int layoutId;
    private final int anchor;
    private final int yOffset;

    protected GuideTipComponent(int layoutId, int anchor, int yOffset) {
        this.layoutId = layoutId;
        this.anchor = anchor;
        this.yOffset = yOffset;
    }

    protected abstract void onConfirmClick();

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflating with a null parent leaves placement to the guide view. If the layout lacks
        // tv_guide_confirm, findViewById returns null and setting the listener throws.
        View view = inflater.inflate(layoutId, null);
        view.findViewById(R.id.tv_guide_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                onConfirmClick();
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
