/*
 * A Glide transformation that crops and rounds images. equals, hashCode and updateDiskCacheKey all
 * depend only on the class id and dp. As a result, Glide treats two instances as the same
 * transformation, sharing memory and disk cache entries, exactly when their radius in dp matches.
 */
package com.pritania.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角：先居中裁剪到目标大小，再把四个角切成 dp 圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.pritania.util.GlideRoundTransform";

    /**
     * These fixed bytes of the id are fed to the digest before dp. This keeps this
     * transformation's keys apart from those of other transformations.
     */
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final int dp;

    public GlideRoundTransform(int dp) {
        this.dp = dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The radius in pixels comes from the system display density and is truncated. For
        // example, 8 dp at density 3 gives 24 px, and at density 2.75 gives 22 px.
        int radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).dp == dp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + dp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // dp is written as four big-endian bytes, so instances with different dp produce different
        // disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(dp).array());
    }
}
