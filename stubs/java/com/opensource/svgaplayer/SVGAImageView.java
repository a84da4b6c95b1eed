// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android), written from the app's callers: it plays no SVGA
// file and draws nothing; it keeps the timing the app waits on (frames, loops, callbacks).
package com.opensource.svgaplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pritania.R;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Plays the SVGADrawable it shows: startAnimation() steps through its frames on the main looper (onStep for each
 * frame, onRepeat between loops) and calls onFinished after setLoops(n) loops (0: endless). From a layout, the
 * attribute source (an asset name or an http(s) URL) is decoded and shown, and played when autoPlay (default
 * true); loopCount sets the loops. Playing stops when the view leaves its window.
 */
public class SVGAImageView extends ImageView {

    public enum FillMode { Backward, Forward }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loops;
    private SVGACallback callback;
    private FillMode fillMode = FillMode.Forward;
    private boolean animating;
    private int frame;
    private int loop;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            SVGAVideoEntity video = videoItem();
            if (video == null) {
                animating = false;
                return;
            }
            int shown = frame;
            boolean repeated = false;
            if (frame + 1 < video.frames) {
                frame++;
                // Each frame here waits a fixed postDelayed of 1000 / fps milliseconds (integer
                // division: 50 ms at 20 fps), whereas SVGAPlayer drives its frames with a
                // ValueAnimator.
                handler.postDelayed(this, 1000L / video.fps);
            } else if (loops > 0 && loop + 1 >= loops) {
                animating = false;
                frame = fillMode == FillMode.Backward ? 0 : frame;
            } else {
                loop++;
                frame = 0;
                repeated = true;
                handler.postDelayed(this, 1000L / video.fps);
            }
            boolean finished = !animating;
            if (callback != null) {
                callback.onStep(shown, (shown + 1) / (double) video.frames);
                if (finished) {
                    callback.onFinished();
                } else if (repeated) {
                    callback.onRepeat();
                }
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            loadAttrs(attrs);
        }
    }

    private void loadAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SVGAImageView, 0, 0);
        loops = typedArray.getInt(R.styleable.SVGAImageView_loopCount, 0);
        fillMode = typedArray.getInt(R.styleable.SVGAImageView_fillMode, 1) == 0 ? FillMode.Backward : FillMode.Forward;
        boolean autoPlay = typedArray.getBoolean(R.styleable.SVGAImageView_autoPlay, true);
        String source = typedArray.getString(R.styleable.SVGAImageView_source);
        typedArray.recycle();
        if (source == null || source.isEmpty()) {
            return;
        }
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                setVideoItem(videoItem);
                if (autoPlay) {
                    startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        };
        SVGAParser parser = new SVGAParser(getContext());
        if (source.startsWith("http://") || source.startsWith("https://")) {
            try {
                parser.decodeFromURL(new URL(source), completion, null);
            } catch (MalformedURLException e) {
                completion.onError();
            }
        } else {
            parser.decodeFromAssets(source, completion, null);
        }
    }

    private SVGAVideoEntity videoItem() {
        return getDrawable() instanceof SVGADrawable ? ((SVGADrawable) getDrawable()).videoItem : null;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Which frame the view rests on after the last loop: the first (Backward) or the last (Forward). */
    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Plays from the first frame; does nothing while no SVGADrawable is shown. */
    public void startAnimation() {
        stepToFrame(0, true);
    }

    /** Shows the given frame, and plays on from it when andPlay. */
    public void stepToFrame(int frame, boolean andPlay) {
        stopAnimation();
        SVGAVideoEntity video = videoItem();
        if (video == null) {
            return;
        }
        this.frame = Math.max(0, Math.min(frame, video.frames - 1));
        if (andPlay) {
            loop = 0;
            animating = true;
            handler.post(step);
        }
    }

    /** Stops playing where it is, without calling the callback. */
    public void stopAnimation() {
        handler.removeCallbacks(step);
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Stops playing and shows nothing. */
    public void clear() {
        stopAnimation();
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
