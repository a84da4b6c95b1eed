/*
 * Plays the idle red-packet animation on the detail activity's svRedPaper view, shown before the
 * user taps to open it. Its callback fills the same "pic_item" image slot and "text_name" text
 * slot as the opening callback. It uses the Bitmap loaded in initRedPaperStart and the activity's
 * openName, then starts playback.
 */
package com.pritania.core.red_chat.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;

class StartPaperParseCompletion implements SVGAParser.ParseCompletion {
    final RedChatDetailActivity activity;
    final Bitmap bitmap;

    StartPaperParseCompletion(RedChatDetailActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    /**
     * Nothing happens while the view is null. The text is white at a 38px size with a white
     * shadow, as in the opening callback.
     */
    public void onComplete(SVGAVideoEntity videoItem) {
        if (activity.svRedPaper != null) {
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            dynamicEntity.setDynamicImage(bitmap, "pic_item");
            SpannableStringBuilder text = new SpannableStringBuilder(activity.openName);
            text.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(38f);
            textPaint.setShadowLayer(3f, -1f, 2f, Color.WHITE);
            StaticLayout staticLayout = new StaticLayout(text, 0, text.length(), textPaint, (text.length()), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
            dynamicEntity.setDynamicText(staticLayout, "text_name");
            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
            activity.svRedPaper.setImageDrawable(drawable);
            // Loop count 0 here, unlike the single play of the opening animation. The view stays
            // until OpenPaperParseCompletion hides it after the reward.
            activity.svRedPaper.setLoops(0);
            activity.svRedPaper.startAnimation();
        }
    }

    public void onError() {
    }
}
