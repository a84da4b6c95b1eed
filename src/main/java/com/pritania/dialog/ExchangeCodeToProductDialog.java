/*
 * Plays a full-screen reveal for cards obtained from an exchange code, then offers a confirm
 * button. initView starts a one-shot GIF entrance. When the GIF ends or fails, DoFinishCall swaps
 * in the background and title, and runProductMore chains two SVGA animations whose image slots are
 * filled with the products' pictures. The second animation starts when the first finishes, and
 * confirm appears at that point. Separately, mHandler counts down from 30 once per second and
 * shows confirm at zero, so the button appears even if an animation never completes. Confirm
 * starts SkinExchangeInfoActivity for a single card or posts ExchangeCodeToSkinEvent for several.
 * initView and the loaders read context and products, so the two-argument constructor must be
 * used.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.log.KLog;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.entity.Product;
import com.pritania.entity.ScoreBean;
import com.pritania.event.ExchangeCodeToSkinEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ThreadHelper;
import com.sw.basiclib.event.base.EventBusHelper;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ExchangeCodeToProductDialog extends DialogFragment {

    /**
     * Supplied by the two-argument constructor and used for Glide and for the application context;
     * the no-argument constructor leaves it null.
     */
    private Context context;
    private ImageView ivBg;
    private ImageView ivEntrance;
    private ImageView ivTitle;
    private SVGAImageView svgaEntrance;
    private SVGAImageView svgaContinue;
    private TextView tvConfirm;
    private TextView tvTip;
    /**
     * Number of cards, taken from products.size(). It selects the confirm label and whether
     * confirm opens a screen or posts an event.
     */
    private int productNum = 0;
    private List<ScoreBean.exchangeCard> products;

    /**
     * 每秒倒计时一次，计时结束后显示确认按钮
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.what holds the seconds left. Each message re-posts itself one second later with
            // what lowered by one. Starting at 30, the messages run 30, 29, ... 1, 0, so the
            // button shows about 30 seconds after the first post.
            if (msg.what < 1) {
                if (tvConfirm.getVisibility() != View.VISIBLE) {
                    tvConfirm.setVisibility(View.VISIBLE);
                }
            } else {
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };


    public ExchangeCodeToProductDialog() {
    }

    /**
     * products must be non-null because its size is read here; the list reference is stored as
     * given.
     */
    public ExchangeCodeToProductDialog(Context context, List<ScoreBean.exchangeCard> products) {
        this.context = context;
        this.productNum = products.size();
        this.products = products;
        KLog.d("mmm" + "+productNum=" + productNum);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 lets DialogFragment pick its default theme for a no-title dialog.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_exchange_code_to_product, container, false);

        initView(view);
        // Records a statistics event each time the view is created.
        StatisticsHelper.onEvent(getContext(), "exchange_code_get_skin");
        return view;
    }


    private void initView(View v) {
        ivBg = v.findViewById(R.id.iv_exchange_code_to_product_bg);
        ivEntrance = v.findViewById(R.id.iv_card_show_entrance);
        ivTitle = v.findViewById(R.id.iv_exchange_code_to_product_title);
        //Svga动画
        svgaEntrance = v.findViewById(R.id.svga_card_show_entrance);
        svgaContinue = v.findViewById(R.id.svga_card_show_continue);
        //底部确认操作
        tvConfirm = v.findViewById(R.id.tv_confirm);
        //底部提示文本
        tvTip = v.findViewById(R.id.tv_exchange_code_to_product_tip);
        tvTip.setText(Html.fromHtml("未及时兑换的皮肤可前往<font color = \"#FFF71D\">背包</font>进行兑换"));

        // One card gets one label; any other count, including zero, gets the other.
        if(productNum==1) {
            tvConfirm.setText("前往领取");
        }else {
            tvConfirm.setText("立即领取");
        }



        //监听确认操作
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
                if(productNum==1){
                    dismissAllowingStateLoss();
                    // For a single card, a Product is built from the first card's image, name,
                    // product id and type id. The card's snap id is passed to the info screen as a
                    // string.
                    Product product = new Product();
                    product.setImg(products.get(0).getImg());
                    product.setName(products.get(0).getName());
                    product.setPid(products.get(0).getProductId());
                    product.setTypeId(products.get(0).getTypeId());
                    SkinExchangeInfoActivity.start(getContext(),1, product, false, String.valueOf(products.get(0).getSnapId()));
                }else {
                    // With several cards, the next step is left to whatever listens for
                    // ExchangeCodeToSkinEvent.
                    EventBusHelper.post(new ExchangeCodeToSkinEvent());
                }

            }
        });

        //奖品弹窗出现页动画
        try {
            // The entrance GIF is a bundled drawable; RESOURCE caching stores the decoded result
            // on disk.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.product_entrance)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // A failed load goes straight to DoFinishCall, so the reveal continues
                            // without the entrance.
                            DoFinishCall();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A loop count of 1 makes the GIF play once. onAnimationEnd then hands
                            // over to DoFinishCall, after which the callback removes itself.
                            resource.setLoopCount(1);
                            MediaPlayerUtil.playMusic(getContext(), R.raw.skin_entrance);
                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);
                                }

                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    DoFinishCall();
                                    resource.unregisterAnimationCallback(this);
                                }
                            });
                            resource.start();
                            // Returning false lets Glide still set the GIF on ivEntrance.
                            return false;
                        }


                    }).apply(requestOptions)
                    .into(ivEntrance);
        } catch (Exception ignored) {
        }
        //30秒后显示确认按钮
        mHandler.sendEmptyMessage(30);

    }


    private void DoFinishCall() {
        // The visibility check makes this run once: the first call hides ivEntrance, so a later
        // failure or end callback finds it gone and does nothing.
        if (ivEntrance.getVisibility() == View.VISIBLE) {
            ivBg.setVisibility(View.VISIBLE);
            ivEntrance.setVisibility(View.GONE);
            ivTitle.setVisibility(View.VISIBLE);
            // With no cards, only the background and title are shown, and confirm waits for the
            // countdown.
            if (products != null && !products.isEmpty() ) {
                runProductMore();
            }
        }

    }


    @SuppressLint("CheckResult")
    private void runProductMore() {
        // Asset names carry the card count: three cards load skin_animate3.svga and then
        // skin_cycle3.svga.
        String svgaName1 = "skin_animate" + products.size() + ".svga";
        String svgaName2 = "skin_cycle" + products.size() + ".svga";

        // The first animation plays once, with the opening sound at frame 1. When it finishes, it
        // starts the second animation with a loop count of 0 and shows confirm.
        initMoreSvgaData(svgaName1, svgaEntrance, 1, new SimpleSVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {
                super.onStep(frame, percentage);
                if (frame == 1) {
                    MediaPlayerUtil.playMusic(getContext(), R.raw.skin_open);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                initMoreSvgaData(svgaName2, svgaContinue, 0, new SimpleSVGACallback() {
                    @Override
                    public void onStep(int frame, double percentage) {
                        super.onStep(frame, percentage);
                        // The first animation stays visible until frame 10 of the second, then is
                        // hidden.
                        if (frame == 10) {
                            svgaEntrance.setVisibility(View.GONE);
                        }
                    }
                });
                tvConfirm.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 动画加载封装
     */
    @SuppressLint("CheckResult")
    private void initMoreSvgaData(String svgaName, SVGAImageView svgaImageView, int playCount, SimpleSVGACallback callback) {
        // The application context is taken up front for the background thread's Glide requests.
        final Context appContext = context.getApplicationContext();
        // Images are fetched on a new thread because submit().get() blocks until each bitmap is
        // ready. They load one after another in list order, with 12 passed to GlideRoundTransform.
        new Thread(() -> {
            try {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new GlideRoundTransform(12));
                List<Bitmap> bitmaps = new ArrayList<>();
                for (ScoreBean.exchangeCard c : products) {
                    Bitmap tempBitmap = Glide.with(appContext)
                            .asBitmap()
                            .load(c.getImg())
                            .apply(requestOptions)
                            .submit()
                            .get();
                    bitmaps.add(tempBitmap);
                }

                // Parsing and playback go back to the UI thread.
                ThreadHelper.runOnUiThread(() -> new SVGAParser(getActivity())
                        .decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                if (svgaImageView != null) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    for (int i = 0; i < bitmaps.size(); i++) {
                                        // Bitmap i fills the slot named skin followed by i + 1, so
                                        // two cards fill skin1 and skin2 in list order.
                                        dynamicEntity.setDynamicImage(bitmaps.get(i), "skin" + (i+1));

                                    }
                                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                    svgaImageView.setVisibility(View.VISIBLE);
                                    svgaImageView.setImageDrawable(drawable);
                                    svgaImageView.setLoops(playCount);
                                    svgaImageView.startAnimation();
                                    // The callback is attached right after startAnimation; it
                                    // drives the chained steps in runProductMore.
                                    svgaImageView.setCallback(callback);
                                }
                            }

                            // A parse error is ignored: the view stays as it was, and the next
                            // step in runProductMore is not started.
                            @Override
                            public void onError() {

                            }
                        }, list -> {
                        }));
            } catch (ExecutionException e) {
                // If any image load fails or the thread is interrupted, the trace is printed and
                // no animation is parsed for this call.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }




    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 去除dialog 默认边角
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window fills the whole screen from the top, with full dimming behind it.
        attributes.gravity = Gravity.TOP;// 顶部
        attributes.dimAmount = 1f;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public interface Listener {

        void onCancel();

        void onConfirm();

    }

}
