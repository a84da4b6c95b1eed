/*
 * Runs once the SVGA file is parsed. It shows svgaGoDraw, puts the loaded bitmap into the
 * animation and starts it. The first time it runs it also opens FragmentDrawActivity.
 */
package com.pritania.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaLoadCallback implements SVGAParser.ParseCompletion {

    final RankingDrawCallback callback;
    final Bitmap bitmap;

    SvgaLoadCallback(RankingDrawCallback rankingDrawCallback, Bitmap bitmap) {
        this.callback = rankingDrawCallback;
        this.bitmap = bitmap;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // If the view is gone, nothing is shown or opened, and isFirstInto stays set.
        if (callback.activity.svgaGoDraw != null) {
            callback.activity.svgaGoDraw.setVisibility(View.VISIBLE);
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            // The bitmap replaces the image layer keyed "pic_item", so the key must match that
            // layer in the asset.
            dynamicEntity.setDynamicImage(bitmap, "pic_item");
            SVGADrawable mSVGADrawable = new SVGADrawable(videoItem, dynamicEntity);
            callback.activity.svgaGoDraw.setImageDrawable(mSVGADrawable);
            // Zero loops, which the SVGA player treats as repeating without end.
            callback.activity.svgaGoDraw.setLoops(0);
            callback.activity.svgaGoDraw.startAnimation();

            // Cleared right after launching with the activity's pid, mId and type, so later
            // completions only restart the animation.
            if (callback.activity.isFirstInto) {
                FragmentDrawActivity.start(callback.activity, callback.activity.pid, callback.activity.mId, callback.activity.type);
                callback.activity.isFirstInto = false;
            }
        }
    }

    @Override
    public void onError() {

    }
}
