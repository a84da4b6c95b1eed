/*
 * A ViewGroup that places visible children in one overlapping row. onMeasure and onLayout must
 * advance by the same step, the child width minus a third of it, or the measured width would not
 * match the laid-out row. Gone children are skipped in both.
 */
package com.pritania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children in one row, each overlapping the previous one by a third of its width, so a
 * few avatars form a pile. Later children are drawn on top of earlier ones.
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // Marks the first visible child, the only one that is not overlapped.
        boolean first = true;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this layout's padding into account but ignores child margins,
            // matching onLayout, which places children without margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The first child takes its full width, each later one only the part not covered.
            width += first ? childWidth : childWidth - childWidth / 3;
            first = false;
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Example: three 90 px children measure 90 + 60 + 60 = 210 px before padding, since 30 px
        // of each later child lies over its neighbour.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize caps the size at an AT_MOST limit and takes an EXACTLY size as given. A
        // narrower parent therefore clips the right end of the pile.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
            // Integer division, as in onMeasure. A 100 px child moves the next left edge by 100 -
            // 33 = 67 px.
            left += childWidth - childWidth / 3;
        }
    }
}
