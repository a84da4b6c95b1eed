/*
 * Supplies GuideTipComponent with the guide_free_component layout, Component.ANCHOR_BOTTOM and a y
 * offset of 10. The click is ignored until setListener stores a listener, and a later call
 * replaces it.
 */
package com.pritania.component;

import com.pritania.R;
import com.pritania.widget.guideview.Component;

/**
 * Tip bubble under the GO button of the free board, with a "知道了" button that calls the listener.
 */
public class GuideFreeComponent extends GuideTipComponent {
    private Listener listener;

    public GuideFreeComponent() {
        super(R.layout.guide_free_component, Component.ANCHOR_BOTTOM, 10);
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
