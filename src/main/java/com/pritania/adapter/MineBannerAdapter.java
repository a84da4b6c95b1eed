/*
 * Feeds a banner with a list of drawable resource ids, setting each one as the background of an
 * inflated image page.
 */
package com.pritania.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MineBannerAdapter extends BannerAdapter<Integer, MineBannerAdapter.MineBannerHolder> {
    public MineBannerAdapter(List<Integer> mDatas) {
        super(mDatas);
    }

    @Override
    public MineBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new MineBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_banner, parent, false));
    }

    @Override
    public void onBindView(MineBannerHolder holder, Integer data, int position, int size) {
        // data is used directly as a drawable resource id, so the list has to hold resource ids.
        holder.imageView.setBackgroundResource(data);
    }

    public class MineBannerHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public MineBannerHolder(@NonNull View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imb_image);
        }
    }
}
