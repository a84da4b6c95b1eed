/*
 * Receives the parsed success animation for CardComposeSuccessDialog. It binds the front and back
 * bitmaps to the "pic_one" and "pic_one_back" image keys, shows the dialog's SVGA view and plays
 * the animation once. It then attaches SuccessAnimationCallback to reveal the rest of the dialog.
 * A parse error does nothing, so the dialog gets neither the animation nor its revealed controls.
 */
package com.pritania.core.card_compose.dialog;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SuccessParseCallback implements SVGAParser.ParseCompletion {

    private Bitmap frontBitmap;

    private Bitmap backBitmap;
    /**
     * Package-private so that SuccessAnimationCallback can reach the dialog's views through this
     * callback.
     */
    final CardComposeSuccessDialog dialog;

    SuccessParseCallback(CardComposeSuccessDialog parent, Bitmap frontBitmap, Bitmap backBitmap) {
        this.dialog = parent;
        this.frontBitmap = frontBitmap;
        this.backBitmap = backBitmap;
    }

    @Override
    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
        // Nothing plays if the dialog has no SVGA view by the time parsing completes.
        if (dialog.svgaImageView != null) {
            SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
            dynamicItem.setDynamicImage(frontBitmap, "pic_one");
            dynamicItem.setDynamicImage(backBitmap, "pic_one_back");
            dialog.svgaImageView.setVisibility(View.VISIBLE);
            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicItem);
            dialog.svgaImageView.setImageDrawable(drawable);
            dialog.svgaImageView.setLoops(1);
            dialog.svgaImageView.startAnimation();
            dialog.svgaImageView.setCallback(new SuccessAnimationCallback(this));
        }

    }

    @Override
    public void onError() {

    }
}
