package com.pritania.core.card_compose.component;

import android.view.LayoutInflater;
import android.view.View;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.widget.guideview.Component;

/**
 * Tip bubble above the draw-card button, with a "知道了" button that calls the listener.
 */
public class GuideCardComposeComponent implements Component {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_card_compose_component, null);
        view.findViewById(R.id.tv_guide_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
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
        return -10;
    }

    public interface Listener {
        void onConfirm();
    }
}
