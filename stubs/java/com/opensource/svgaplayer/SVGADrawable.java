// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android), written from the app's callers: it plays no SVGA
// file and draws nothing; it keeps the timing the app waits on (frames, loops, callbacks).
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The drawable an SVGAImageView plays: an animation and its replaced elements. The stand-in draws nothing.
 */
public class SVGADrawable extends Drawable {

    final SVGAVideoEntity videoItem;
    final SVGADynamicEntity dynamicItem;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
