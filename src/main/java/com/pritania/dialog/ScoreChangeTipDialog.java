/*
 * Shows a reward result: the earned amount counting up, a confirm button that shakes without end,
 * a cancel text that counts down from three seconds before it accepts taps, and an ad slot. The
 * four-argument constructor supplies the confirm label, message, isTip mode and amount, and
 * onCreateView uses them to pick which texts show and then starts the countdown through mHandler.
 * onResume plays a coin sound and runs the count-ups once per instance, also on score views shared
 * through MyApplication unless the label marks the amount as 活跃度. Confirm notifies both listeners,
 * and cancel notifies Listener.onCancel.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.listener.OnFastClickListener;

public class ScoreChangeTipDialog extends DialogFragment {

    private Listener listener;
    private SimpleListener simpleListener;
    /**
     * Shows the countdown first and becomes the cancel control only when the countdown reaches
     * zero.
     */
    private TextView tvCancle;
    private RelativeLayout llConfirm;
    private TextView tvConfirm;
    private String confirm;
    private String content = "";
    /**
     * True shows only the plain message and hides the score block and tv_tip.
     */
    private boolean isTip;
    /**
     * Set after the first onResume so the sound and count-ups do not replay when the dialog is
     * resumed again.
     */
    private boolean isAnim;
    private TextView tv_tip;
    private TextView tv_simple_tip;
    private RelativeLayout layoutScore;

    private TextView tv_account;
    /**
     * The amount just earned: the count-up runs from 0 to it, and the shared totals start this
     * much below the current total.
     */
    private double score;
    private FrameLayout adView;
    private RelativeLayout rl_cancel;
    private TextView tv_coin_type;
    /**
     * True when the confirm label contains 活跃度, which keeps onResume from touching the shared
     * score views.
     */
    private boolean isActive;

    /**
     * Each message's what field is the number of seconds left. Starting from 3, the text reads 3S,
     * 2S and 1S one second apart, and the message with what 0 sets the final label and attaches
     * the cancel click handler, so cancel cannot be used for about three seconds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                tvCancle.setText("下次再说");
                initAction();
            } else {
                tvCancle.setText(msg.what + "S");
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    public ScoreChangeTipDialog() {

    }

    @SuppressLint("ValidFragment")
    public ScoreChangeTipDialog(String confirm, String content, boolean isTip, double score) {
        this.confirm = confirm;
        this.content = content;
        this.isTip = isTip;
        this.score = score;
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
        View view = inflater.inflate(R.layout.dialog_score_tip, container, false);
        tvCancle = view.findViewById(R.id.tv_cancle);
        llConfirm = view.findViewById(R.id.ll_confirm);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_simple_tip = view.findViewById(R.id.tv_simple_tip);
        layoutScore = view.findViewById(R.id.rl_score);
        tv_account = view.findViewById(R.id.tv_account);
        adView = view.findViewById(R.id.view_ad);
        rl_cancel = view.findViewById(R.id.rl_cancel);
        tv_coin_type = view.findViewById(R.id.tv_coin_type);
        // An empty label keeps the layout's default text, and the 活跃度 check below reads whatever
        // text ends up shown.
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_simple_tip.setText(content);
        }

        // Confirm is usable at once, while cancel waits for the countdown started below.
        initConfirmAction();
        // Attaches the endless shake; with no explicit start time it begins once the button is
        // drawn.
        llConfirm.setAnimation(shakeAnimation());
        mHandler.sendEmptyMessage(3);

        if (tvConfirm.getText().toString().contains("活跃度")) {
            tv_coin_type.setText("活跃度");
            isActive = true;
        }

        // isTip shows only the plain message. Otherwise the score block shows and tv_tip takes its
        // text from the confirm label: a label containing 继续获得 picks one of two fixed texts, and
        // any other label uses the message as HTML, or a fixed text when the message is empty.
        if (isTip) {
            layoutScore.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            tv_simple_tip.setVisibility(View.VISIBLE);
        } else {
            layoutScore.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
            tv_simple_tip.setVisibility(View.GONE);
            if (tvConfirm.getText().toString().contains("继续获得")) {
                if (tvConfirm.getText().toString().contains("活跃度")) {
                    tv_tip.setText("继续获得活跃度（点击后继续观看广告）");
                    isActive = true;
                } else {
                    tv_tip.setText("继续获得金币（点击后继续观看广告）");
                }
                // A message containing 再观看 is also shown, rendered as HTML, in the plain tip
                // unless Constant.IS_SKIN is set, replacing the raw text set earlier.
                if (content.contains("再观看") && !Constant.IS_SKIN) {
                    tv_simple_tip.setVisibility(View.VISIBLE);
                    tv_simple_tip.setText(Html.fromHtml(content));
                }
            } else {
                if (TextUtils.isEmpty(content)) {
                    tv_tip.setText("立即翻倍（点击后继续观看广告）");
                    if (!TextUtils.isEmpty(content) && content.contains("再观看") && !Constant.IS_SKIN) {
                        tv_simple_tip.setVisibility(View.VISIBLE);
                        tv_simple_tip.setText(Html.fromHtml(content));
                    }
                } else {
                    tv_tip.setText(Html.fromHtml(content));
                }
            }
        }

        InfoFlowAdHelper.initAd(getActivity(), 21, adView);

        return view;
    }


    public static Animation shakeAnimation() {
        // Rotates between -4 and 4 degrees around the centre: CycleInterpolator(3) swings it three
        // times in each 1000 ms cycle, and a repeat count of -1 repeats without end.
        Animation go = new RotateAnimation(0, 4, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        go.setInterpolator(new CycleInterpolator(3));
        go.setRepeatCount(-1);
        go.setDuration(1000);
        return go;
    }


    private void initConfirmAction() {
        llConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismissal is requested first, and then whichever of the two listeners is set is
                // called, or both if both are.
                ScoreChangeTipDialog.this.dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
                if (simpleListener != null) {
                    simpleListener.onConfirm();
                }
            }
        });
    }

    private void initAction() {
        tvCancle.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // An exception from dismissal is printed and swallowed so onCancel is still
                // delivered.
                try {
                    ScoreChangeTipDialog.this.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAnim) {
            try {
                if (getActivity() != null) {
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
                    // The player releases itself when the sound ends, so no field keeps it.
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Counts tv_account up over 800 ms, and because values are cast to int, a score of
            // 50.6 shows 0 up to 50.
            runFloat(0f, score, 800, tv_account);
            isAnim = true;
            if (!isActive) {
                // These shared views count over 1000 ms from the current total minus score up to
                // the total, treating the total as already including score: a total of 1200 and a
                // score of 50 animate from 1150 to 1200.
                TextView tv = MyApplication.getMineScoreTv();
                if (tv != null && !getActivity().isDestroyed()) {
                    double score = ScoreManager.getInstance().getScore();
                    runFloat(score - this.score, score, 1000, tv);
                }
                TextView welfareTv = MyApplication.getWelfareScoreTv();
                if (welfareTv != null && !getActivity().isDestroyed()) {
                    double score = ScoreManager.getInstance().getScore();
                    runFloat(score - this.score, score, 1000, welfareTv);
                }
            }
        }
    }

    /**
     * Both ends are cast to int, which drops any fraction, and each animated value is written as
     * plain text into tv.
     */
    private void runFloat(double start, double end, long duration, TextView tv) {
        if (start == 0) {
            ValueAnimator va = ValueAnimator.ofInt((int) start, (int) end);
            va.setDuration(duration);
            va.addUpdateListener(animation -> tv.setText(animation.getAnimatedValue().toString()));
            va.start();
        } else {
            ValueAnimator va = ValueAnimator.ofInt((int) start, (int) end);
            va.setDuration(duration);
            va.addUpdateListener(animation -> tv.setText(animation.getAnimatedValue().toString()));
            va.start();
        }
    }


    /**
     * onCancel comes only from the cancel text after the countdown, and onConfirm only from the
     * confirm button.
     */
    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    public interface SimpleListener {
        void onConfirm();
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Centred at full screen width, with the dim level left as the window attributes hold it.
        params.width = (int) (dm.widthPixels * 1);
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is still null if onCreateView never ran, hence the check.
        if (adView != null) adView.removeAllViews();
    }
}
