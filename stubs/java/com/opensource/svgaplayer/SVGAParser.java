// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android), written from the app's callers: it plays no SVGA
// file and draws nothing; it keeps the timing the app waits on (frames, loops, callbacks).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Decodes an animation, by asset name or URL, and hands it to the completion on the main looper. The stand-in
 * reads nothing, so every decode completes, with an animation of the standard length (see SVGAVideoEntity).
 */
public class SVGAParser {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored in this stub, since it reads no assets, files or cache.
     */
    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        complete(callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        complete(callback);
    }

    private void complete(ParseCompletion callback) {
        mainHandler.post(() -> callback.onComplete(new SVGAVideoEntity()));
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Would get the animation's sound files; the stand-in has none and never calls it. */
    public interface PlayCallback {
        void onPlay(List<File> file);
    }
}
