/*
 * Supplies GuideTipComponent with the guide_draw_fragment_first layout, Component.ANCHOR_BOTTOM
 * and a y offset of 10. Before setListener stores a listener, the confirm click does nothing; a
 * later call replaces the listener.
 */
package com.pritania.component;

import com.pritania.R;
import com.pritania.widget.guideview.Component;

/**
 * Tip bubble under the remaining-draws counter, with a "下一步" button that calls the listener.
 */
public class GuideDrawFragmentFirst extends GuideTipComponent {
    private Listener listener;

    public GuideDrawFragmentFirst() {
        super(R.layout.guide_draw_fragment_first, Component.ANCHOR_BOTTOM, 10);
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
