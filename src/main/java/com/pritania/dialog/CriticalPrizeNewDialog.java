/*
 * Shows a variant of the prize dialog with the same invite and ten-ad unlock logic, run by the
 * same winPrize countdown. On the first onResume it plays a coin-drop sound and counts tvCoin up
 * from 0 to scoreBean's reward score. A Handler counts down from 3 seconds on the cancel button
 * before a click listener is attached to it. In this variant, the tenth ad reward only relabels
 * the video button, and the claim with state 5 needs another tap. onDestroy clears
 * Constant.IS_Show_COIN_DIALOG and stops the timer.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.SpCriticalPrize;
import com.pritania.config.Constant;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.ScoreBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

public class CriticalPrizeNewDialog extends DialogFragment {
    private GetHitBean bean;
    private Listener listener;

    private TextView tvConfirm;
    private TextView tvCancel;
    private FrameLayout flWatchVideo;
    private TextView tvWatchVideo;
    private TextView tvInvite;
    private ImageView ivProduct;
    private TextView tvName;
    private TextView tvCoin;
    private ScoreBean scoreBean;

    private FrameLayout flAd;
    private CountDownTimerSupport timer;

    public CriticalPrizeNewDialog(GetHitBean bean, ScoreBean scoreBean) {
        this.bean = bean;
        this.scoreBean = scoreBean;
    }

    /**
     * This constructor leaves bean and scoreBean null. onResume checks scoreBean for null before
     * reading it.
     */
    public CriticalPrizeNewDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_critical_new_prize, container, false);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);
        flWatchVideo = view.findViewById(R.id.fl_watch_video);
        tvWatchVideo = view.findViewById(R.id.tv_watch_video);
        tvInvite = view.findViewById(R.id.tv_invite);
        ivProduct = view.findViewById(R.id.iv_product);
        tvName = view.findViewById(R.id.tv_product_name);
        tvCoin = view.findViewById(R.id.tv_account);
        flAd = view.findViewById(R.id.fl_ad);

        // Without a bean the dialog toasts a retry hint and dismisses. The cancel countdown and
        // click listeners are then never set up.
        if (bean == null) {
            ToastUtil.show("没获取到商品信息，请重试~");
            dismissAllowingStateLoss();
            return view;
        }
        ImageUtils.loadCornersImage(ivProduct, bean.getImg(), 6);
        tvName.setText(bean.getName());
        tvWatchVideo.setText("看视频（" + SpCriticalPrize.getAdTimes(bean.getId()) + "/10）");
        // With fewer than 3 invites, the confirm button shows the progress. At 3 or more the video
        // button is hidden and the countdown starts.
        if (bean.getCount() < 3) {
            //未开启抽奖
            tvConfirm.setText("邀请好友（" + bean.getCount() + "/3）");
        } else {
            //开启抽奖
            tvConfirm.setText("领取奖励");
            flWatchVideo.setVisibility(View.GONE);
            winPrize();
        }

        // The ten-ad check runs on its own. The timer guard in winPrize keeps both branches from
        // starting two countdowns.
        if (SpCriticalPrize.getAdTimes(bean.getId()) >= 10) {
            tvWatchVideo.setText("领取奖励");
            tvConfirm.setVisibility(View.GONE);
            winPrize();
        }

        initListen();
        // Starts the cancel countdown at 3. The handler shows "3S", "2S" and "1S" one second
        // apart, then on 0 shows the dismiss label and attaches the click handler.
        mHandler.sendEmptyMessage(3);
        //信息流广告
        InfoFlowAdHelper.initAd(requireActivity(), 103, flAd);
        return view;
    }

    /**
     * Builds at most one timer per dialog, lasting bean.getCountDown() milliseconds with
     * one-second ticks that update tvInvite.
     */
    private void winPrize() {
        if (timer == null) {
            tvInvite.setVisibility(View.VISIBLE);
            timer = new CountDownTimerSupport(bean.getCountDown(), 1000);
            timer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvInvite != null) {
                        // Whole seconds are split into hh:mm:ss. For example, 59,000 ms shows
                        // 00:00:59 followed by the expiry notice.
                        tvInvite.setText(String.format("%02d:%02d:%02d%s", (millisUntilFinished / 1000) / 3600, ((millisUntilFinished / 1000) % 3600) / 60, ((millisUntilFinished / 1000) % 3600) % 60, "后失去兑换机会"));
                    }
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the timer is stopped and the dialog closes without
                    // notifying the listener.
                    timer.stop();
                    dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });
            timer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared static flag whenever this dialog is destroyed, however it was closed.
        Constant.IS_Show_COIN_DIALOG = false;
        if (timer != null) timer.stop();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The screen behind is dimmed to 90 percent, and the window spans the full screen width.
        layoutParams.dimAmount = 0.9f;
        layoutParams.width = (int) (display.widthPixels * 1);
        window.setAttributes(layoutParams);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm(int state);
    }


    /**
     * Counts a TextView up between two values over duration milliseconds. Both ends are cast to
     * int first, so 12.7 becomes 12, and each animation frame writes the current integer as text.
     */
    private void runFloat(double num1, double num2, long duration, TextView tv) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) num1, (int) num2);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> tv.setText(animation.getAnimatedValue().toString()));
        valueAnimator.start();

    }

    /**
     * A one-shot guard, so the sound and count-up run on the first resume only and not again after
     * returning from an ad.
     */
    private boolean isAnim = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isAnim) {
            try {
                if (getActivity() != null) {
                    // MediaPlayer.create returns null when the player cannot be created, hence the
                    // check. The completion listener releases the player once the sound ends.
                    MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
                    if (mediaPlayer != null) {
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        mediaPlayer.start();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (scoreBean != null) {
                // The coin label counts from 0 up to the reward score over one second. Without a
                // scoreBean the label is left as inflated.
                runFloat(0, scoreBean.getRewardScore(), 1000, tvCoin);
            }
            isAnim = true;
        }
    }

    private void initListen() {

        flWatchVideo.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The stored ad count is re-read at tap time. Below 10 a rewarded ad is shown; at
                // 10 the tap claims the reward with state 5.
                if (SpCriticalPrize.getAdTimes(bean.getId()) < 10) {
                    MediaPlayerUtil.showRewardVideoAd(getActivity(), 102, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // The count is incremented and then read back. The tenth reward swaps
                            // the label to the claim text and hides the confirm button.
                            SpCriticalPrize.addAdTimes(bean.getId());
                            if (SpCriticalPrize.getAdTimes(bean.getId()) < 10) {
                                tvWatchVideo.setText("看视频（" + SpCriticalPrize.getAdTimes(bean.getId()) + "/10）");
                            } else {
                                tvWatchVideo.setText("领取奖励");
                                tvConfirm.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    dismissAllowingStateLoss();
                    tvWatchVideo.setText("领取奖励");
                    tvConfirm.setVisibility(View.GONE);
                    listener.onConfirm(5);
                }
            }
        });
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                // The listener receives bean's current invite count as state.
                listener.onConfirm(bean.getCount());
            }
        });
    }

    /**
     * Each message's what is the number of seconds left. Values of 1 and up show "nS" and queue
     * what minus one after 1000 ms, and 0 ends the countdown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                tvCancel.setText("下次再说");
                initAction();
            } else {
                tvCancel.setText(msg.what + "S");
                // The pre-decrement changes msg.what and passes the new value, so 3 queues 2.
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    /**
     * The cancel button gets its click handler only after the countdown, so taps during the first
     * 3 seconds do nothing. Any exception from the dismiss is caught and logged.
     */
    private void initAction() {

        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
