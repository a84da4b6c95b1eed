// Stand-in for the Skeleton library (com.ethanhua:skeleton), written from the app's callers: show() puts the
// inflated skeleton layout in the bound view's place in its parent (same index, same layout params), hide() puts
// the bound view back. No shimmer is drawn (the app always turns it off).
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public class ViewSkeletonScreen implements SkeletonScreen {

    private final View actualView;
    private final int skeletonLayout;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        skeletonLayout = builder.skeletonLayout;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) actualView.getParent();
        if (parent == null) {
            return;
        }
        if (skeletonView == null) {
            skeletonView = LayoutInflater.from(actualView.getContext()).inflate(skeletonLayout, parent, false);
        }
        swap(parent, actualView, skeletonView);
    }

    @Override
    public void hide() {
        if (skeletonView != null && skeletonView.getParent() instanceof ViewGroup) {
            swap((ViewGroup) skeletonView.getParent(), skeletonView, actualView);
        }
    }

    private static void swap(ViewGroup parent, View out, View in) {
        int index = parent.indexOfChild(out);
        ViewGroup.LayoutParams params = out.getLayoutParams();
        parent.removeViewAt(index);
        if (in.getParent() != null) {
            ((ViewGroup) in.getParent()).removeView(in);
        }
        // the bound view's id stays with it; the skeleton takes its place and its size
        parent.addView(in, index, params);
    }

    public static class Builder {
        private final View view;
        private int skeletonLayout;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(@LayoutRes int skeletonLayoutResID) {
            this.skeletonLayout = skeletonLayoutResID;
            return this;
        }

        /** Shimmer is not drawn by this stand-in; the app always passes false. */
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
