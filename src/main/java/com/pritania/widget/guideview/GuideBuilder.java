/*
 * A mutable builder whose package-private fields Guide reads directly on each show, not at
 * createGuide, so changes made after createGuide still affect later shows. Every setter returns
 * this for chaining. By default the dim is opaque black, the highlight is square with no padding,
 * a tap does not close the guide and there are no components.
 */
package com.pritania.widget.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a guide overlay: the view to highlight, the dim colour and its alpha,
 * the highlight's corner radius and padding (in px), whether a tap anywhere closes it, the
 * components shown next to the target and a listener for showing and closing.
 */
public class GuideBuilder {
    /**
     * Must be set before show; show calls methods on it with no null check.
     */
    View targetView;
    int fullingColorId = android.R.color.black;
    int alpha = 255;
    /**
     * Used as both the x and y radius of the rounded hole.
     */
    int highTargetCorner;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    /**
     * Defaults to false, so taps on the overlay are consumed but close nothing.
     */
    boolean autoDismiss;
    OnVisibilityChangedListener onVisibilityChangedListener;
    /**
     * The order is kept: components added later are added to the overlay later and drawn over
     * earlier ones. Adding the same component twice shows its view twice.
     */
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * Colour resource of the dimmed area.
     */
    public GuideBuilder setFullingColorId(int fullingColorId) {
        this.fullingColorId = fullingColorId;
        return this;
    }

    /**
     * Opacity of the dimmed area, 0 (clear) to 255 (opaque).
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        // Overwrites all four sides, so a single side set before this call is lost; call the
        // per-side setters after it.
        paddingLeft = padding;
        paddingTop = padding;
        paddingRight = padding;
        paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        paddingBottom = padding;
        return this;
    }

    /**
     * When true, a tap anywhere on the overlay closes the guide. Otherwise only the components'
     * own controls (through Guide.dismiss) close it.
     */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        // The Guide keeps a reference to this builder, not a snapshot of it.
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
