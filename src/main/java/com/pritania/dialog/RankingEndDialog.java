/*
 * Plays a one-shot SVGA animation from the app assets inside a full-width transparent dialog, with
 * the ranking string drawn into the animation's "num" text slot and the draw count into its
 * "floor" slot. The three-argument constructor supplies the asset path and both texts, and
 * initView starts decoding. Once decoding succeeds the animation runs exactly one loop. When it
 * finishes, the view callback calls the listener and then dismisses the dialog, so setListener has
 * to be called before the animation ends.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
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

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;

import org.jetbrains.annotations.NotNull;

public class RankingEndDialog extends DialogFragment {
    private Listener listener;
    /**
     * Asset-relative path handed to SVGAParser.decodeFromAssets; it is null when the no-argument
     * constructor was used.
     */
    private String svgaPath;
    private String drawCount;
    /**
     * Passed through String.valueOf, so a null value renders as the text "null" instead of
     * failing.
     */
    private String ranking;

    /**
     * Leaves all three texts and the listener null; the fragment framework uses this form when it
     * recreates the dialog.
     */
    public RankingEndDialog() {
    }

    public RankingEndDialog(String svgaPath, String drawCount, String ranking) {
        this.svgaPath = svgaPath;
        this.drawCount = drawCount;
        this.ranking = ranking;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment only applies a style that is set before its
        // dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_end, container, false);
        // Consume every key except back
        getDialog().setOnKeyListener((dialog, keyCode, event) -> (keyCode != KeyEvent.KEYCODE_BACK));
        initView(view);
        return view;
    }

    private void initView(View view) {
        SVGAImageView svgaRankingEnd = view.findViewById(R.id.svga_view_ranking_end);
        SVGAParser svgaParser = new SVGAParser(getContext());
        // Only the success path acts: onError and the trailing per-file callback are empty, so a
        // failed decode leaves the view unstarted, onFinished never fires, and the dialog stays
        // until back closes it.
        svgaParser.decodeFromAssets(svgaPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (svgaRankingEnd != null) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    SpannableStringBuilder textBuilder = new SpannableStringBuilder(String.valueOf(ranking));
                    textBuilder.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.white)),
                            0,
                            textBuilder.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    );
                    TextPaint textPaint = new TextPaint();
                    // Size 80 is in raw pixels; the paint also gets a shadow of radius 3 offset 2
                    // px right and down, plus synthetic bold.
                    textPaint.setTextSize(80);
                    textPaint.setShadowLayer(3f, 2f, 2f, 0x7FFFE9BB);
                    textPaint.setFakeBoldText(true);
                    // The layout is registered under the key "num", so the text only appears if
                    // the SVGA file has a slot with that key; the draw count below gets identical
                    // styling under "floor".
                    dynamicEntity.setDynamicText(new StaticLayout(textBuilder, 0, textBuilder.length(), textPaint, textBuilder.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false), "num");
                    SpannableStringBuilder drawCountBuilder = new SpannableStringBuilder(String.valueOf(drawCount));
                    drawCountBuilder.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.white)),
                            0,
                            drawCountBuilder.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    );
                    TextPaint drawCountTextPaint = new TextPaint();
                    drawCountTextPaint.setTextSize(80);
                    drawCountTextPaint.setShadowLayer(3f, 2f, 2f, 0x7FFFE9BB);
                    drawCountTextPaint.setFakeBoldText(true);
                    dynamicEntity.setDynamicText(new StaticLayout(drawCountBuilder, 0, drawCountBuilder.length(), drawCountTextPaint, drawCountBuilder.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false), "floor");
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaRankingEnd.setImageDrawable(drawable);
                    svgaRankingEnd.setVisibility(View.VISIBLE);
                    // A single loop makes onFinished fire after one pass, and that is what closes
                    // the dialog.
                    svgaRankingEnd.setLoops(1);
                    svgaRankingEnd.startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        }, files -> {
        });
        // Of the four callbacks only onFinished acts; pause, repeat and per-frame steps are
        // ignored.
        svgaRankingEnd.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // The listener runs first, while the fragment is still attached;
                // dismissAllowingStateLoss then closes the dialog even if the host has already
                // saved its state.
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

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart, once the dialog window exists: centered,
        // background dimmed to 0.8, width set to the full display width the activity reports.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.8f;
        p.width = (int) (d.widthPixels * 1);
        dialogWindow.setAttributes(p);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Receives one call when the animation finishes, just before the dialog dismisses itself.
     */
    public interface Listener {
        void onConfirm();

    }

}
