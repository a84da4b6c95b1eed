/*
 * Supplies the views of the load-more footer. getRootView inflates the footer, and the four
 * getters look up the state views by id in that root through the holder, so each id must exist in
 * view_dark_load_more.
 */
package com.pritania.widget.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;

/**
 * Load-more footer for lists on dark backgrounds: light text on no background (layout
 * view_dark_load_more). The base class shows one of the four state views at a time.
 */
public class DarkLoadMoreView extends BaseLoadMoreView {

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds item views itself and fails on a view
        // that already has a parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dark_load_more, parent, false);
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.ll_dark_load_more_loading);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.tv_dark_load_more_complete);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.tv_dark_load_more_end);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.tv_dark_load_more_fail);
    }
}
