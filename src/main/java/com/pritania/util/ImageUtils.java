/*
 * Loads images into ImageViews with Glide, each method giving one look: center crop with a small
 * thumbnail, a fixed decode size, rounded corners, a circle, black-and-white or blur. Six of the
 * string-taking methods first compare the address with two fixed server default-avatar URLs. On a
 * match they load the bundled ic_head_normal resource instead, so the default avatar shows without
 * a download. Requests use the view's context, and most methods catch and log exceptions raised
 * while starting the request.
 */
package com.pritania.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pritania.R;
import com.pritania.widget.BlackWhiteTransformation;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageUtils {

    /**
     * 匹配图片（来自服务器）
     *
     * @param imageView ImageView
     * @param url       图片url
     */
    public static void loadImgByUrl(ImageView imageView, String url) {
        // url.equals runs before the try, so a null url throws NullPointerException; callers must
        // pass a non-null string.
        if (url.equals("http://www.app-server.example/static/head/head_qp4.png") || url.equals("http://www.app-server.example/static/head/head.png")) {
            // 如果是默认头像的操作
            try {
                // thumbnail(0.3f) first shows a version at 30% of full size while the full image
                // loads; centerCrop fills the view and trims what overflows.
                Glide.with(imageView.getContext()).load(R.mipmap.ic_head_normal).centerCrop().thumbnail(0.3f).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                Glide.with(imageView.getContext()).load(url).centerCrop().thumbnail(0.3f).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 匹配图片（普通）
     *
     * @param target ImageView
     * @param path   资源/路径
     */
    public static void loadImg(ImageView target, String path) {
        // The same avatar swap as loadImgByUrl, but with no crop or thumbnail, so the view's own
        // scaleType decides the fit.
        if (path.equals("http://www.app-server.example/static/head/head_qp4.png") || path.equals("http://www.app-server.example/static/head/head.png")) {
            // 如果是默认头像的操作
            try {
                Glide.with(target.getContext()).load(R.mipmap.ic_head_normal).into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Glide.with(target.getContext()).load(path).into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 匹配图片（普通）
     *
     * @param target ImageView
     * @param res    资源
     */
    public static void loadImg(ImageView target, int res) {
        try {
            // res is an Android resource id such as a drawable or mipmap, so no avatar check is
            // needed.
            Glide.with(target.getContext()).load(res).into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片（可指定加载后的图片大小）
     *
     * @param target ImageView
     * @param src    图片url
     * @param width  宽度
     * @param height 高度
     */
    public static void loadImg(ImageView target, String src, int width, int height) {
        if (src.equals("http://www.app-server.example/static/head/head_qp4.png") || src.equals("http://www.app-server.example/static/head/head.png")) {
            // 如果是默认头像的操作
            try {
                // override decodes to exactly width by height pixels whatever the view's size;
                // AUTOMATIC lets Glide choose what to keep in the disk cache based on the source.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(width, height);
                Glide.with(target.getContext()).load(R.mipmap.ic_head_normal).apply(options).into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(width, height);
                Glide.with(target.getContext()).load(src).apply(options).into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加载圆角图片
     *
     * @param target 图片控件
     * @param url    图片路径
     * @param corner 圆角角度
     */
    public static void loadCornersImage(ImageView target, String url, int corner) {
        // TextUtils.equals accepts a null url in the first test, but the second test calls
        // url.equals, so a null url still throws here.
        if (TextUtils.equals(url, "http://www.app-server.example/static/head/head_qp4.png") || url.equals("http://www.app-server.example/static/head/head.png")) {
            // Both branches build the same options, with corner handed to GlideRoundTransform;
            // only the source differs, and nothing here catches exceptions, so they reach the
            // caller.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(corner));
            Glide.with(target.getContext()).load(R.mipmap.ic_head_normal).apply(options).thumbnail(0.3f).into(target);
        } else {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(corner));
            Glide.with(target.getContext()).load(url).apply(options).thumbnail(0.3f).into(target);
        }
    }

    /**
     * 加载圆角图片
     *
     * @param target 图片控件
     * @param res    图片资源
     * @param corner 圆角角度
     */
    public static void loadCornersImage(ImageView target, int res, int corner) {
        // Resource version of the call above: no avatar check, since an id cannot match a URL.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(corner));
        Glide.with(target.getContext()).load(res).apply(options).thumbnail(0.3f).into(target);
    }

    /**
     * 圆形
     *
     * @param target ImageView
     * @param url    url
     */
    public static void loadRound(ImageView target, String url) {
        if (url.equals("http://www.app-server.example/static/head/head_qp4.png") || url.equals("http://www.app-server.example/static/head/head.png")) {
            // 如果是默认头像的操作
            try {
                // CircleCrop cuts the largest centred circle from the image and leaves the corners
                // transparent; bitmapTransform makes it the only transformation applied.
                Glide.with(target.getContext()).load(R.mipmap.ic_head_normal).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Glide.with(target.getContext()).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 黑白处理
     *
     * @param target 图片控件
     * @param res    图片资源
     */
    public static void loadBlackWhite(ImageView target, String res) {
        // No default-avatar check here, so either avatar URL is downloaded like any other; res may
        // be any string Glide can load.
        RequestOptions options = new RequestOptions().transform(new BlackWhiteTransformation());
        try {
            Glide.with(target.getContext()).load(res).apply(options).into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载模糊图片
     */
    public static void loadBlurImage(ImageView target, String path) {
        if (path.equals("http://www.app-server.example/static/head/head_qp4.png") || path.equals("http://www.app-server.example/static/head/head.png")) {
            // In that library the arguments are a blur radius of 25 and a sampling factor of 3,
            // which shrinks the bitmap to a third before blurring; exceptions here are not caught.
            Glide.with(target.getContext()).load(R.mipmap.ic_head_normal).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(target);
        } else {
            Glide.with(target.getContext()).load(path).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(target);
        }
    }
}
