/*
 * Guide bubble built from guide_card_compose_component and anchored to the top of its target
 * through GuideTipComponent. onConfirmClick, the override that handles its confirm button,
 * forwards the tap to whichever Listener was set last.
 */
package com.pritania.core.card_compose.component;

import com.pritania.R;
import com.pritania.component.GuideTipComponent;
import com.pritania.widget.guideview.Component;

/**
 * Tip bubble above the draw-card button, with a "知道了" button that calls the listener.
 */
public class GuideCardComposeComponent extends GuideTipComponent {
    private Listener listener;

    public GuideCardComposeComponent() {
        super(R.layout.guide_card_compose_component, Component.ANCHOR_TOP, -10);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirmClick() {
        // Without a listener the tap does nothing here.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface Listener {
        void onConfirm();
    }
}
