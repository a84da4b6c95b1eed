// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android), written from the app's callers: it plays no SVGA
// file and draws nothing; it keeps the timing the app waits on (frames, loops, callbacks).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Images and texts that replace the animation's own, by the key of the element they replace.
 */
public class SVGADynamicEntity {

    final Map<String, Bitmap> dynamicImages = new HashMap<>();
    final Map<String, StaticLayout> dynamicTexts = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicTexts.put(forKey, layoutText);
    }
}
