/*
 * Pages through a list of image URLs, showing each in a zoomable PhotoView loaded by Glide with a
 * shared error image. Tapping a photo closes the hosting activity with a fade. Pages are added in
 * instantiateItem and removed in destroyItem, and the page view itself serves as the page key.
 */
package com.pritania.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

import java.util.List;

public class MyImageAdapter extends PagerAdapter {
    private List<String> imageUrls;//图片路径集合
    private Context mContext;

    public MyImageAdapter(Context mContext, List<String> strImageUrls) {
        this.imageUrls = strImageUrls;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // a changed URL list is reloaded.
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; addView below attaches it to the container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo, null);
        PhotoView photoView = view.findViewById(R.id.photo_view);
        Glide.with(mContext)
                .load(imageUrls.get(position))
                .fallback(R.mipmap.ic_picture_load_error)
                .error(R.mipmap.ic_picture_load_error)
                .into(photoView);
        container.addView(view);
        photoView.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                ((Activity) mContext).finish();
                ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        return view;
    }

}
