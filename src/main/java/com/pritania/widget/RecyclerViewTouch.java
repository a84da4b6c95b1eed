/*
 * Blocks all finger input on the RecyclerView it is added to by claiming every touch event and
 * then doing nothing with it.
 */
package com.pritania.widget;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch listener for the self-scrolling gift pools: it takes every touch, so a finger can
 * neither drag nor fling the list and the auto scroll keeps its own pace.
 */
public class RecyclerViewTouch implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Returning true sends the rest of each gesture to onTouchEvent, which drops it, so the
        // list never sees a drag.
        return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
