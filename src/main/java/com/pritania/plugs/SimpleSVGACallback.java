/*
 * One object implements both the player callback and the parser completion, so the same instance
 * can be handed to the parser and to the player. Every method has an empty body by default.
 */
package com.pritania.plugs;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Empty SVGA playback and parse callbacks, so a subclass overrides only what it needs. A parsed
 * animation arrives in onSVGAComplete.
 */
public abstract class SimpleSVGACallback implements SVGACallback, SVGAParser.ParseCompletion {

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }

    /**
     * Forwards the parsed animation instead of handling it here, so subclasses override
     * onSVGAComplete and leave this method alone.
     */
    @Override
    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
        onSVGAComplete(videoItem);
    }

    public void onSVGAComplete(@NonNull SVGAVideoEntity videoItem) {
    }

    /**
     * A parse failure is ignored by default; override this to react to it.
     */
    @Override
    public void onError() {
    }
}
