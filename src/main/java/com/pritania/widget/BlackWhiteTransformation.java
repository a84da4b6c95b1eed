/*
 * Glide transformation that makes each loaded image grayscale. transform ignores the pool and the
 * requested size and passes the source to convertToBlackWhite. That method turns every pixel into
 * a weighted luminance and copies the result into a new bitmap the same size as the source.
 */
package com.pritania.widget;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlackWhiteTransformation extends BitmapTransformation {

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return convertToBlackWhite(toTransform);
    }

    /**
     * 转灰度
     *
     * @param bmSrc 源位图
     * @return 返回转换好的位图
     */
    private Bitmap convertToBlackWhite(Bitmap bmSrc) {
        //得到图片的长和宽
        int width = bmSrc.getWidth();
        int height = bmSrc.getHeight();
        //灰度因子初始为0
        float fGrayFactor = 0.0f;
        //创建像素数组
        int[] src = new int[width * height];
        //获取各个像素点的颜色值
        bmSrc.getPixels(src, 0, width, 0, 0, width, height);
        // Pixels are stored row by row, so index i * width + k is row i, column k.
        for (int i = 0; i < height; i++) {
            for (int k = 0; k < width; k++) {
                //获取像素值
                int color = src[i * width + k];
                //固定为不透明
                int alpha = 0xFF000000;
                //获取三原色
                int red = (color & 0x00FF0000) >> 16;
                int green = (color & 0x0000FF00) >> 8;
                int blue = (color & 0x000000FF);
                //计算灰度因子
                fGrayFactor = (int) (0.3 * red + 0.59 * green + 0.11 * blue);
                green = blue = red = (int) fGrayFactor;
                src[i * width + k] = alpha | (red << 16) | (green << 8) | blue;
            }
        }
        // RGB_565 has no alpha channel and keeps 5, 6 and 5 bits per color, so the output is
        // opaque and its gray levels are quantized.
        Bitmap oldBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        oldBmp.setPixels(src, 0, width, 0, 0, width, height);
        // extractThumbnail is given the bitmap's own width and height, so the result keeps the
        // source size.
        return ThumbnailUtils.extractThumbnail(oldBmp, width, height);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
