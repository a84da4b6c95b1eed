/*
 * Plays a one-shot SVGA animation from an asset, drawing num and "+count" as text into two of its
 * layers, inside a full-width dialog pinned to the top of the screen. onCreateView inflates the
 * layout and hands it to initView. initView starts parsing the asset, and the parse result builds
 * the drawable and starts playback. The view's finish callback notifies the listener and dismisses
 * the dialog, so setListener must be called before the loop ends. onStart then sizes and dims the
 * window.
 */
package com.pritania.dialog;

import android.content.DialogInterface;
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

/**
 * 使用急速卡成功弹窗
 */

public class UseRushCardDialog extends DialogFragment {
    /**
     * Asset path given to SVGAParser.decodeFromAssets; the no-arg constructor leaves it null and
     * both ints at 0.
     */
    private String svgaPath;
    /**
     * Drawn with a leading plus, e.g. count 3 becomes "+3" in the pic_floornumber layer.
     */
    private int count;
    /**
     * Drawn as plain digits in the pic_rank layer, e.g. num 12 becomes "12".
     */
    private int num;

    public UseRushCardDialog() {

    }

    public UseRushCardDialog(String svgaPath, int count, int num) {
        this.svgaPath = svgaPath;
        this.count = count;
        this.num = num;
    }

    /**
     * onConfirm is called once the single animation loop has finished, just before the dialog
     * dismisses itself.
     */
    public interface Listener {
        void onConfirm();
    }

    private Listener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置 Dialog 的样式（背景色透明）
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 绑定视图
        View inflate = inflater.inflate(R.layout.dialog_use_rush_card_result, container, false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() { //监听返回键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns false for the back key, which leaves it to the dialog's default
                // handling, and true for every other key, which consumes it; this runs for both
                // key-down and key-up events.
                return keyCode != KeyEvent.KEYCODE_BACK;
            }
        });
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        SVGAImageView svgaUseRushCard = inflate.findViewById(R.id.svga_view_ranking_rush);
        SVGAParser svgaParserUseRushCard = new SVGAParser(getContext());
        // The parsed entity arrives in onComplete, and onError and the trailing lambda have empty
        // bodies. When parsing fails, nothing plays and onFinished is never reached.
        svgaParserUseRushCard.decodeFromAssets(svgaPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                if (svgaUseRushCard != null) {
                    SVGADynamicEntity dynamicEntityUseRushCard = new SVGADynamicEntity();
                    SpannableStringBuilder on = new SpannableStringBuilder(String.valueOf(num));
                    // The span runs from 0 to the full length, so every digit takes the rush_num
                    // color.
                    on.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rush_num)), 0, on.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    TextPaint textPaintOn = new TextPaint();
                    // Sizes are raw pixels: 120 for the number here and 80 for the plus text
                    // below, both fake-bold with a semi-transparent black shadow offset 2 by 2.
                    textPaintOn.setTextSize(120);
                    textPaintOn.setShadowLayer(3.0f, 2.0f, 2.0f, 0x7F000000);
                    textPaintOn.setFakeBoldText(true);
                    // setDynamicText draws this centred layout in place of the image keyed
                    // "pic_rank".
                    dynamicEntityUseRushCard.setDynamicText(new StaticLayout(on, 0, on.length(), textPaintOn, on.length(), Layout.Alignment.ALIGN_CENTER, 1f, 1f, false), "pic_rank");
                    SpannableStringBuilder end = new SpannableStringBuilder("+" + count);
                    end.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, end.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    TextPaint textPaintEnd = new TextPaint();
                    textPaintEnd.setTextSize(80);
                    textPaintEnd.setShadowLayer(3.0f, 2.0f, 2.0f, 0x7F000000);
                    textPaintEnd.setFakeBoldText(true);
                    // The left-aligned "+count" text replaces the image keyed "pic_floornumber".
                    dynamicEntityUseRushCard.setDynamicText(new StaticLayout(end, 0, end.length(), textPaintEnd, end.length(), Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false), "pic_floornumber");
                    SVGADrawable sVGADrawableUseRushCard = new SVGADrawable(svgaVideoEntity, dynamicEntityUseRushCard);
                    svgaUseRushCard.setImageDrawable(sVGADrawableUseRushCard);
                    // One loop only, so onFinished fires after a single play.
                    svgaUseRushCard.setLoops(1);
                    svgaUseRushCard.startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        }, it -> {
        });
        // Only onFinished has a body, so the end of playback is what closes this dialog.
        svgaUseRushCard.setCallback(new SVGACallback() {

            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // The listener runs first, then dismissAllowingStateLoss, which still works if the
                // host's state has already been saved.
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
        // 设置 Dialog 的窗口属性
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Top gravity, the display's full pixel width and a 0.8 dim of the content behind are
        // applied together through setAttributes.
        WindowManager.LayoutParams params = win.getAttributes();
        // 顶部对齐
        params.gravity = Gravity.TOP;
        // 设置 Dialog 的背景透明度（背景色灰度）
        params.dimAmount = 0.80f;
        // 设置 Dialog 的宽度（全屏宽度）
        params.width = dm.widthPixels * 1;
        win.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
