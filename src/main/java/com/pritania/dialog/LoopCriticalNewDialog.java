/*
 * Reward dialog shown after a critical hit. It counts the reward score up from zero with a coin
 * sound, tells the user how many more views earn a skin exchange, and offers a shaking confirm
 * button plus a cancel that unlocks after a countdown. onCreateView raises the shared
 * Constant.IS_Show_COIN_DIALOG flag, builds the tip from ScoreManager's critical count, starts the
 * shake and the countdown handler and loads the ad; onDestroy lowers the flag. onResume plays the
 * sound and the count-up once per instance, guarded by isAnim. Listener receives onConfirm or
 * onCancel, each after the dialog has been asked to dismiss.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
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

import com.lanrotro.log.KLog;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.ScoreBean;
import com.pritania.listener.OnFastClickListener;

public class LoopCriticalNewDialog extends DialogFragment {
    private Listener listener;
    private RelativeLayout rlConfirm;
    private TextView tvTip;
    private TextView tvConfirm;
    private FrameLayout flAd;
    private ScoreBean scoreBean;
    private TextView tvAccount;
    private TextView tvCancel;
    /**
     * Set once the coin sound and count-up have run, so coming back to the dialog after a pause
     * does not replay them.
     */
    private boolean isAnim;
    /**
     * Optional confirm label; when it is null or empty the layout's own text stays.
     */
    private String confirm;

    public LoopCriticalNewDialog() {

    }

    public LoopCriticalNewDialog(ScoreBean scoreBean, String confirm) {
        this.scoreBean = scoreBean;
        this.confirm = confirm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_loop_critical_new, container, false);
        // Raised as soon as the view is built and lowered only in onDestroy, so it stays true for
        // as long as this fragment exists.
        Constant.IS_Show_COIN_DIALOG = true;
        rlConfirm = view.findViewById(R.id.rl_confirm);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvTip = view.findViewById(R.id.tv_tip);
        flAd = view.findViewById(R.id.fl_ad);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvAccount = view.findViewById(R.id.tv_account);
        if (scoreBean == null) {
            dismissAllowingStateLoss();
        }
        // Position within the current block of ten critical hits; Java's remainder keeps the sign,
        // so a negative count gives a value from -9 to 0.
        long l = ScoreManager.getInstance().getCriticalTimes(getActivity()) % 10;

        String tip;
        // Without a hit record, the first ten of every thirty hits count toward the hot skin and
        // the remaining twenty toward the limited skin. With 7 hits, 7 % 30 is 7, so the tip says
        // 10 - 7 = 3 more. With 25 hits, 25 % 30 is 25, so it says 30 - 25 = 5 more. Once a hit
        // record exists, the tip always counts toward the limited skin.
        if (ScoreManager.getInstance().getHitRecordBean(getActivity()) == null) {
            if (ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30 >= 10 || ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30 < 0) {
                tip =  String.format("再观看%d次将直接获得<font color=\"##6E6F8F\">“限量皮肤”</font>兑换资格", 30 - ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30);
            } else {
                tip =  String.format("再观看%d次将直接获得<font color=\"##6E6F8F\">“热门皮肤”</font>兑换资格", 10 - l);
            }
        } else {
            tip =  String.format("再观看%d次将直接获得<font color=\"##6E6F8F\">“限量皮肤”</font>兑换资格", 30 -  ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30);
        }
        // The tip holds a font tag, so it is parsed as HTML before display.
        tvTip.setText(Html.fromHtml(tip));
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        Animation shakeAnim = shakeAnimation();
        rlConfirm.setAnimation(shakeAnim);
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing; a null listener just closes it.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Starts the countdown at 3: the cancel text shows 3S, 2S and 1S a second apart, and only
        // at 0 does it switch to its final label and get its click action.
        mHandler.sendEmptyMessage(3);
        InfoFlowAdHelper.initAd(getActivity(), 21, flAd);
        return view;
    }

    // 倒计时结束后才允许取消
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message carries the seconds left in what; the pre-decrement lowers it before it
            // is posted, so the next message arrives a second later with one less.
            if (msg.what < 1) {
                tvCancel.setText("下次再说");
                initAction();
            } else {
                tvCancel.setText( msg.what + "S");
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    /**
     * Counts the text from start to end over during milliseconds; both bounds are cut to int
     * first, so an end of 12.7 stops at 12.
     */
    private void runFloat(double start, double end, long during, final TextView textView) {


        ValueAnimator valueAnimator=ValueAnimator.ofInt((int)start,(int)end);
        valueAnimator.setDuration(during);
        valueAnimator.addUpdateListener(animation -> textView.setText(animation.getAnimatedValue().toString()));
        valueAnimator.start();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        KLog.d("mmm执行onStart");
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕宽、高用
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.9f;
        // Full screen width, centered, with the activity behind dimmed to 90%.
        layoutParams.width = (int) (dm.widthPixels * 1);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("======mmm执行onDestroy=======");
        Constant.IS_Show_COIN_DIALOG = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.d("mmm执行onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.d("mmm回到了执行onResume");
        // Runs the sound and the count-up at most once; a missing scoreBean skips both.
        if (!isAnim && scoreBean != null) {
            try {
                if (getActivity() != null) {
                    // MediaPlayer.create returns null when the sound cannot be prepared, and
                    // playback is then skipped; otherwise the player releases itself on
                    // completion.
                    MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
                    if (mediaPlayer != null) {
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        mediaPlayer.start();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            runFloat(0, scoreBean.getRewardScore(), 1000, tvAccount);
            isAnim = true;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        KLog.d("mmm执行onStop");
    }

    /**
     * Rotates about the view's center. CycleInterpolator turns the 0 to 4 degree range into a
     * swing between -4 and 4 degrees, three swings in each 1000 ms pass, repeated forever.
     */
    public static Animation shakeAnimation() {
        Animation rotateAnimation = new RotateAnimation(0f, 4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new CycleInterpolator(3f));
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        return rotateAnimation;
    }

    /**
     * Called only when the countdown reaches 0, so before then this class gives the cancel text no
     * click action.
     */
    private void initAction() {
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Wrapped so that an exception while dismissing still lets onCancel reach the
                // listener.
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

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

}
