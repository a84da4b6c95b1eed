/*
 * Shows a three-slot card-collecting dialog for one card bean and drives it from draw to compose.
 * onCreateView binds the views, fills the slots from the bean's count, asks the ViewModel for the
 * card's success rate, and registers observers on the ViewModel's LiveData results. Tapping a
 * finger icon requests a draw, either after a rewarded video when ads are on or by spending a
 * locally stored daily try. Each draw response rewrites the bean's count, redraws the slots, plays
 * a light animation and posts a list-refresh event. Once three or more cards are held, the confirm
 * button requests the compose; on success the compose animation plays with the card picture, then
 * the dialog closes and the record screen opens.
 */
package com.pritania.core.card_compose.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.cache.SpCardTimes;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ThreadHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * 用户点击集卡后，对应的合成卡片礼包三个卡片内容dialog
 *
 */
public class CardComposeThreeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Card pictures for the three slots; all three load the same picture from the bean.
     */
    private ImageView cardOne, cardTwo, cardThree;

    /**
     * Slot backgrounds that initView switches between the empty-card image and transparent,
     * depending on how many cards are held.
     */
    private ImageView cardOneBg, cardTwoBg, cardThreeBg;

    /**
     * Tap targets for drawing a card; initView shows one only on each slot that is not yet filled.
     */
    private ImageView ivFingerOne, ivFingerTwo, ivFingerThree;

    /**
     * Light animations for slots two and three only; showSvgaLight picks which one plays after a
     * draw.
     */
    private SVGAImageView svgaLightTwo, svgaLightThree;

    private TextView tvRate, tvConfirm;

    private ImageView ivBack;

    /**
     * Set only by the one-argument constructor; its count is overwritten by every draw response
     * and is the single input to initView.
     */
    private CardComposeBean bean;

    /**
     * Created in onCreateView and scoped to this fragment; every request goes through it and each
     * reply comes back through the LiveData observed in initResponseListener.
     */
    private CardComposeViewModel cardComposeViewModel;

    /**
     * Target of the compose animation played by initSvgaData after a successful compose.
     */
    SVGAImageView svgaImageView;
    ConstraintLayout clMainShow;
    private TextView tvName;

    public CardComposeThreeDialog(CardComposeBean bean) {
        this.bean = bean;
    }

    /**
     * The framework recreates fragments through this constructor, so a restored instance has no
     * bean and closes itself in onCreateView.
     */
    public CardComposeThreeDialog() {
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Must run in onCreate, before the framework builds the dialog, for DialogStyle to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a bean nothing can be shown or requested, so the dialog closes and returns no
        // view.
        if (bean == null) {
            dismissAllowingStateLoss();
            return null;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_three, container, false);
        cardOne = view.findViewById(R.id.iv_card_one);
        cardTwo = view.findViewById(R.id.iv_card_two);
        cardThree = view.findViewById(R.id.iv_card_three);

        cardOneBg = view.findViewById(R.id.iv_card_one_bg);
        cardTwoBg = view.findViewById(R.id.iv_card_two_bg);
        cardThreeBg = view.findViewById(R.id.iv_card_three_bg);

        ivFingerOne = view.findViewById(R.id.iv_card_finger_one);
        ivFingerTwo = view.findViewById(R.id.iv_card_finger_two);
        ivFingerThree = view.findViewById(R.id.iv_card_finger_three);

        svgaLightTwo = view.findViewById(R.id.svga_show_light_two);
        svgaLightThree = view.findViewById(R.id.svga_show_light_three);

        tvRate = view.findViewById(R.id.tv_next_rate);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        ivBack = view.findViewById(R.id.iv_back);

        clMainShow = view.findViewById(R.id.cl_main_show);
        svgaImageView = view.findViewById(R.id.svga_compose);
        tvName = view.findViewById(R.id.tv_name);

        // A ViewModel bound to this fragment keeps its results for as long as the dialog's
        // fragment lives.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);

        ImageUtils.loadImgByUrl(cardOne, bean.getPicture());
        ImageUtils.loadImgByUrl(cardTwo, bean.getPicture());
        ImageUtils.loadImgByUrl(cardThree, bean.getPicture());

        // Views must be bound before initView, which reads them. The rate request may go out
        // before its observer is registered: LiveData keeps its latest value and hands it to an
        // observer once that observer becomes active.
        initView();

        initRateData();

        initListener();

        initResponseListener();
        InfoFlowAdHelper.initAd(getActivity(), 56, (FrameLayout) view.findViewById(R.id.fl_ad));
        return view;
    }

    /**
     * 初始化合成概率的刷新
     */
    private void initRateData() {
        // The server takes the id as a string, so the numeric id is converted here and in every
        // other request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(bean.getId()));
        cardComposeViewModel.queryCardInfoById(params);
    }

    private void initView() {
        // Count 0 shows three empty slots with three fingers. Count 1 fills slot one and leaves
        // fingers on slots two and three. Count 2 leaves only slot three open. Any other count
        // fills all slots and shows confirm.
        int count = bean.getCount();
        switch (count) {
            case 0:
                cardOneBg.setImageResource(R.mipmap.ic_card_empty);
                cardTwoBg.setImageResource(R.mipmap.ic_card_empty);
                cardThreeBg.setImageResource(R.mipmap.ic_card_empty);

                ivFingerOne.setVisibility(View.VISIBLE);
                ivFingerTwo.setVisibility(View.VISIBLE);
                ivFingerThree.setVisibility(View.VISIBLE);
                break;
            case 1:
                cardOneBg.setImageResource(R.color.transparent);
                cardTwoBg.setImageResource(R.mipmap.ic_card_empty);
                cardThreeBg.setImageResource(R.mipmap.ic_card_empty);

                ivFingerOne.setVisibility(View.GONE);
                ivFingerTwo.setVisibility(View.VISIBLE);
                ivFingerThree.setVisibility(View.VISIBLE);
                break;
            case 2:
                cardOneBg.setImageResource(R.color.transparent);
                cardTwoBg.setImageResource(R.color.transparent);
                cardThreeBg.setImageResource(R.mipmap.ic_card_empty);

                ivFingerOne.setVisibility(View.GONE);
                ivFingerTwo.setVisibility(View.GONE);
                ivFingerThree.setVisibility(View.VISIBLE);
                break;
            default:
                cardOneBg.setImageResource(R.color.transparent);
                cardTwoBg.setImageResource(R.color.transparent);
                cardThreeBg.setImageResource(R.color.transparent);

                ivFingerOne.setVisibility(View.GONE);
                ivFingerTwo.setVisibility(View.GONE);
                ivFingerThree.setVisibility(View.GONE);

                // No branch here hides confirm again; only a successful compose result does.
                tvConfirm.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initResponseListener() {
        // The lambda parameter shadows the bean field, so this observer only reads the info
        // response and leaves the field untouched.
        cardComposeViewModel.getAppointCardInfoBean().observe(this, bean -> {
            if (bean != null) {
                tvRate.setText("成功概率:" + bean.getNextRate() + "%");
                tvRate.setVisibility(View.VISIBLE);
                tvName.setText(bean.getName());
            }
        });

        cardComposeViewModel.getAppointCardBean().observe(this, bean -> {
            // Copies the new count into the field so that initView and later draws see it; for
            // example, a response with count 2 makes initView leave only slot three open.
            this.bean.setCount(bean.getCardCount());
            initView();
            showSvgaLight(bean.getCardCount());
            // Tells other screens to reload their card lists after a draw.
            EventBusHelper.post(new CardComposeRefreshCardListEvent());
        });


        cardComposeViewModel.getComposeResult().observe(this, result -> {
            // Success is detected only by an exact match on the server's message text; any other
            // result, including null, is passed to the toast.
            if (result != null && result.equals("合成成功")) {
                tvConfirm.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                //进行合成成功的svga播放
                initSvgaData();
            } else {
                ToastUtil.showAtCenter(result);
            }
        });
    }

    /**
     * 根据卡片的数量进行具体svga播放
     *
     * @param cardCount
     */
    private void showSvgaLight(int cardCount) {
        // Count 2 lights slot two; every other count, including 1 and 3, lights slot three.
        switch (cardCount) {
            case 2:
                setLightSvga(svgaLightTwo);
                break;
            default:
                setLightSvga(svgaLightThree);
                break;
        }
    }

    private void setLightSvga(SVGAImageView view) {
        // The worker thread only posts the parsing job to the UI thread. A parse error is ignored,
        // and the slot then shows no light.
        new Thread(() -> {
            try {
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("card_compose_get_light.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            view.setImageDrawable(drawable);
                            // Jumps to the first frame and starts playing from there.
                            view.stepToFrame(0, true);
                        }

                        @Override
                        public void onError() {

                        }
                    }, list -> {});

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void initSvgaData() {
        // Taken on the main thread before the worker starts, so the Glide loads do not depend on
        // the fragment staying attached.
        final Context appContext = requireContext().getApplicationContext();
        new Thread(() -> {
            Bitmap loaded = null;
            Bitmap loadedTwo = null;
            try {
                // The small image gets rounded corners (radius 4). The big one is fitted inside
                // 152x203 without cropping. A load that fails is logged, and the animation plays
                // without the pictures that did not load.
                loaded = Glide.with(appContext).asBitmap().load(bean.getPicture())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(4)))
                        .submit().get();

                // A second request for the same URL, kept separate because the big image needs its
                // own size and fit.
                loadedTwo = Glide.with(appContext).asBitmap().load(bean.getPicture())
                        .apply(new RequestOptions().override(152, 203).centerInside())
                        .submit().get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Copied into final locals because the lambda below can capture only effectively final
            // variables.
            final Bitmap bitmap = loaded;
            final Bitmap bitmapTwo = loadedTwo;
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("compose_three.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            // The dynamic entity swaps the downloaded pictures into the
                            // animation's image layers.
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, requestDynamicItemWithSpannableTextCompose(bitmap, bitmapTwo));
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.setCallback(new SimpleSVGACallback() {
                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    // The dialog closes first, then the record screen opens, and
                                    // the card lists are told to refresh.
                                    dismissAllowingStateLoss();
                                    startActivity(new Intent(getContext(), CardComposeRecordActivity.class));
                                    EventBusHelper.post(new CardComposeRefreshCardListEvent());
                                }
                            });
                            // With one loop, onFinished fires once, so the record screen opens
                            // only once.
                            svgaImageView.setLoops(1);
                            svgaImageView.startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    }, list -> {});
                });
        }).start();
    }

    private SVGADynamicEntity requestDynamicItemWithSpannableTextCompose(Bitmap bitmap, Bitmap bitmapTwo) {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // The keys must match image keys inside compose_three.svga; a null bitmap is skipped and
        // that layer keeps the asset's own image.
        if (bitmap != null) dynamicEntity.setDynamicImage(bitmap, "little_img");
        if (bitmapTwo != null) dynamicEntity.setDynamicImage(bitmapTwo, "big_img");
        return dynamicEntity;
    }

    private void initListener() {
        ivFingerOne.setOnClickListener(this);
        ivFingerTwo.setOnClickListener(this);
        ivFingerThree.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog becomes visible, so the window settings below are applied
        // again on every start.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.8f;
        wlp.gravity = Gravity.CENTER;
        // The dialog spans the full screen width, centred and dimmed at 0.8; its height is left
        // unchanged.
        wlp.width = dm.widthPixels * 1;
        window.setAttributes(wlp);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps on the same view are dropped, which stops a second draw or compose
        // request for one tap.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_card_finger_one:
            case R.id.iv_card_finger_two:
            case R.id.iv_card_finger_three:
                // With ads on, a draw costs a rewarded video; with ads off, it costs one of the
                // day's stored tries.
                if (AdConfig.OPEN_AD) {
                    MediaPlayerUtil.showRewardVideoAd(getContext(), 49, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("id", String.valueOf(bean.getId()));
                            cardComposeViewModel.queryDrawCardById(params);
                            StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                        }
                    });
                } else {
                    // With no tries left, a toast is shown and no request is sent.
                    if (SpCardTimes.getTimes() < 1) {
                        ToastUtil.show("今天次数用完了，明天再来哈");
                        return;
                    }
                    // The try is spent before the request goes out, so a draw that fails on the
                    // server still uses it up.
                    SpCardTimes.reduceTimes();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", String.valueOf(bean.getId()));
                    cardComposeViewModel.queryDrawCardById(params);
                }
                break;
            case R.id.tv_confirm:
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", String.valueOf(bean.getId()));
                // The reply arrives through getComposeResult; a success hides confirm and back,
                // then plays the compose animation.
                cardComposeViewModel.composeCard(params);
                break;

            case R.id.iv_back:
                dismissAllowingStateLoss();
                break;
        }
    }
}
