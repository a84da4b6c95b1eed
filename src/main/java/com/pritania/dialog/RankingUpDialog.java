/*
 * Plays a one-shot SVGA animation comparing two ranking entries: two avatars and, for each side, a
 * rank, a name and a count. A worker thread loads both avatars as circle-cropped bitmaps through
 * Glide and hands them to the main thread. There the floor_up.svga asset is decoded, the images
 * and texts are bound into named dynamic slots, and playback starts. When playback finishes, the
 * SVGACallback calls the Listener's onConfirm and dismisses. setListener must be called before the
 * dialog builds its view; without a listener the dialog dismisses itself and shows nothing.
 */
package com.pritania.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.util.ThreadHelper;

import java.util.concurrent.ExecutionException;

public class RankingUpDialog extends DialogFragment {

    /**
     * Checked in onCreateView before any view exists; a null listener there ends the dialog at
     * once.
     */
    private Listener listener;
    private String myUrl, otherUrl;
    /**
     * Values with the my prefix go into slot keys ending in two, and values with the other prefix
     * go into keys ending in one; for example, myName fills nametwo and otherName fills nameone.
     */
    String myRanking, otherRanking, myName, otherName, myCount, otherCount;

    /**
     * The fragment framework uses this constructor when it recreates the dialog. The listener is
     * then null, so the dialog closes itself.
     */
    public RankingUpDialog() {
    }

    public RankingUpDialog(String myUrl, String otherUrl, String myRanking, String otherRanking, String myName, String otherName, String myCount, String otherCount) {
        this.myUrl = myUrl;
        this.otherUrl = otherUrl;
        this.myRanking = myRanking;
        this.otherRanking = otherRanking;
        this.myName = myName;
        this.otherName = otherName;
        this.myCount = myCount;
        this.otherCount = otherCount;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Returning null leaves the dialog with no content while the dismissal completes. initView
        // and its animation callback therefore run only when a listener is set.
        if (listener == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_ranking_up, container, false);
        // consume every key except back
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true marks the event as handled; for back it returns false, so the
            // dialog's default handling of that key still applies.
            return keyCode != KeyEvent.KEYCODE_BACK;
        });
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The callback on this view is set at the end of initView, synchronously, so it is in
        // place before the worker thread can start playback.
        SVGAImageView svgaRankingUp = view.findViewById(R.id.svga_view_ranking_rush);


        // load both avatars off the main thread, then play the animation with them
        final Context appContext = requireContext().getApplicationContext();
        new Thread(() -> {
            // Both avatar loads block this worker thread through submit().get(), and the second
            // starts only after the first completes. If either fails, the exception is logged and
            // the animation plays without the avatars that did not load.
            Bitmap loaded = null;
            Bitmap loadedOther = null;
            try {

                // submit().get() blocks until Glide delivers the bitmap, which is why this work
                // runs on a separate thread instead of directly in initView.
                loaded = Glide.with(appContext)
                        .asBitmap()
                        .load(myUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .submit().get();
                loadedOther = Glide.with(appContext)
                        .asBitmap()
                        .load(otherUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .submit().get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Copied into final locals so the lambda below can capture them; either one may still
            // be null after a failed load.
            final Bitmap myBitmap = loaded;
            final Bitmap otherBitmap = loadedOther;

                // Posted back to the main thread because the parser, the SVGA view and the
                // resources below are used there.
                ThreadHelper.runOnUiThread(() -> {
                    // decodeFromAssets parses the named asset file and reports the result to the
                    // ParseCompletion below.
                    SVGAParser svgaParser = new SVGAParser(getActivity());
                    svgaParser.decodeFromAssets("floor_up.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            // A dialog closed meanwhile has nothing to play.
                            if (svgaRankingUp != null && isAdded()) {

                                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                // A side whose bitmap failed to load gets no dynamic image for its
                                // avatar key.
                                if (myBitmap != null) dynamicEntity.setDynamicImage(myBitmap, "avatartwo");
                                if (otherBitmap != null) dynamicEntity.setDynamicImage(otherBitmap, "avatarone");

                                // Each of the six text slots gets its own white span, a 16-pixel
                                // fake-bold paint with a semi-transparent black shadow (radius 3,
                                // offset 2 by 2), and a StaticLayout registered under the slot
                                // name.
                                SpannableStringBuilder spannableString = new SpannableStringBuilder(myRanking);
                                // getResources needs the fragment to be attached, which the
                                // isAdded check above ensures at this point.
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint linePaint2 = new TextPaint();
                                linePaint2.setTextSize(16.0f);
                                linePaint2.setShadowLayer(3f, 2f, 2f, 0x7f000000);
                                linePaint2.setFakeBoldText(true);
                                StaticLayout staticLayout2 = new StaticLayout(spannableString, 0, spannableString.length(), linePaint2, spannableString.length(), Layout.Alignment.ALIGN_CENTER, 1.f, 1.f, false);
                                dynamicEntity.setDynamicText(staticLayout2, "ranktwo");

                                SpannableStringBuilder spannableString1 = new SpannableStringBuilder(otherRanking);
                                spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, spannableString1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint linePaint3 = new TextPaint();
                                linePaint3.setTextSize(16.0f);
                                linePaint3.setShadowLayer(3f, 2f, 2f, 0x7f000000);
                                linePaint3.setFakeBoldText(true);
                                StaticLayout staticLayout3 = new StaticLayout(spannableString1, 0, spannableString1.length(), linePaint3, spannableString1.length(), Layout.Alignment.ALIGN_CENTER, 1.f, 1.f, false);
                                dynamicEntity.setDynamicText(staticLayout3, "rankone");

                                SpannableStringBuilder spannableString2 = new SpannableStringBuilder(myName);
                                spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                        0,
                                        spannableString2.length(),
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint linePaint4 = new TextPaint();
                                linePaint4.setTextSize(16.0f);
                                linePaint4.setShadowLayer(3f, 2f, 2f, 0x7f000000);
                                linePaint4.setFakeBoldText(true);
                                // The two names use ALIGN_NORMAL, while ranks and counts are
                                // centered within their layouts.
                                StaticLayout staticLayout4 = new StaticLayout(spannableString2, 0, spannableString2.length(), linePaint4, spannableString2.length(), Layout.Alignment.ALIGN_NORMAL, 1.f, 1.f, false);
                                dynamicEntity.setDynamicText(staticLayout4, "nametwo");

                                SpannableStringBuilder spannableString3 = new SpannableStringBuilder(otherName);
                                spannableString3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                        0,
                                        spannableString3.length(),
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint linePaint5 = new TextPaint();
                                linePaint5.setTextSize(16.0f);
                                linePaint5.setShadowLayer(3f, 2f, 2f, 0x7f000000);
                                linePaint5.setFakeBoldText(true);
                                StaticLayout staticLayout5 = new StaticLayout(spannableString3, 0, spannableString3.length(), linePaint5, spannableString3.length(), Layout.Alignment.ALIGN_NORMAL, 1.f, 1.f, false);
                                dynamicEntity.setDynamicText(staticLayout5, "nameone");

                                SpannableStringBuilder spannableString4 = new SpannableStringBuilder(myCount);
                                spannableString4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                        0,
                                        spannableString4.length(),
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint linePaint6 = new TextPaint();
                                linePaint6.setTextSize(16.0f);
                                linePaint6.setShadowLayer(3f, 2f, 2f, 0x7f000000);
                                linePaint6.setFakeBoldText(true);
                                StaticLayout staticLayout6 = new StaticLayout(spannableString4, 0, spannableString4.length(), linePaint6, spannableString4.length(), Layout.Alignment.ALIGN_CENTER, 1.f, 1.f, false);
                                dynamicEntity.setDynamicText(staticLayout6, "floortwo");

                                SpannableStringBuilder spannableString5 = new SpannableStringBuilder(otherCount);
                                spannableString5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                        0,
                                        spannableString5.length(),
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint linePaint7 = new TextPaint();
                                linePaint7.setTextSize(16.0f);
                                linePaint7.setShadowLayer(3f, 2f, 2f, 0x7f000000);
                                linePaint7.setFakeBoldText(true);
                                StaticLayout staticLayout7 = new StaticLayout(spannableString5, 0, spannableString5.length(), linePaint7, spannableString5.length(), Layout.Alignment.ALIGN_CENTER, 1.f, 1.f, false);
                                dynamicEntity.setDynamicText(staticLayout7, "floorone");
                                // The drawable pairs the parsed animation with the dynamic entity,
                                // so the values bound above are drawn in their named slots.
                                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                svgaRankingUp.setImageDrawable(drawable);
                                // setLoops(1) plays the animation once, so onFinished fires a
                                // single time and closes the dialog.
                                svgaRankingUp.setLoops(1);
                                svgaRankingUp.startAnimation();
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    }, list -> {});
                });
        }).

                start();

        // Only onFinished does any work: it notifies the listener and then dismisses.
        svgaRankingUp.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // initView runs only after onCreateView's null check, so listener is non-null here
                // unless setListener(null) was called afterwards.
                listener.onConfirm();
                dismissAllowingStateLoss();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * Must be called before the dialog is shown. A listener set after onCreateView has run cannot
     * undo the early dismissal.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start: transparent background, centered, the content behind dimmed at
        // 0.8, and full screen width taken from the activity's display metrics.
        Window window = getDialog().getWindow();
        ColorDrawable ent = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(ent);

        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels * 1;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * onConfirm is the only callback. It fires when the animation finishes, not on a user tap.
     */
    public interface Listener {
        void onConfirm();
    }

}
