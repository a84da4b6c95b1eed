/*
 * Shows a two-step welcome dialog for new users. The "open" SVGA view appears first with an open
 * button; tapping it hides both and shows the discount SVGA view and a receive button, then starts
 * that view's animation. The discount animation is decoded from an asset in the background and
 * attached to its view once ready. Tapping receive stops the animation, dismisses the dialog and
 * then calls Listener.onConfirm. Statistics events are sent when the dialog is shown and when it
 * is opened.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

public class NewUserWelfareDialog extends DialogFragment {
    private Listener mListener;

    public NewUserWelfareDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.dialog_new_user_welfare, container, false);
        // 除返回键外的按键均被拦截
        getDialog().setOnKeyListener((arg0, keyCode, arg2) -> keyCode != KeyEvent.KEYCODE_BACK);
        initView(root);
        return root;
    }

    private void initView(View root) {
        // Sent every time the view is created, so a recreated dialog reports the show event again.
        StatisticsHelper.onEvent(getContext(), "show_new_user_welfare_svga");
        SVGAImageView svgaFirstInOpen = root.findViewById(R.id.svga_first_in_open);
        SVGAImageView svgaFirstInDiscount = root.findViewById(R.id.svga_first_in_discount);
        TextView tvOpenWelfare = root.findViewById(R.id.tv_open_welfare);
        TextView tvReceiveWelfare = root.findViewById(R.id.tv_receive_welfare);

        svgaFirstInOpen.setVisibility(View.VISIBLE);
        // The open view gets the animation that AnimationUtil.show builds with a duration of 1000.
        Animation animation = AnimationUtil.show(1000);
        svgaFirstInOpen.setAnimation(animation);

        // Swaps the open view and button for the discount view and button; the discount view stays
        // hidden until this tap.
        tvOpenWelfare.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                svgaFirstInOpen.setVisibility(View.GONE);
                tvOpenWelfare.setVisibility(View.GONE);
                svgaFirstInDiscount.setVisibility(View.VISIBLE);
                tvReceiveWelfare.setVisibility(View.VISIBLE);
                svgaFirstInDiscount.startAnimation();
                StatisticsHelper.onEvent(getContext(), "open_new_user_welfare");
            }
        });

        // Decoding runs asynchronously, and onComplete attaches the video with a loop count of 0
        // and parks it on frame 0 without playing, so the hidden view is ready before the open
        // tap.
        SVGAParser svgaParser = new SVGAParser(getContext());
        svgaParser.decodeFromAssets("new_user_welfare_dialog.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                if (null != svgaFirstInDiscount) {
                    svgaFirstInDiscount.setLoops(0);
                    svgaFirstInDiscount.setVideoItem(videoItem);
                    svgaFirstInDiscount.stepToFrame(0, false);
                }
            }

            // Decode errors are ignored; the discount view then has no video to show.
            public void onError() {

            }
        }, list -> {
        });

        tvReceiveWelfare.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Stops the discount animation before dismissing, so playback does not continue
                // while the dialog closes.
                svgaFirstInDiscount.stopAnimation();
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });

        svgaFirstInDiscount.setCallback(new SVGACallback() {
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
            public void onStep(int i, double v) {

            }
        });

    }


    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//将原来的背景设为透明色
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;//居中
        wl.dimAmount = 0.8f;//背景透明度
        // The width is 88% of the screen, truncated to int; for example, 1080 px becomes 950. The
        // height keeps the window's default.
        wl.width = (int) (dm.widthPixels * 0.88);
        window.setAttributes(wl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface Listener {
        void onConfirm();
    }
}
