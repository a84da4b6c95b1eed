/*
 * A scale animation whose pivot is fixed in initialize, once the animated view's size is known.
 */
package com.pritania.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Short "pop" for a podium entry: the view grows to 115% around its centre and shrinks back, in
 * 600 ms.
 */
public class MyAnimation extends Animation {
    private static final float MAX_SCALE = 1.15f;

    private float centerX;
    private float centerY;

    public MyAnimation() {
        setDuration(600);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot is in the view's own coordinates, so the growth stays centred on the view.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Up during the first half, down during the second.
        float progress = interpolatedTime < 0.5f ? interpolatedTime * 2 : (1 - interpolatedTime) * 2;
        // Worked case: at time 0.25 progress is 0.5 and scale is 1.075. At 0.5 it peaks at 1.15,
        // and at 1 it is back to 1.
        float scale = 1 + (MAX_SCALE - 1) * progress;
        // setScale replaces the matrix contents instead of combining with them.
        t.getMatrix().setScale(scale, scale, centerX, centerY);
    }
}
