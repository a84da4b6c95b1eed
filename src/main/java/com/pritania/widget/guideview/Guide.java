/*
 * Turns a GuideBuilder's settings into a MaskView added over the activity's decor view. show
 * converts the target's window position to decor coordinates, widens it by the padding, builds the
 * dim colour and adds each component's view. maskView also serves as the shown flag, so repeated
 * show or dismiss calls do nothing.
 */
package com.pritania.widget.guideview;

import android.app.Activity;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pritania.util.DpAndPx;

/**
 * A guide overlay made by GuideBuilder. show() covers the whole window with the dim colour, leaves
 * the target view (plus its padding) clear and places the components next to it. The overlay takes
 * all touches, so the screen below cannot be used until the guide is dismissed.
 */
public class Guide {
    private final GuideBuilder builder;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View target = builder.targetView;
        int[] targetLocation = new int[2];
        // The target's position and size are read once, here; a target that is not yet laid out
        // gives an empty hole at the origin.
        target.getLocationInWindow(targetLocation);
        int[] decorLocation = new int[2];
        decorView.getLocationInWindow(decorLocation);
        // Both positions are window coordinates, so subtracting gives coordinates inside the decor
        // view, where the overlay draws.
        float left = targetLocation[0] - decorLocation[0];
        float top = targetLocation[1] - decorLocation[1];
        RectF targetRect = new RectF(left - builder.paddingLeft, top - builder.paddingTop,
                left + target.getWidth() + builder.paddingRight, top + target.getHeight() + builder.paddingBottom);

        int color = ContextCompat.getColor(activity, builder.fullingColorId);
        // The resource colour's own alpha is replaced by builder.alpha. Example: black with alpha
        // 153 gives 0x99000000.
        color = (builder.alpha << 24) | (color & 0x00FFFFFF);
        maskView = new MaskView(activity, targetRect, builder.highTargetCorner, color);

        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            // getView is called again on every show; offsets are converted from dp to px here.
            maskView.addComponent(component.getView(inflater), component.getAnchor(), component.getFitPosition(),
                    DpAndPx.dip2px(component.getXOffset()), DpAndPx.dip2px(component.getYOffset()));
        }
        // The listener is set even when autoDismiss is false, because it makes the overlay
        // clickable so that it consumes the taps.
        maskView.setOnClickListener(v -> {
            if (builder.autoDismiss) {
                dismiss();
            }
        });
        decorView.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onVisibilityChangedListener != null) {
            // onShown is reported only after the overlay is in the view tree.
            builder.onVisibilityChangedListener.onShown();
        }
    }

    /**
     * Removes the overlay and reports it once; later calls do nothing.
     */
    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        // maskView is cleared before onDismiss, so the listener may call show again.
        maskView = null;
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onDismiss();
        }
    }
}
