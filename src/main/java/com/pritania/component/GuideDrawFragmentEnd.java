/*
 * Supplies GuideTipComponent with the guide_draw_fragment_end layout, Component.ANCHOR_TOP and a y
 * offset of -10. A click reaches onConfirm only after setListener stores a non-null listener, and
 * each call replaces the last one.
 */
package com.pritania.component;

import com.pritania.R;
import com.pritania.widget.guideview.Component;

/**
 * Tip bubble above the get-more-draws buttons, with a "知道了" button that calls the listener.
 */
public class GuideDrawFragmentEnd extends GuideTipComponent {
    private Listener listener;

    public GuideDrawFragmentEnd() {
        super(R.layout.guide_draw_fragment_end, Component.ANCHOR_TOP, -10);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface Listener {
        void onConfirm();
    }
}
