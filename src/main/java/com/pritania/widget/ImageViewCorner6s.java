/*
 * Image view that clips its drawn content to a rectangle with 6 dp rounded corners. The radius
 * array is built once per instance. Every onDraw creates a path for the current view size, clips
 * the canvas to it, then lets the base class draw the image inside.
 */
package com.pritania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pritania.util.DpAndPx;

public class ImageViewCorner6s extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Eight values hold an x and a y radius for each of the four corners, as Path.addRoundRect
     * expects.
     */
    private float[] rids = new float[]{
            DpAndPx.dip2px(6),
            DpAndPx.dip2px(6),
            DpAndPx.dip2px(6),
            DpAndPx.dip2px(6),
            DpAndPx.dip2px(6),
            DpAndPx.dip2px(6),
            DpAndPx.dip2px(6),
            DpAndPx.dip2px(6)
    };

    public ImageViewCorner6s(Context context) {
        super(context);
    }

    public ImageViewCorner6s(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewCorner6s(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();

        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        // The clip is set before super.onDraw so the image is drawn inside the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
