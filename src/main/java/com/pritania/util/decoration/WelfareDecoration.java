/*
 * Pads every RecyclerView item with 3 dp on the left and right and 10 dp below it, while the top
 * offset stays zero.
 */
package com.pritania.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.util.DpAndPx;

public class WelfareDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes the rect first, and the three sides below then override it.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = DpAndPx.dip2px(3);
        outRect.right = DpAndPx.dip2px(3);
        outRect.bottom = DpAndPx.dip2px(10);
    }
}
