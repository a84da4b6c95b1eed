/*
 * Gives every RecyclerView item an 8 dp gap below it. Only the bottom offset is set, so the other
 * sides keep the zero the base call puts in.
 */
package com.pritania.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.util.DpAndPx;

public class CardDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = DpAndPx.dip2px(8);
    }
}
