/*
 * Shows a five-slot card collection dialog for one CardComposeBean and drives it from a draw
 * through to composition. All five card views load the same picture. initView gives filled slots a
 * transparent background and unfilled slots the empty-card image plus a tappable finger icon. A
 * finger tap plays a reward video when ads are on, or else spends a locally counted try, and then
 * asks CardComposeViewModel to draw a card. The draw reply updates the count, redraws the slots,
 * plays a light animation and posts a list-refresh event. At five cards the confirm button
 * appears. A successful compose plays the full animation, and ComposeFinishCallback then closes
 * the dialog.
 */
package com.pritania.core.card_compose.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.pritania.advertisement.AdManage;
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

public class CardComposeFiveDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The card views show the picture; the matching Bg views get either the empty-card image or a
     * transparent resource, chosen per slot by initView.
     */
    private ImageView cardOne, cardTwo, cardThree, cardFour, cardFive, cardOneBg, cardTwoBg, cardThreeBg, cardFourBg, cardFiveBg;
    private ImageView ivFingerOne, ivFingerTwo, ivFingerThree, ivFingerFour, ivFingerFive, ivBack;
    private CardComposeViewModel cardComposeViewModel;
    /**
     * Light animations exist only for slots two to five; showSvgaLight decides which one plays for
     * a given count.
     */
    private SVGAImageView svgaLightTwo, svgaLightThree, svgaLightFour, svgaLightFive;
    /**
     * Set only by the one-argument constructor. An instance built through the no-argument
     * constructor, as the framework does when it recreates a fragment, keeps this null and
     * dismisses itself in onCreateView.
     */
    private CardComposeBean bean;
    private TextView tvRate;
    ConstraintLayout clMainShow;
    private TextView tvConfirm;
    /**
     * Target of the full composition animation, shown only once the compose request succeeds.
     */
    SVGAImageView svgaImageView;
    private TextView tvName;

    public CardComposeFiveDialog() {
    }

    public CardComposeFiveDialog(CardComposeBean bean) {
        this.bean = bean;
    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before onCreateDialog builds the dialog, or
        // DialogStyle would not apply to it.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning null here means none of the initialisation below ever runs with a null bean.
        if (bean == null) {
            dismissAllowingStateLoss();
            return null;
        }
        //去背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_five, container, false);
        cardOne = view.findViewById(R.id.iv_card_one);
        cardTwo = view.findViewById(R.id.iv_card_two);
        cardThree = view.findViewById(R.id.iv_card_three);
        cardFour = view.findViewById(R.id.iv_card_four);
        cardFive = view.findViewById(R.id.iv_card_five);

        cardOneBg = view.findViewById(R.id.iv_card_one_bg);
        cardTwoBg = view.findViewById(R.id.iv_card_two_bg);
        cardThreeBg = view.findViewById(R.id.iv_card_three_bg);
        cardFourBg = view.findViewById(R.id.iv_card_four_bg);
        cardFiveBg = view.findViewById(R.id.iv_card_five_bg);

        ivFingerOne = view.findViewById(R.id.iv_card_finger_one);
        ivFingerTwo = view.findViewById(R.id.iv_card_finger_two);
        ivFingerThree = view.findViewById(R.id.iv_card_finger_three);
        ivFingerFour = view.findViewById(R.id.iv_card_finger_four);
        ivFingerFive = view.findViewById(R.id.iv_card_finger_five);

        svgaLightTwo = view.findViewById(R.id.svga_show_light_two);
        svgaLightThree = view.findViewById(R.id.svga_show_light_three);
        svgaLightFour = view.findViewById(R.id.svga_show_light_four);
        svgaLightFive = view.findViewById(R.id.svga_show_light_five);

        tvRate = view.findViewById(R.id.tv_next_rate);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        ivBack = view.findViewById(R.id.iv_back);

        clMainShow = view.findViewById(R.id.cl_main_show);
        svgaImageView = view.findViewById(R.id.svga_compose);

        tvName = view.findViewById(R.id.tv_name);

        // Scoped to this fragment, so the observers registered in initResponseListener and the
        // requests sent from here share one instance.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);

        ImageUtils.loadImgByUrl(cardOne, bean.getPicture());
        ImageUtils.loadImgByUrl(cardTwo, bean.getPicture());
        ImageUtils.loadImgByUrl(cardThree, bean.getPicture());
        ImageUtils.loadImgByUrl(cardFour, bean.getPicture());
        ImageUtils.loadImgByUrl(cardFive, bean.getPicture());

        // The rate request goes out before its observer is attached; LiveData still hands the
        // latest value to an observer once it becomes active, so a quick reply is not lost.
        initRateData();
        initView();
        initListener();
        initResponseListener();

        AdManage.getInstance().showBannerAd(getActivity(),
                (ViewGroup) view.findViewById(R.id.fl_ad),
                AdManage.BANNER_SMALL_HEIGHT, null);
        return view;
    }

    /**
     * The bean id is sent as a string under the key "id"; the reply arrives through
     * getAppointCardInfoBean and fills the rate and name text.
     */
    private void initRateData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(bean.getId()));
        cardComposeViewModel.queryCardInfoById(map);
    }

    /**
     * The count says how many slots, from the left, are filled. For count 2, slots one and two get
     * transparent backgrounds and hidden fingers, and slots three to five get the empty-card image
     * with visible fingers. Any value outside 0 to 4, such as 5, fills every slot.
     */
    private void initView() {
        switch (bean.getCount()) {
            case 0:
                setCarBgImageResource(R.mipmap.ic_card_empty, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty);
                setIvFingerVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 1:
                setCarBgImageResource(R.color.transparent, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty);
                setIvFingerVisible(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 2:
                setCarBgImageResource(R.color.transparent, R.color.transparent, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty);
                setIvFingerVisible(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 3:
                setCarBgImageResource(R.color.transparent, R.color.transparent, R.color.transparent, R.mipmap.ic_card_empty, R.mipmap.ic_card_empty);
                setIvFingerVisible(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                break;
            case 4:
                setCarBgImageResource(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.mipmap.ic_card_empty);
                setIvFingerVisible(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                break;
            default:
                setCarBgImageResource(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
                setIvFingerVisible(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                // Only this branch shows the confirm button; it is hidden again only when
                // composing succeeds.
                tvConfirm.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setCarBgImageResource(int cardOneIcon, int cardTwoIcon, int cardThreeIcon, int cardFourIcon, int cardFiveIcon) {
        cardOneBg.setImageResource(cardOneIcon);
        cardTwoBg.setImageResource(cardTwoIcon);
        cardThreeBg.setImageResource(cardThreeIcon);
        cardFourBg.setImageResource(cardFourIcon);
        cardFiveBg.setImageResource(cardFiveIcon);
    }

    private void setIvFingerVisible(int cardOneStatus, int cardTwoStatus, int cardThreeStatus, int cardFourStatus, int cardFiveStatus) {
        ivFingerOne.setVisibility(cardOneStatus);
        ivFingerTwo.setVisibility(cardTwoStatus);
        ivFingerThree.setVisibility(cardThreeStatus);
        ivFingerFour.setVisibility(cardFourStatus);
        ivFingerFive.setVisibility(cardFiveStatus);
    }

    private void initResponseListener() {
        // A null reply is ignored, so the rate text keeps whatever visibility the layout gave it.
        cardComposeViewModel.getAppointCardInfoBean().observe(this, cardComposeAppointCardInfoBean -> {
            if (cardComposeAppointCardInfoBean != null) {
                tvRate.setText("成功概率:" + cardComposeAppointCardInfoBean.getNextRate() + "%");
                tvRate.setVisibility(View.VISIBLE);
                tvName.setText(cardComposeAppointCardInfoBean.getName());
            }
        });
        // Inside this lambda the parameter bean shadows the field. The field's count is
        // overwritten with the server's card count before initView, so the slots always follow the
        // server value and not a local increment.
        cardComposeViewModel.getAppointCardBean().observe(this, bean -> {
            this.bean.setCount(bean.getCardCount());
            initView();
            showSvgaLight(bean.getCardCount());
            EventBusHelper.post(new CardComposeRefreshCardListEvent());
        });

        // Only the exact success text starts the animation; any other result, null included, is
        // passed to a centred toast.
        cardComposeViewModel.getComposeResult().observe(this, s -> {
            if (s != null && s.equals("合成成功")) {
                // Hiding confirm and back stops a second compose request or a dismissal while the
                // animation plays.
                tvConfirm.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                initSvgaData();
            } else {
                ToastUtil.showAtCenter(s);
            }
        });
    }

    /**
     * 展示动画效果
     */
    private void showSvgaLight(int cardCount) {
        // Counts 2, 3 and 4 light their own slot; every other count, 1 and 5 included, plays on
        // svgaLightFive.
        switch (cardCount) {
            case 2:
                setLightSvga(svgaLightTwo);
                break;
            case 3:
                setLightSvga(svgaLightThree);
                break;
            case 4:
                setLightSvga(svgaLightFour);
                break;
            default:
                setLightSvga(svgaLightFive);
                break;
        }
    }

    /**
     * The parse is posted to the UI thread right away, so the new thread only schedules the work.
     * The light asset is decoded from assets and played once on the given view, and parse errors
     * are ignored.
     */
    private void setLightSvga(SVGAImageView svgaImageView) {
        new Thread(() -> {
            try {
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser svgaParser = new SVGAParser(getActivity());
                    svgaParser.decodeFromAssets("card_compose_get_light.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                            if (svgaImageView != null) {
                                svgaImageView.setVideoItem(svgaVideoEntity);
                                svgaImageView.setLoops(1);
                                svgaImageView.startAnimation();
                                svgaImageView.setCallback(new SimpleSVGACallback() {
                                    @Override
                                    public void onFinished() {
                                        super.onFinished();

                                    }
                                });
                            }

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

    /**
     * Glide's submit().get() blocks until the bitmap is ready, so both loads run on a new thread,
     * and only the SVGA setup is posted back to the UI thread.
     */
    private void initSvgaData() {
        // The application context is taken here, while the fragment is attached, so the background
        // loads do not call requireContext later.
        final Context appContext = requireContext().getApplicationContext();
        new Thread(() -> {
            Bitmap loaded = null;
            Bitmap loadedBg = null;
            try {
                //获取卡牌bitmap
                RequestOptions options = new RequestOptions()
                        //设置缓存策略(自动)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new GlideRoundTransform(4));

                // The first bitmap has rounded corners (radius 4) and fills the "pic_one" image
                // key of the animation.
                loaded = Glide.with(appContext)
                        .asBitmap()
                        .load(bean.getPicture())
                        .apply(options)
                        .submit()
                        .get();

                //获取卡牌bitmap
                loadedBg = Glide.with(appContext)
                        .asBitmap()
                        .load(bean.getPicture())
                        .apply(new RequestOptions().override(152, 203).centerInside())
                        .submit()
                        .get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            final Bitmap bitmap = loaded;
            final Bitmap bitmapBg = loadedBg;
                // Both bitmaps are loaded before posting to the UI thread. If either load throws
                // ExecutionException or InterruptedException, it is logged and the animation
                // plays without the pictures that did not load.
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser svgaParser = new SVGAParser(getActivity());
                    svgaParser.decodeFromAssets("compose_five.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                            if (svgaImageView != null) {
                                SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                                // An image key whose bitmap failed to load is simply left unset on
                                // the dynamic entity.
                                if (bitmap != null) dynamicItem.setDynamicImage(bitmap, "pic_one");
                                if (bitmapBg != null) dynamicItem.setDynamicImage(bitmapBg, "pic_one_back");

                                svgaImageView.setVisibility(View.VISIBLE);
                                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicItem);
                                svgaImageView.setImageDrawable(drawable);
                                svgaImageView.setLoops(1);
                                svgaImageView.startAnimation();
                                // When the single loop ends, the callback dismisses this dialog,
                                // opens the record screen and posts a card list refresh.
                                svgaImageView.setCallback(new ComposeFinishCallback(CardComposeFiveDialog.this));
                            }

                        }

                        @Override
                        public void onError() {

                        }
                    }, list -> {});
                });
        }).start();
    }

    /**
     * The five fingers, the back button and confirm all go through onClick, which switches on the
     * view id.
     */
    private void initListener() {
        ivFingerOne.setOnClickListener(this);
        ivFingerTwo.setOnClickListener(this);
        ivFingerThree.setOnClickListener(this);
        ivFingerFour.setOnClickListener(this);
        ivFingerFive.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * 在Fragement的onStart()里面重新定义Dialog的大小
     */
    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart because the dialog window exists by then. The
        // dialog is made as wide as the display, centred, with a strong dim behind it.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.8f;    //对话框周围阴影加深
        params.gravity = Gravity.CENTER;
        params.width = dm.widthPixels * 1;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id within FastClickUtil's window are dropped before any
        // request or ad starts.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                dismissAllowingStateLoss();
                break;
            case R.id.iv_card_finger_one:
            case R.id.iv_card_finger_two:
            case R.id.iv_card_finger_three:
            case R.id.iv_card_finger_four:
            case R.id.iv_card_finger_five:
                // With ads on, the draw request is sent only from onReward, and no local try is
                // spent.
                if (AdConfig.OPEN_AD) {
                    MediaPlayerUtil.showRewardVideoAd(getContext(), 48, new RewardVideoAdCallBackImpls() {

                        @Override
                        public void onReward() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("id", String.valueOf(bean.getId()));
                            cardComposeViewModel.queryDrawCardById(map);
                            StatisticsHelper.onEvent(getContext(),
                                    "reward_ad_card_compose");
                        }
                    });
                } else {
                    // Without ads, at least one stored try is needed. The try is spent before the
                    // request goes out, so it is used even if the draw fails.
                    if (SpCardTimes.getTimes() < 1) {
                        ToastUtil.show("今天次数用完了，明天再来哈");
                        return;
                    }
                    SpCardTimes.reduceTimes();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", String.valueOf(bean.getId()));
                    cardComposeViewModel.queryDrawCardById(map);
                }
                break;
            // The compose result comes back through getComposeResult, which either starts the
            // animation or shows a toast.
            case R.id.tv_confirm:
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", String.valueOf(bean.getId()));
                cardComposeViewModel.composeCard(map);
                break;
        }
    }
}
