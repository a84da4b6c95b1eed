/*
 * Plays a reward animation for a scored prize and then offers to claim or give up the product.
 * onCreateView splits the reward score into piles of 100 that select one of ten SVGA assets, shows
 * the pre-reward total, wires the buttons and starts a 15-second countdown for the back button.
 * onResume loads the product bitmap off the main thread and plays the chosen pile animation with a
 * label per pile. At a frame that depends on the pile count, a gold coin animation starts, and at
 * its frame 39 the coin text counts up to the current score. When the pile animation finishes, the
 * claim, cancel and back buttons and the ad appear, and the shared Constant.IS_Show_COIN_DIALOG
 * flag is cleared.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.Product;
import com.pritania.entity.ScoreBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ThreadHelper;
import com.sw.basiclib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class Critical30PrizeNewDialog extends DialogFragment {

    private Listener listener;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvDialogCoin;
    private ConstraintLayout clGiveUp;
    private TextView tvGiveUpConfirm;
    private TextView tvGiveUpCancel;
    private FrameLayout flAd;

    private Product product;
    /**
     * Supplies the reward and total scores; it is null after the no-argument constructor, which
     * onCreateView treats as a signal to close.
     */
    private ScoreBean scoreBean;

    public Critical30PrizeNewDialog(Product product, ScoreBean scoreBean) {
        this.product = product;
        this.scoreBean = scoreBean;
    }

    /**
     * The fragment framework uses this constructor when it recreates the dialog. The product and
     * score are then null, so the dialog closes itself.
     */
    public Critical30PrizeNewDialog() {
    }

    /**
     * Plays the pile animation; its frame callbacks drive the coin animation and the final button
     * reveal.
     */
    private SVGAImageView svgaGoods00;
    private SVGAImageView svgaShowBg;
    /**
     * Plays gold_bonus.svga; while it is GONE the coin animation has not started, which initToCoin
     * relies on.
     */
    private SVGAImageView svgaGoldsMove;

    /**
     * 初始化数据
     */
    List<SVGAImageView> goods = new ArrayList<>();
    private int goodsNum = 0;  //显示礼物堆数
    int goodsShowNum = 0;  //显示最后一个礼物的数量

    private boolean isFinish = false;
    int showSvgaNum = 0; //要显示的礼物svga
    /**
     * Filled with get_prize_thirty_1.svga to get_prize_thirty_10.svga; index showSvgaNum - 1 picks
     * the asset with that many piles.
     */
    private List<String> svgaNames = new ArrayList<>();
    /**
     * Text layer keys "text", then "text2" to "text13". Labels use index i + 1, so the first pile
     * gets "text2" and a tenth pile gets "text11".
     */
    List<String> text = new ArrayList<>();
    private ImageView ivBack;
    /**
     * Holds frames 46, 50, … 82 (42 + 4 per pile count). Index showSvgaNum - 1 gives the
     * pile-animation frame that starts the coin animation; three piles give frame 54.
     */
    List<Integer> startCoin = new ArrayList<>();

    /**
     * Lowers what by one each second. At 0 it shows the back button unless onFinished already has,
     * so an exit appears after about 15 seconds even before the pile animation ends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                if (ivBack.getVisibility() == View.GONE)
                    ivBack.setVisibility(View.VISIBLE);

                return;
            }
            mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (scoreBean == null) {
            dismissAllowingStateLoss();
            return null;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_critical_30_prize_new, container, false);
        //标记积分弹窗显示中
        Constant.IS_Show_COIN_DIALOG = true;
        initBindView(view);
        //初始化SVGA
        goodsNum = (int) scoreBean.getRewardScore() / 100;
        goodsShowNum = (int) scoreBean.getRewardScore() % 100;
        // Caps the full piles at 9 and moves the surplus hundreds into the last label: 12 piles
        // plus 34 become 9 piles plus a last pile of 334.
        if (goodsNum >= 10) {
            goodsShowNum = ((goodsNum - 9) * 100) + goodsShowNum;
            goodsNum = 9;
        }
        // A remainder adds one partial pile. A reward of 250 gives 2 + 1 = 3 animations, 300 gives
        // exactly 3, and 1234 gives 10, the size of svgaNames and startCoin.
        showSvgaNum = goodsShowNum > 0 ? goodsNum + 1 : goodsNum;
        initSvgaData();
        //原积分动画
        tvDialogCoin.setText(StringUtil.getNoZeroScoreStr(scoreBean.getAllScore() - scoreBean.getRewardScore()));
        initListen();
        //倒计时
        mHandler.sendEmptyMessage(15);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = this.getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics d = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Unlike the other prize dialogs, the window sits at the top of the screen and dims at
        // 0.9.
        p.gravity = Gravity.TOP; // 属性gravity: Dialog 所在屏幕位置
        p.dimAmount = 0.9f;
        p.width = (int) (d.widthPixels * 1.0f);
        dialogWindow.setAttributes(p);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void initBindView(View view) {
        svgaGoods00 = view.findViewById(R.id.svga_dialog_goods_00);
        svgaShowBg = view.findViewById(R.id.svga_dialog_result_bg);
        svgaGoldsMove = view.findViewById(R.id.svga_dialog_goods_to);
        tvDialogCoin = view.findViewById(R.id.tv_dialog_coin);
        ivBack = view.findViewById(R.id.iv_back);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);
        clGiveUp = view.findViewById(R.id.cl_give_up);
        tvGiveUpConfirm = view.findViewById(R.id.tv_give_up_confirm);
        tvGiveUpCancel = view.findViewById(R.id.tv_give_up_cancel);
        flAd = view.findViewById(R.id.fl_ad);
    }

    private void initSvgaData() {
        for (int i = 1; i <= 10; i++) {
            svgaNames.add("get_prize_thirty_" + i + ".svga");
        }
        for (int i = 1; i <= 13; i++) {
            if (i == 1) {
                text.add("text");
            } else {
                text.add("text" + i);
            }
        }
        for (int i = 1; i <= 10; i++) {
            startCoin.add(42 + i * 4);
        }
    }

    //积分动画
    private void runFloat(double start, double to, long during, TextView cardScore) {
        // ofInt truncates both ends, so 1100.7 to 1350.7 animates the whole numbers 1100 up to
        // 1350, and each frame writes the value as text.
        ValueAnimator animator = ValueAnimator.ofInt((int) start, (int) to);
        animator.setDuration(during);
        animator.addUpdateListener(animation -> cardScore.setText(animation.getAnimatedValue().toString()));
        animator.start();
    }

    private void initListen() {
        tvGiveUpConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        tvGiveUpCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Restores the claim and cancel buttons and hides the give-up panel; this layout
                // has no price row to restore.
                tvCancel.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                clGiveUp.setVisibility(View.GONE);
            }
        });

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (listener != null) {
                    listener.onConfirm(product);
                }
                dismissAllowingStateLoss();
            }
        });

        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    tvCancel.setVisibility(View.INVISIBLE);
                    tvConfirm.setVisibility(View.INVISIBLE);
                    clGiveUp.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The back button opens the same give-up panel as the cancel button rather than closing
        // the dialog.
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    tvCancel.setVisibility(View.INVISIBLE);
                    tvConfirm.setVisibility(View.INVISIBLE);
                    clGiveUp.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        svgaGoldsMove.setCallback(new SimpleSVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {
                super.onStep(frame, percentage);
                // The count-up fires only at frame 39 while the coin view is visible. It ends at
                // ScoreManager's current score and starts one reward below it.
                if (frame == 39 && svgaGoldsMove.getVisibility() == View.VISIBLE) {
                    if (tvDialogCoin != null && !getActivity().isDestroyed()) {
                        double oldScore = ScoreManager.getInstance().getScore();
                        double startScore = oldScore - scoreBean.getRewardScore();
                        runFloat(startScore, oldScore, 1000L, tvDialogCoin);
                    }
                    // The result background appears together with the count-up.
                    svgaShowBg.setVisibility(View.VISIBLE);
                }
            }
        });

        svgaGoods00.setCallback(new SimpleSVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {
                super.onStep(frame, percentage);
                // Fires when the pile animation reaches the startCoin frame for this pile count,
                // e.g. 54 for three piles.
                if (frame == startCoin.get(showSvgaNum - 1)) {
                    initToCoin();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs when the single loop ends: reveals the claim, cancel and back buttons,
                // loads ad 103 and clears the flag so other code sees no coin dialog showing.
                tvCancel.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.VISIBLE);
                InfoFlowAdHelper.initAd(getActivity(), 103, flAd);
                Constant.IS_Show_COIN_DIALOG = false;
            }
        });
    }

    //金币飞向积分动画
    private void initToCoin() {

        // Starts the coin animation only while its view is GONE; decoding makes the view VISIBLE,
        // so calls after that do nothing.
        if (svgaGoldsMove.getVisibility() == View.GONE) {
            SVGAParser parser = new SVGAParser(getActivity());
            parser.decodeFromAssets("gold_bonus.svga", new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (svgaGoldsMove != null) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        svgaGoldsMove.setVisibility(View.VISIBLE);
                        svgaGoldsMove.setImageDrawable(drawable);
                        svgaGoldsMove.setLoops(1);
                        svgaGoldsMove.startAnimation();
                        // The coin-drop sound starts together with the coin animation.
                        MediaPlayerUtil.playMusic(getContext(), R.raw.base_coin_drop);
                    }
                }

                @Override
                public void onError() {

                }
            }, list -> {

            });
        }
    }

    private void startGoodsProductResult(SVGAImageView svgaImageView) {
        // Only an INVISIBLE view starts; playback makes it VISIBLE, so an onResume after that does
        // not replay the animation.
        if (svgaImageView.getVisibility() == View.INVISIBLE) {
            final Context appContext = requireContext().getApplicationContext();
            new Thread(() -> {
                Bitmap loaded = null;
                try {
                    // Glide's submit().get() blocks, so the load runs on a plain thread using the
                    // application context read earlier on the main thread. A failure leaves the
                    // bitmap null, and the animation then plays without the product image.
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(4));
                    loaded = Glide.with(appContext).asBitmap().load(product.getImg()).apply(options).submit().get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final Bitmap bitmap1 = loaded;
                    // SVGA decoding and all view updates are posted back to the main thread.
                    ThreadHelper.runOnUiThread(() -> {
                        final SVGAParser parser1 = new SVGAParser(getActivity());
                        parser1.decodeFromAssets(svgaNames.get(showSvgaNum - 1), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                //播放最后的Svga动画
                                if (goods != null) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    // The product bitmap, when loaded, replaces the SVGA image
                                    // layer keyed "pcpic".
                                    if (bitmap1 != null) {
                                        dynamicEntity.setDynamicImage(bitmap1, "pcpic");
                                    }
                                    // Labels every pile: full piles read "100", and with a
                                    // remainder the last one reads goodsShowNum. A reward of 250
                                    // labels text2, text3 and text4 with "100", "100" and "50".
                                    for (int i = 0; i < showSvgaNum; i++) {
                                        if (i == showSvgaNum - 1 && goodsShowNum > 0) {
                                            setCoinNum(dynamicEntity, String.valueOf(goodsShowNum), text.get(i + 1));
                                        } else {
                                            setCoinNum(dynamicEntity, "100", text.get(i + 1));
                                        }
                                    }
                                    svgaImageView.setVisibility(View.VISIBLE);
                                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                    svgaImageView.setImageDrawable(drawable);
                                    svgaImageView.setLoops(1);
                                    svgaImageView.startAnimation();
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        }, list -> {
                        });
                    });
            }).start();

        }
    }

    //设置svga的具体数值与文字
    final void setCoinNum(SVGADynamicEntity dynamicEntity, String coin, String svgaChildName) {
        SpannableStringBuilder builder = new SpannableStringBuilder(coin);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextPaint textPaint = new TextPaint();
        // Draws the label as white, 64-pixel fake-bold text with a shadow of radius 3 offset by 2
        // pixels.
        textPaint.setTextSize(64f);
        textPaint.setShadowLayer(3, 2, 2, 0x7F000000);
        textPaint.setFakeBoldText(true);
        StaticLayout staticLayout = new StaticLayout(builder, 0, builder.length(), textPaint, builder.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
        // Replaces the text of the SVGA layer keyed by svgaChildName with this layout.
        dynamicEntity.setDynamicText(staticLayout, svgaChildName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also clears the shared flag when the dialog goes away before the pile animation
        // finishes.
        Constant.IS_Show_COIN_DIALOG = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // svgaGoods00 is null when onCreateView returned early, so nothing starts then.
        if (svgaGoods00 != null)
            startGoodsProductResult(svgaGoods00);
    }

    public interface Listener {
        void onConfirm(Product product);
    }
}
