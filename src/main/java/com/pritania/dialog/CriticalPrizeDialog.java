/*
 * Shows a prize dialog for one GetHitBean: the product image and name, plus two ways to unlock the
 * reward. One way is an invite count that reaches 3. The other is a rewarded-video count, kept per
 * bean id in SpCriticalPrize, that reaches 10. Once either is met, winPrize starts a countdown
 * that dismisses the dialog when it runs out. Button taps report to Listener.onConfirm. The
 * confirm button sends bean's count, and the video route sends 5. isShowPrize, set in the ad
 * reward callback, makes the next onResume dismiss and report 5. setListener must be called before
 * any of these paths run, because listener is called without a null check.
 */
package com.pritania.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.SpCriticalPrize;
import com.pritania.entity.GetHitBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ThreadHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.concurrent.ExecutionException;

/**
 * The no-argument constructor leaves bean null, and onCreateView then dismisses at once.
 */
public class CriticalPrizeDialog extends DialogFragment {
    GetHitBean bean;
    SVGAImageView svgaShowResultBg;
    private Listener listener;
    private TextView tvName, tvInvite;
    /**
     * Set when the tenth ad reward arrives, and read once by onResume after the ad screen closes.
     */
    private boolean isShowPrize = false;

    private SVGAImageView svgaShowResult;
    private ImageView product;
    private FrameLayout flAd;
    /**
     * Created lazily by winPrize. Its being non-null is what stops a second countdown from
     * starting.
     */
    private CountDownTimerSupport timer;

    public CriticalPrizeDialog(GetHitBean bean) {
        this.bean = bean;
    }

    public CriticalPrizeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_critical_prize, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvName = view.findViewById(R.id.tv_product_name);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        tvInvite = view.findViewById(R.id.tv_invite);
        FrameLayout flWatchVideo = view.findViewById(R.id.fl_watch_video);
        TextView tvWatchVideo = view.findViewById(R.id.tv_watch_video);
        // Without a bean there is nothing to show, so the dialog toasts a retry hint, dismisses
        // itself, and still returns the inflated view as the method contract requires.
        if (bean == null) {
            ToastUtil.show("没获取到商品信息，请重试~");
            dismissAllowingStateLoss();
            return view;
        }

        ImageUtils.loadCornersImage(ivProduct, bean.getImg(), 6);
        tvName.setText(bean.getName());
        // The label shows the stored ad count out of 10, for example 4 views gives "4/10".
        tvWatchVideo.setText("看视频（" + SpCriticalPrize.getAdTimes(bean.getId()) + "/10）");
        // With fewer than 3 invites, the confirm button shows the invite progress. At 3 or more
        // the reward is unlocked: the video button is hidden and the countdown starts.
        if (bean.getCount() < 3) {
            //未开启抽奖
            tvConfirm.setText("邀请好友（" + bean.getCount() + "/3）");
        } else {
            //开启抽奖
            tvConfirm.setText("领取奖励");
            flWatchVideo.setVisibility(View.GONE);
            winPrize();
        }

        // This check is separate from the invite check, so both can apply. Calling winPrize twice
        // is harmless because it only builds a timer when none exists.
        if (SpCriticalPrize.getAdTimes(bean.getId()) >= 10) {
            tvWatchVideo.setText("领取奖励");
            tvConfirm.setVisibility(View.GONE);
            winPrize();
        }

        flAd = view.findViewById(R.id.fl_ad);
        flWatchVideo.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The stored count is re-read at click time, so ads watched since the view was
                // built are counted.
                if (SpCriticalPrize.getAdTimes(bean.getId()) < 10) {
                    MediaPlayerUtil.showRewardVideoAd(getActivity(), 102, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // The count is incremented first and then read back, so the label
                            // shows the stored value. For example, from 9 it becomes 10 and takes
                            // the claim branch.
                            SpCriticalPrize.addAdTimes(bean.getId());
                            if (SpCriticalPrize.getAdTimes(bean.getId()) < 10) {
                                tvWatchVideo.setText("看视频（" + SpCriticalPrize.getAdTimes(bean.getId()) + "/10）");
                            } else {
                                // Claiming is deferred to onResume, which runs when the ad screen
                                // closes and the dialog is visible again.
                                isShowPrize = true;
                                tvWatchVideo.setText("领取奖励");
                                tvConfirm.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // The ad requirement is already met, so this tap claims the reward with state
                    // 5. The text and visibility changes after the dismiss have no lasting effect
                    // once the dialog is gone.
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
                // The listener receives bean's current invite count. Below 3 this matches the
                // invite label, and from 3 up it matches the claim label.
                listener.onConfirm(bean.getCount());
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        //信息流广告
        InfoFlowAdHelper.initAd(requireActivity(), 103, flAd);
        return view;
    }

    private void startGoodsProductResult(SVGAImageView svgaShowResult) {
        // The application context binds the Glide request to the application, not the fragment, so
        // the background thread does not hold the fragment's context.
        final Context appContext = requireContext().getApplicationContext();
        new Thread(() -> {
            try {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new GlideRoundTransform(12));
                // submit().get() blocks until the rounded bitmap is ready, which is why this runs
                // on a new thread rather than the main thread.
                Bitmap bitmap = Glide.with(appContext)
                        .asBitmap()
                        .load(bean.getImg())
                        .apply(options)
                        .submit()
                        .get();
                // SVGA parsing setup and all view changes are posted back to the UI thread.
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("product_ten_result.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            // The key "pcpic" names the image slot in the asset that receives the
                            // product picture. "productname" does the same for the text layer
                            // below.
                            dynamicEntity.setDynamicImage(bitmap, "pcpic");

                            SpannableStringBuilder builder = new SpannableStringBuilder(bean.getName());
                            // The span covers the whole name, so every character is drawn white in
                            // the animation.
                            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            TextPaint textPaint = new TextPaint();
                            textPaint.setTextSize(64F);
                            textPaint.setShadowLayer(3f, 2f, 2f, 0x7f000000);
                            textPaint.setFakeBoldText(true);
                            StaticLayout staticLayout = new StaticLayout(builder, 0, builder.length(), textPaint, builder.length(), Layout.Alignment.ALIGN_CENTER, 1.0F, 1.0F, false);
                            dynamicEntity.setDynamicText(staticLayout, "productname");

                            svgaShowResultBg.setVisibility(View.VISIBLE);
                            svgaShowResult.setVisibility(View.VISIBLE);

                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                            svgaShowResult.setImageDrawable(drawable);
                            // The result animation plays once and then stops.
                            svgaShowResult.setLoops(1);
                            svgaShowResult.startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    }, list -> {
                    });
                });
            } catch (ExecutionException e) {
                // If the image load fails or is interrupted, the error is only logged and no
                // animation is shown.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Starts one countdown of bean.getCountDown() milliseconds, ticking every second, and shows
     * the timer text in tvInvite.
     */
    private void winPrize() {
        if (timer == null) {
            tvInvite.setVisibility(View.VISIBLE);
            timer = new CountDownTimerSupport(bean.getCountDown(), 1000);
            timer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvInvite != null) {
                        // The time left is turned into whole seconds and split into hours, minutes
                        // and seconds. For example, 3,725,000 ms is 3725 s, which shows as
                        // 01:02:05 followed by the expiry notice.
                        tvInvite.setText(String.format("%02d:%02d:%02d%s", (millisUntilFinished / 1000) / 3600, ((millisUntilFinished / 1000) % 3600) / 60, ((millisUntilFinished / 1000) % 3600) % 60, "后失去兑换机会"));
                    }
                }

                @Override
                public void onFinish() {
                    // Once the exchange window expires, the timer is stopped and the dialog is
                    // dismissed without a listener call.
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
        // Stopping the timer here keeps ticks and the finish dismiss from running after the
        // fragment is destroyed.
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
        layoutParams.dimAmount = 0.8f;
        // The multiplier of 1 makes the window exactly the screen width in pixels. The height
        // wraps the content.
        layoutParams.width = (int) (display.widthPixels * 1);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The state passed in this file is either bean's invite count or 5 for the video-ad claim.
     */
    public interface Listener {
        void onConfirm(int state);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dismiss, so a later resume does not report the claim a
        // second time.
        if (isShowPrize) {
            isShowPrize = false;
            dismissAllowingStateLoss();
            listener.onConfirm(5);
        }
    }

}
