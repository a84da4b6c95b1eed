// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android), written from the app's callers: it plays no SVGA
// file and draws nothing; it keeps the timing the app waits on (frames, loops, callbacks).
package com.opensource.svgaplayer;

/**
 * Follows the playing of an SVGAImageView, on the main thread.
 */
public interface SVGACallback {
    void onPause();

    /** After the last loop (never, when the loops are endless). */
    void onFinished();

    /** At the end of each loop but the last. */
    void onRepeat();

    /** For each frame shown; percentage is (frame + 1) / frames. */
    void onStep(int frame, double percentage);
}
