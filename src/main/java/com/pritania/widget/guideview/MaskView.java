/*
 * A ViewGroup that fills its parent, paints the dim colour with an even-odd path, and places each
 * component child relative to targetRect using the anchor, fit and px offsets stored in its
 * LayoutParams. targetRect is fixed at construction, so the hole does not follow a target that
 * moves later. Children are measured to at most the overlay's size and then clamped inside it.
 */
package com.pritania.widget.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * The overlay of a Guide: paints the dim colour everywhere except a rounded hole over the target,
 * and lays out the component views around that hole.
 */
class MaskView extends ViewGroup {
    private final RectF targetRect;
    private final float corner;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    MaskView(Context context, RectF targetRect, float corner, int color) {
        super(context);
        this.targetRect = targetRect;
        this.corner = corner;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // A ViewGroup skips onDraw unless this flag is cleared, and then the dim would never be
        // painted.
        setWillNotDraw(false);
    }

    void addComponent(View view, int anchor, int fitPosition, int xOffset, int yOffset) {
        LayoutParams params = new LayoutParams();
        params.anchor = anchor;
        params.fitPosition = fitPosition;
        params.xOffset = xOffset;
        params.yOffset = yOffset;
        addView(view, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The spec sizes are taken as they are; Guide adds the overlay with MATCH_PARENT, so this
        // is the decor view's size.
        setMeasuredDimension(width, height);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x;
            int y;
            switch (params.anchor) {
                case Component.ANCHOR_LEFT:
                    // The view's right edge meets the hole's left edge. LEFT and RIGHT are never
                    // mirrored to the other side; only the clamp below applies.
                    x = (int) targetRect.left - w + params.xOffset;
                    y = fitVertical(params.fitPosition, h) + params.yOffset;
                    break;
                case Component.ANCHOR_RIGHT:
                    x = (int) targetRect.right + params.xOffset;
                    y = fitVertical(params.fitPosition, h) + params.yOffset;
                    break;
                case Component.ANCHOR_TOP:
                    x = fitHorizontal(params.fitPosition, w) + params.xOffset;
                    y = (int) targetRect.top - h + params.yOffset;
                    // No room above: mirror to below the target.
                    if (y < 0) {
                        // The offset is negated so that a gap away from the target stays a gap.
                        // Example: yOffset -20 puts the view 20 px above the top, or 20 px below
                        // the bottom when mirrored.
                        y = (int) targetRect.bottom - params.yOffset;
                    }
                    break;
                case Component.ANCHOR_OVER:
                    x = (int) targetRect.centerX() - w / 2 + params.xOffset;
                    y = (int) targetRect.centerY() - h / 2 + params.yOffset;
                    break;
                case Component.ANCHOR_BOTTOM:
                default:
                    x = fitHorizontal(params.fitPosition, w) + params.xOffset;
                    y = (int) targetRect.bottom + params.yOffset;
                    // No room below: mirror to above the target.
                    if (y + h > height) {
                        y = (int) targetRect.top - h - params.yOffset;
                    }
                    break;
            }
            // Keep the component inside the overlay.
            x = Math.max(0, Math.min(x, width - w));
            y = Math.max(0, Math.min(y, height - h));
            child.layout(x, y, x + w, y + h);
        }
    }

    private int fitHorizontal(int fitPosition, int w) {
        switch (fitPosition) {
            case Component.FIT_START:
                // The int casts drop the fractional part of the float rectangle.
                return (int) targetRect.left;
            case Component.FIT_END:
                return (int) targetRect.right - w;
            default:
                // FIT_CENTER and any unknown value both centre the view on the target.
                return (int) targetRect.centerX() - w / 2;
        }
    }

    private int fitVertical(int fitPosition, int h) {
        switch (fitPosition) {
            case Component.FIT_START:
                return (int) targetRect.top;
            case Component.FIT_END:
                return (int) targetRect.bottom - h;
            default:
                return (int) targetRect.centerY() - h / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Even-odd fill: the target's rounded rectangle inside the full rectangle stays unpainted.
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(targetRect, corner, corner, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * Only addComponent creates these, so the cast in onLayout holds for every child added through
     * it.
     */
    static class LayoutParams extends ViewGroup.LayoutParams {
        int anchor;
        int fitPosition;
        int xOffset;
        int yOffset;

        LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }
    }
}
