// Stand-in for FloatingX 1.x (io.github.petterpx:floatingx), written from the app's callers.
package com.petterp.floatingx.assist.helper;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.petterp.floatingx.assist.FxGravity;

/**
 * The settings of one app-wide floating view, made with {@link #builder()} and given to FloatingX.install.
 */
public class AppHelper {

    public final Context context;
    public final int layoutId;
    public final boolean enableTouch;
    public final FxGravity gravity;
    public final float edgeOffset;
    public final String tag;
    public final FrameLayout.LayoutParams managerParams;
    public final boolean enableFx;

    private AppHelper(Builder builder) {
        context = builder.context;
        layoutId = builder.layoutId;
        enableTouch = builder.enableTouch;
        gravity = builder.gravity;
        edgeOffset = builder.edgeOffset;
        tag = builder.tag;
        managerParams = builder.managerParams;
        enableFx = builder.enableFx;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private int layoutId;
        private boolean enableTouch = true;
        private FxGravity gravity = FxGravity.RIGHT_OR_TOP;
        private float edgeOffset;
        private String tag = "";
        private FrameLayout.LayoutParams managerParams;
        private boolean enableFx;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLayout(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** With touch off the view doesn't take clicks unless configControl(tag).setEnableClick(true). */
        public Builder setEnableTouch(boolean enableTouch) {
            this.enableTouch = enableTouch;
            return this;
        }

        /** Snapping to the edge after a drag; this stand-in has no dragging (the app turns touch off). */
        public Builder setEnableEdgeAdsorption(boolean enable) {
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Distance in pixels from the edges the gravity puts the view against. */
        public Builder setEdgeOffset(float edgeOffset) {
            this.edgeOffset = edgeOffset;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Size of the floating view. */
        public Builder setManagerParams(FrameLayout.LayoutParams params) {
            this.managerParams = params;
            return this;
        }

        /** Shows the view as soon as it is installed. */
        public Builder enableFx() {
            this.enableFx = true;
            return this;
        }

        public AppHelper build() {
            return new AppHelper(this);
        }
    }
}
