/*
 * Plays the red-packet opening animation once on the detail activity's svRedPaperOpen view after
 * the SVGA parser has decoded it. RedChatDetailActivity creates it with a Bitmap loaded off the
 * main thread, and it issues the parse from ThreadHelper.runOnUiThread. The bitmap goes into the
 * animation's "pic_item" slot and the activity's openName into its "text_name" slot. The screen
 * then switches from the unopened overlay to the result body by changing the activity's
 * package-visible views directly.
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
import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;

class OpenPaperParseCompletion implements SVGAParser.ParseCompletion {
    final RedChatDetailActivity activity;
    final Bitmap bitmap;

    OpenPaperParseCompletion(RedChatDetailActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    /**
     * Does nothing while the bound view is null. Otherwise it builds a white text layout at a 38px
     * size with a white shadow and attaches it, with the bitmap, to a dynamic entity. The keys
     * "pic_item" and "text_name" must match layer keys inside the asset, or the replacements do
     * not show.
     */
    public void onComplete(SVGAVideoEntity videoItem) {
        if (activity.svRedPaperOpen != null) {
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
            activity.svRedPaperOpen.setImageDrawable(drawable);
            // Plays a single time; the SimpleSVGACallback set in initLayout clears the cover and
            // overlay when the play finishes.
            activity.svRedPaperOpen.setLoops(1);
            // The result body is shown as soon as the opening starts, and the idle looping packet
            // and the open button are removed so that only the opening animation is on screen.
            activity.clBody.setVisibility(View.VISIBLE);
            activity.svRedPaperOpen.setVisibility(View.VISIBLE);
            activity.svRedPaper.setVisibility(View.GONE);
            activity.clOpenRedPaper.setVisibility(View.GONE);
            activity.svRedPaperOpen.startAnimation();
        }
    }

    public void onError() {
    }
}
