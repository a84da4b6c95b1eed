/*
 * Shows a score-change dialog with an optional icon, the amount, a confirm area and a cancel label
 * that counts down before it can be tapped. When AdConfig.OPEN_AD is set, the confirm area shakes,
 * a coin sound plays on the first resume, and the amount counts up from 0. Otherwise the amount is
 * shown directly, the confirm text is fixed and the cancel label is hidden. Unless isActive is
 * true, the score views that MyApplication hands out are also animated up to the current
 * ScoreManager score. Each click dismisses the dialog first and then notifies the Listener given
 * to setListener.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.advertisement.config.AdConfig;

public class NewScoreChangeTipDialog extends DialogFragment {

    private String confirm;
    /**
     * When true, onResume animates only this dialog's amount and leaves the score views from
     * MyApplication untouched.
     */
    private boolean isActive;
    /**
     * Drawable resource id for the icon; any value of 0 or less hides the icon.
     */
    private int symbol;
    /**
     * Amount shown; it is truncated to int for display, so 12.7 appears as 12.
     */
    private double score;
    private TextView tvCancle;
    private TextView tvConfirm;
    private RelativeLayout rlConfirm;

    private ImageView ivSymbol;
    private TextView tvAccount;
    private FrameLayout adView;
    private TextView tvAddTip;

    /**
     * Used when the framework recreates the dialog; fields keep their defaults, so symbol 0 hides
     * the icon, score 0 shows 0 and a null confirm keeps the layout's text.
     */
    public NewScoreChangeTipDialog() {
    }

    public NewScoreChangeTipDialog(int symbol, double account, String confirm, boolean isActive) {
        this.symbol = symbol;
        this.score = account;
        this.confirm = confirm;
        this.isActive = isActive;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets only the inflated layout's own shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.dialog_score_tip_new, container, false);
        tvCancle = root.findViewById(R.id.tv_cancel);
        rlConfirm = root.findViewById(R.id.rl_confirm);
        tvConfirm = root.findViewById(R.id.tv_confirm);
        ivSymbol = root.findViewById(R.id.iv_symbol);
        tvAccount = root.findViewById(R.id.tv_account);
        adView = root.findViewById(R.id.view_ad);
        tvAddTip = root.findViewById(R.id.tv_add_tip);


        // A null or empty confirm keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        if (symbol > 0) {
            ivSymbol.setImageResource(symbol);
        } else {
            ivSymbol.setVisibility(View.GONE);
        }
        initConfirmAction();
        // Starts the 3-second countdown in mHandler; the cancel label has no click listener until
        // the countdown reaches 0.
        mHandler.sendEmptyMessage(3);
        InfoFlowAdHelper.initAd(getActivity(), 21, adView);
        // Runs after initConfirmAction, so without ads these settings replace the custom confirm
        // text, drop its compound drawables and show the amount statically, because onResume skips
        // the count-up in this case.
        if (!AdConfig.OPEN_AD) {
            tvConfirm.setText("知道了");
            tvConfirm.setCompoundDrawables(null, null, null, null);
            tvCancle.setVisibility(View.INVISIBLE);
            tvAddTip.setVisibility(View.VISIBLE);
            tvAccount.setText(String.valueOf((int) score));
        }
        return root;
    }

    /**
     * msg.what holds the seconds left, and each message reposts itself with what - 1 after 1000
     * ms. Trace: 3 shows "3S", 2 shows "2S", 1 shows "1S", and 0 sets the final cancel text and
     * attaches the cancel listener.
     */
    private Handler mHandler = new Handler() {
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


    /**
     * Rotates up to 4 degrees about the view's centre; CycleInterpolator(3) swings it back and
     * forth three times in each 1000 ms cycle, and a repeat count of -1 repeats without end.
     */
    public static Animation shakeAnimation() {
        Animation rotateAnimation = new RotateAnimation(0, 4,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new CycleInterpolator(3));
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(1000);
        return rotateAnimation;
    }


    private void initConfirmAction() {
        if (AdConfig.OPEN_AD) {
            rlConfirm.setAnimation(shakeAnimation());
        }
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The dialog is dismissed before the callback, so the listener runs with the
                // dialog already closing.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Called only once the countdown reaches 0, so the cancel label ignores taps during the first
     * three seconds.
     */
    private void initAction() {
        tvCancle.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Set after the first animated resume, so returning to the screen does not replay the sound or
     * the count-up.
     */
    private boolean isAnim;

    @Override
    public void onResume() {
        super.onResume();
        if (AdConfig.OPEN_AD && !isAnim) {
            try {
                if (getActivity() != null) {
                    // MediaPlayer.create returns null when it cannot prepare the sound; the player
                    // releases itself when playback completes.
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
                    if (mp != null) {
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            runFloat(0, score, 1000, tvAccount);
            isAnim = true;
            if (!isActive) {
                TextView tvMineScore = MyApplication.getMineScoreTv();
                if (tvMineScore != null && !getActivity().isDestroyed()) {
                    // Animates from the score before this change up to the current one; with
                    // current 500 and score 30, the view runs 470 to 500.
                    double currentScore = ScoreManager.getInstance().getScore();
                    runFloat(currentScore - score, currentScore,
                            1000, tvMineScore);
                }
                TextView tvWelfareScore = MyApplication.getWelfareScoreTv();
                if (tvWelfareScore != null && !getActivity().isDestroyed()) {
                    double currentScore = ScoreManager.getInstance().getScore();
                    runFloat(currentScore - score, currentScore,
                            1000, tvWelfareScore);
                }
            }
        }
    }

    /**
     * Animates textView through whole numbers from (int) start to (int) end over during ms,
     * writing each value as plain digits; 0 to 30.9 ends on 30.
     */
    private void runFloat(double start, double end, long during, TextView textView) {
        if (start == 0) {
            ValueAnimator rotation = ValueAnimator.ofInt((int) start, (int) end);
            rotation.setDuration(during);
            rotation.addUpdateListener(animation -> {
                String value = animation.getAnimatedValue().toString();
                textView.setText(value);
            });
            rotation.start();
        } else {
            ValueAnimator rotation = ValueAnimator.ofInt((int) start, (int) end);
            rotation.setDuration(during);
            rotation.addUpdateListener(animation -> {
                String value = animation.getAnimatedValue().toString();
                textView.setText(value);
            });
            rotation.start();
        }
    }


    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface SimpleListener {
        void onConfirm();
    }


    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here because the dialog window exists by onStart; they are
        // re-applied on every start.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//将原来的背景设为透明色
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;//居中
        wl.dimAmount = 0.8f;//背景透明度
        wl.width = dm.widthPixels * 1;//宽占满屏
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ad views loaded into adView when the dialog is destroyed.
        if (adView != null) adView.removeAllViews();
    }
}
