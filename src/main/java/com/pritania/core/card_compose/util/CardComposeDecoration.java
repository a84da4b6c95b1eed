/*
 * Sets fixed item offsets for the card grids. getItemOffsets writes the same left, right and
 * bottom for every item, with no check of position or span, so edge columns get the same 5dp as
 * inner ones.
 */
package com.pritania.core.card_compose.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.util.DpAndPx;

/**
 * Spacing of the card grids: 5dp on each side of every card, so 10dp between neighbours (the
 * four-column lists add 5dp side padding to make the edges 10dp too), and 10dp under every row.
 */
public class CardComposeDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // super clears outRect first; top is never set after that, so it stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = DpAndPx.dip2px(5);
        outRect.right = DpAndPx.dip2px(5);
        outRect.bottom = DpAndPx.dip2px(10);
    }
}
