/*
 * Converts the four dp values to px once, then gives every item the same insets, so the gaps
 * between neighbours add up: with top and bottom both 4, stacked items are 8 dp apart.
 */
package com.pritania.widget.recycleview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.util.DpAndPx;

/**
 * Gives every item the same space on each side, in dp: left, top, right, bottom.
 */
public class ltemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ltemDecoration(int left, int top, int right, int bottom) {
        this.left = DpAndPx.dip2px(left);
        this.top = DpAndPx.dip2px(top);
        this.right = DpAndPx.dip2px(right);
        this.bottom = DpAndPx.dip2px(bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
