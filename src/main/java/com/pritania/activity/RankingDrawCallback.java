/*
 * Reacts to a draw-count result for RankingActivity. With no count it hides the animated draw
 * view. Otherwise it loads a rounded bitmap off the main thread. Back on the UI thread it decodes
 * a bundled SVGA file and hands the bitmap to SvgaLoadCallback. It reads the activity's
 * svgaGoDraw, type and img fields directly.
 */
package com.pritania.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAParser;
import com.pritania.R;
import com.pritania.entity.DrawCountBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ThreadHelper;

import java.util.concurrent.ExecutionException;

class RankingDrawCallback implements CommonCallBack<DrawCountBean> {

    final RankingActivity activity;

    RankingDrawCallback(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(DrawCountBean result) {
        // A null result or a count of zero or less hides the view; the null check covers a view
        // that is not present.
        if (result == null || result.getCount() <= 0) {
            if (activity.svgaGoDraw != null) {
                activity.svgaGoDraw.setVisibility(View.GONE);
            }
            return;
        }
        // Glide's blocking get() must not run on the main thread
        new Thread(() -> {
            try {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new GlideRoundTransform(12));

                Bitmap bitmap;
                // Type 2 uses a bundled mipmap; every other type loads activity.img.
                if (activity.type == 2) {
                    bitmap = Glide.with(activity)
                            .asBitmap()
                            .load(R.mipmap.ic_exchange_money)
                            .apply(options)
                            .submit()
                            .get();
                } else {
                    bitmap = Glide.with(activity)
                            .asBitmap()
                            .load(activity.img)
                            .apply(options)
                            .submit()
                            .get();
                }

                // View work and parsing go back to the UI thread. The parser receives this
                // callback so SvgaLoadCallback can reach the activity.
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(activity);
                    parser.decodeFromAssets("welfare_go_draw.svga", new SvgaLoadCallback(this, bitmap), list -> {

                    });
                });
            } catch (ExecutionException | InterruptedException e) {
                // On failure only the stack trace is printed; the view keeps whatever visibility
                // it had.
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onError() {

    }
}
