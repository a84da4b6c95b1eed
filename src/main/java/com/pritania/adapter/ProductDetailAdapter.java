/*
 * Shows product detail images at full screen width, keeping each image's aspect ratio. Each bind
 * tags the view with its URL, decodes the bitmap with Glide to learn its size, then resizes the
 * view and loads the image through ImageUtils. The string "silas" shows a bundled picture instead.
 */
package com.pritania.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.ArithHelper;
import com.pritania.util.ImageUtils;
import com.pritania.util.ScreenUtil;

public class ProductDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Read once at construction, and every row uses it as the target width.
     */
    private int screenWidth;

    public ProductDetailAdapter() {
        super(R.layout.item_product_detail);
        screenWidth = ScreenUtil.getScreenWidth();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        ImageView ivProduct = (ImageView) baseViewHolder.getView(R.id.iv_picture);
        // The tag lets the asynchronous Glide callback tell whether this view has since been
        // rebound to another URL.
        ivProduct.setTag(R.id.iv_picture, s);
        if (!TextUtils.equals("silas", s)) {
            try {
                Glide.with(ivProduct.getContext())
                        .asBitmap()
                        .load(s)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // A recycled view now tagged with a different URL ignores this
                                // result, so an earlier image cannot resize or fill it.
                                if (!s.equals(ivProduct.getTag(R.id.iv_picture))) {
                                    return;
                                }
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                if (width > 0) {
                                    // The view height is the bitmap height scaled by screen width
                                    // over bitmap width. A 540×800 bitmap on a 1080-wide screen
                                    // gives div 2 and a 1600-pixel-tall view.
                                    double div = ArithHelper.div(screenWidth, width);
                                    int imgHeight = (int) (height * div);
                                    ViewGroup.LayoutParams layoutParams = ivProduct.getLayoutParams();
                                    layoutParams.height = imgHeight;
                                    ivProduct.setLayoutParams(layoutParams);
                                    ImageUtils.loadImg(ivProduct, s, width, height);
                                } else {
                                    // A zero width gives no usable ratio, so the image loads
                                    // without changing the view's height.
                                    ImageUtils.loadImg(ivProduct, s);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ivProduct.setImageResource(R.mipmap.ic_product_info);
        }
    }
}
