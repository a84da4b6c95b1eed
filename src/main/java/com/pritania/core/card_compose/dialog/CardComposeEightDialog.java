/*
 * Shows a dialog with eight slots for one card, in which the number of copies already owned
 * decides how many slots show the card picture. Tapping a finger icon on an empty slot asks the
 * view model to draw a copy. Without ads that draw spends one local daily try; with ads it happens
 * only after a reward video. The view model's observers then update the count, redraw the slots,
 * light the newly filled slot and post a list-refresh event. Once every slot is filled, the
 * confirm button requests a compose, and a success loads the card picture off the main thread,
 * plays the compose animation once with it, then closes and opens the record screen.
 */
package com.pritania.core.card_compose.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class CardComposeEightDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Front images of the eight slots; all eight load the same picture from the bean.
     */
    private ImageView cardOne;
    private ImageView cardTwo;
    private ImageView cardThree;
    private ImageView cardFour;
    private ImageView cardFive;
    private ImageView cardSix;
    private ImageView cardSeven;
    private ImageView cardEight;
    /**
     * Per-slot overlays that show the empty-slot image over a card not yet owned and turn
     * transparent once that slot is owned, revealing the picture beneath.
     */
    private ImageView cardOneBg;
    private ImageView cardTwoBg;
    private ImageView cardThreeBg;
    private ImageView cardFourBg;
    private ImageView cardFiveBg;
    private ImageView cardSixBg;
    private ImageView cardSevenBg;
    private ImageView cardEightBg;
    /**
     * Tap targets on empty slots; each routes to onClick, and all eight trigger the same draw
     * request.
     */
    private ImageView ivFingerOne;
    private ImageView ivFingerTwo;
    private ImageView ivFingerThree;
    private ImageView ivFingerFour;
    private ImageView ivFingerFive;
    private ImageView ivFingerSix;
    private ImageView ivFingerSeven;
    private ImageView ivFingerEight;
    /**
     * Light animations exist only for slots two to eight, so a count that would fill slot one has
     * no light of its own.
     */
    private SVGAImageView svgaLightTwo;
    private SVGAImageView svgaLightThree;
    private SVGAImageView svgaLightFour;
    private SVGAImageView svgaLightFive;
    private SVGAImageView svgaLightSix;
    private SVGAImageView svgaLightSeven;
    private SVGAImageView svgaLightEight;
    /**
     * Card being collected; every request this dialog sends uses its id, and its count is
     * overwritten by each draw result.
     */
    private CardComposeBean bean;
    private CardComposeViewModel cardComposeViewModel;
    private TextView tvRate;
    private TextView tvConfirm;
    private ImageView ivBack;
    /**
     * Holds the slot layout that is hidden while the full-screen compose animation plays.
     */
    ConstraintLayout clMainShow;
    /**
     * Plays the compose animation; it is a field separate from the per-slot light views.
     */
    SVGAImageView svgaImageView;
    private TextView tvName;

    /**
     * Normal entry point: the bean must come through here, because nothing else sets it.
     */
    public CardComposeEightDialog(CardComposeBean bean) {
        this.bean = bean;
    }

    /**
     * Used when the framework recreates the fragment; bean stays null, and onCreateView then
     * dismisses at once.
     */
    public CardComposeEightDialog(){}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog recreated by the framework has no card to show, so it closes itself.
        if (bean == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // A transparent window background lets the layout's own shapes and the dim show instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_card_compose_eight, container, false);
        cardOne = view.findViewById(R.id.iv_card_one);
        cardTwo = view.findViewById(R.id.iv_card_two);
        cardThree = view.findViewById(R.id.iv_card_three);
        cardFour = view.findViewById(R.id.iv_card_four);
        cardFive = view.findViewById(R.id.iv_card_five);
        cardSix = view.findViewById(R.id.iv_card_six);
        cardSeven = view.findViewById(R.id.iv_card_seven);
        cardEight = view.findViewById(R.id.iv_card_eight);
        cardOneBg = view.findViewById(R.id.iv_card_one_bg);
        cardTwoBg = view.findViewById(R.id.iv_card_two_bg);
        cardThreeBg = view.findViewById(R.id.iv_card_three_bg);
        cardFourBg = view.findViewById(R.id.iv_card_four_bg);
        cardFiveBg = view.findViewById(R.id.iv_card_five_bg);
        cardSixBg = view.findViewById(R.id.iv_card_six_bg);
        cardSevenBg = view.findViewById(R.id.iv_card_seven_bg);
        cardEightBg = view.findViewById(R.id.iv_card_eight_bg);
        ivFingerOne = view.findViewById(R.id.iv_card_finger_one);
        ivFingerTwo = view.findViewById(R.id.iv_card_finger_two);
        ivFingerThree = view.findViewById(R.id.iv_card_finger_three);
        ivFingerFour = view.findViewById(R.id.iv_card_finger_four);
        ivFingerFive = view.findViewById(R.id.iv_card_finger_five);
        ivFingerSix = view.findViewById(R.id.iv_card_finger_six);
        ivFingerSeven = view.findViewById(R.id.iv_card_finger_seven);
        ivFingerEight = view.findViewById(R.id.iv_card_finger_eight);
        svgaLightTwo = view.findViewById(R.id.svga_show_light_two);
        svgaLightThree = view.findViewById(R.id.svga_show_light_three);
        svgaLightFour = view.findViewById(R.id.svga_show_light_four);
        svgaLightFive = view.findViewById(R.id.svga_show_light_five);
        svgaLightSix = view.findViewById(R.id.svga_show_light_six);
        svgaLightSeven = view.findViewById(R.id.svga_show_light_seven);
        svgaLightEight = view.findViewById(R.id.svga_show_light_eight);
        tvRate = view.findViewById(R.id.tv_next_rate);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivBack = view.findViewById(R.id.iv_back);
        clMainShow = view.findViewById(R.id.cl_main_show);
        svgaImageView = view.findViewById(R.id.svga_compose);
        tvName = view.findViewById(R.id.tv_name);
        // Scoped to this fragment, so the LiveData observed below belongs to this dialog alone.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        //设置图片
        ImageUtils.loadImgByUrl(cardOne, bean.getPicture());
        ImageUtils.loadImgByUrl(cardTwo, bean.getPicture());
        ImageUtils.loadImgByUrl(cardThree, bean.getPicture());
        ImageUtils.loadImgByUrl(cardFour, bean.getPicture());
        ImageUtils.loadImgByUrl(cardFive, bean.getPicture());
        ImageUtils.loadImgByUrl(cardSix, bean.getPicture());
        ImageUtils.loadImgByUrl(cardSeven, bean.getPicture());
        ImageUtils.loadImgByUrl(cardEight, bean.getPicture());
        // initView needs the finger and background views found above, and initListener needs the
        // same views, so these calls must stay after the lookups.
        initView();
        // Fires the rate and name query; its answer arrives in the first observer registered by
        // initResponseListener.
        initRateData();
        initListener();
        initResponseListener();
        // Loads a small banner into the dialog's ad container; no callback is passed.
        AdManage.getInstance().showBannerAd(getActivity(), view.findViewById(R.id.fl_ad), AdManage.BANNER_SMALL_HEIGHT, null);
        return view;
    }

    /**
     * Sends the card id as a string; the reply fills the success rate and card name through the
     * observer.
     */
    private void initRateData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(bean.getId()));
        cardComposeViewModel.queryCardInfoById(params);
    }

    /**
     * Count n hides the first n fingers and makes their overlays transparent, while the rest keep
     * the empty image and a finger. For example, count 3 shows the card in slots one to three and
     * a finger on four to eight. Any other count, including eight or more and negatives, takes the
     * default branch: all slots are revealed and confirm appears. Confirm is never hidden here, so
     * after it first appears it stays until a compose succeeds.
     */
    private void initView() {
        switch (bean.getCount()) {
            case 0:
                setCarBgImageResource(R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty);
                setIvFingerVisible(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
                break;
            case 1:
                setCarBgImageResource(R.color.transparent,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty);
                setIvFingerVisible(View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
                break;
            case 2:
                setCarBgImageResource(R.color.transparent,R.color.transparent,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty);
                setIvFingerVisible(View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
                break;
            case 3:
                setCarBgImageResource(R.color.transparent,R.color.transparent,R.color.transparent,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty);
                setIvFingerVisible(View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
                break;
            case 4:
                setCarBgImageResource(R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty);
                setIvFingerVisible(View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
                break;
            case 5:
                setCarBgImageResource(R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty);
                setIvFingerVisible(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
                break;
            case 6:
                setCarBgImageResource(R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.mipmap.ic_card_empty,R.mipmap.ic_card_empty);
                setIvFingerVisible(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE);
                break;
            case 7:
                setCarBgImageResource(R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.mipmap.ic_card_empty);
                setIvFingerVisible(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
                break;
            default:
                setCarBgImageResource(R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent,R.color.transparent);
                setIvFingerVisible(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Arguments map in order to slots one to eight; a colour resource id is passed for revealed
     * slots so the overlay turns transparent.
     */
    private void setCarBgImageResource(int resId1,int resId2,int resId3,int resId4,int resId5,int resId6,int resId7,int resId8) {
        cardOneBg.setImageResource(resId1);
        cardTwoBg.setImageResource(resId2);
        cardThreeBg.setImageResource(resId3);
        cardFourBg.setImageResource(resId4);
        cardFiveBg.setImageResource(resId5);
        cardSixBg.setImageResource(resId6);
        cardSevenBg.setImageResource(resId7);
        cardEightBg.setImageResource(resId8);
    }

    /**
     * Takes View visibility constants in slot order, one to eight.
     */
    private void setIvFingerVisible(int visible1,int visible2,int visible3,int visible4,int visible5,int visible6,int visible7,int visible8) {
        ivFingerOne.setVisibility(visible1);
        ivFingerTwo.setVisibility(visible2);
        ivFingerThree.setVisibility(visible3);
        ivFingerFour.setVisibility(visible4);
        ivFingerFive.setVisibility(visible5);
        ivFingerSix.setVisibility(visible6);
        ivFingerSeven.setVisibility(visible7);
        ivFingerEight.setVisibility(visible8);
    }

    /**
     * Registers three observers tied to this fragment's lifecycle, so callbacks stop once it is
     * destroyed.
     */
    private void initResponseListener() {
        cardComposeViewModel.getAppointCardInfoBean().observe(this, appointCardInfoBean -> {
            if (appointCardInfoBean != null) {
                // Shows the success rate as text with a percent sign; the rate view and name
                // appear only after a non-null reply.
                tvRate.setText("成功概率:"+appointCardInfoBean.getNextRate()+"%");
                tvRate.setVisibility(View.VISIBLE);
                tvName.setText(appointCardInfoBean.getName());
            }
        });
        // Runs after each successful draw. It stores the new count, redraws every slot from it,
        // lights the slot matching the new count and tells card lists elsewhere to refresh.
        cardComposeViewModel.getAppointCardBean().observe(this, appointCardBean -> {
            if (bean != null) {
                bean.setCount(appointCardBean.getCardCount());
            }
            initView();
            showSvgaLight(appointCardBean.getCardCount());
            EventBusHelper.post(new CardComposeRefreshCardListEvent());
        });
        cardComposeViewModel.getComposeResult().observe(this, result -> {
            // Only the exact success text starts the compose animation; any other result,
            // including null, is shown as a centred toast.
            if (result != null && result.equals("合成成功")) {
                // Hiding confirm and back stops a second compose request or an early close while
                // the animation runs.
                tvConfirm.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                initSvgaData();
            } else {
                ToastUtil.showAtCenter(result);
            }
        });
    }

    /**
     * A count of 2 to 7 lights that same-numbered slot, for example count 4 lights slot four.
     * Every other value, 8 and above but also 0, 1 or a negative count, falls to the default and
     * lights slot eight.
     */
    private void showSvgaLight(int count) {
        switch (count) {
            case 2:
                setLightSvga(svgaLightTwo);
                break;
            case 3:
                setLightSvga(svgaLightThree);
                break;
            case 4:
                setLightSvga(svgaLightFour);
                break;
            case 5:
                setLightSvga(svgaLightFive);
                break;
            case 6:
                setLightSvga(svgaLightSix);
                break;
            case 7:
                setLightSvga(svgaLightSeven);
                break;
            default:
                setLightSvga(svgaLightEight);
                break;
        }
    }

    /**
     * The parser work is posted back to the UI thread, so the new thread only hands off; parsing
     * and playback of the asset happen on the main thread.
     */
    private void setLightSvga(SVGAImageView svgaImageView) {
        new Thread(() -> {
            try {
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    // The light view is shown only after decoding completes, so it stays hidden
                    // until the animation is ready to play.
                    parser.decodeFromAssets("card_compose_get_light.svga", new SimpleSVGACallback() {
                        @Override
                        public void onSVGAComplete(@NotNull SVGAVideoEntity videoItem) {
                            super.onSVGAComplete(videoItem);
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.setVisibility(View.VISIBLE);
                            svgaImageView.startAnimation();
                        }
                    }, stream -> {
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void initSvgaData() {
        // The application context is captured before leaving the main thread, because the
        // background thread must not depend on the fragment staying attached.
        final Context appContext = requireContext().getApplicationContext();
        new Thread(() -> {
            Bitmap loaded = null;
            try {
                // Glide's submit().get() blocks until the image is loaded, which is why this runs
                // on a new thread rather than the main thread. A failed or interrupted load is
                // printed, and the animation plays without the picture.
                Bitmap bitmapOne = Glide.with(appContext).asBitmap().load(bean.getPicture()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(4))).submit().get();
                // This request scales the picture to fit within 152 by 203 pixels without
                // cropping; this bitmap is the one put into the animation.
                loaded = Glide.with(appContext).asBitmap().load(bean.getPicture()).apply(new RequestOptions().override(152, 203).centerInside()).submit().get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Copied into a final local so the UI-thread lambda can capture it; it is null when
            // loading failed.
            final Bitmap bitmap = loaded;
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    // The decode starts only after the bitmap step finishes, so the picture is
                    // ready before the drawable is built.
                    parser.decodeFromAssets("compose_eight.svga", new SimpleSVGACallback() {
                        @Override
                        public void onSVGAComplete(@NotNull SVGAVideoEntity videoItem) {
                            super.onSVGAComplete(videoItem);
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            SVGADrawable drawableOne = new SVGADrawable(videoItem, dynamicEntity);
                            // The picture replaces the animation's image slot keyed "one"; without
                            // a bitmap that slot keeps whatever the asset itself holds.
                            if (bitmap != null) dynamicEntity.setDynamicImage(bitmap, "one");
                            svgaImageView.setImageDrawable(drawableOne);
                            svgaImageView.setVisibility(View.VISIBLE);
                            clMainShow.setVisibility(View.GONE);
                            // One loop means the animation ends after a single play, which is what
                            // lets onFinished below fire and close the dialog.
                            svgaImageView.setLoops(1);
                            svgaImageView.startAnimation();
                            svgaImageView.setCallback(new SimpleSVGACallback(){
                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    // Closing, opening the record screen and posting the refresh
                                    // all wait for the animation to finish.
                                    dismissAllowingStateLoss();
                                    startActivity(new Intent(getContext(),CardComposeRecordActivity.class));
                                    EventBusHelper.post(new CardComposeRefreshCardListEvent());
                                }
                            });
                        }
                    }, stream -> {
                    });
                });
        }).start();
    }

    /**
     * The same listener handles all ten views and branches on the view id.
     */
    private void initListener() {
        ivFingerOne.setOnClickListener(this);
        ivFingerTwo.setOnClickListener(this);
        ivFingerThree.setOnClickListener(this);
        ivFingerFour.setOnClickListener(this);
        ivFingerFive.setOnClickListener(this);
        ivFingerSix.setOnClickListener(this);
        ivFingerSeven.setOnClickListener(this);
        ivFingerEight.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the size, dim and background are applied again whenever the
        // dialog becomes visible.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the screen behind the dialog to 80 percent, with the dialog centred.
        params.dimAmount = 0.8f;
        params.gravity = Gravity.CENTER;
        //宽度充满整个屏幕
        params.width = 1 * dm.widthPixels;
        window.setAttributes(params);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // A click that the helper judges too quick is ignored; the check is keyed by the clicked
        // view's id.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_card_finger_one:
            case R.id.iv_card_finger_two:
            case R.id.iv_card_finger_three:
            case R.id.iv_card_finger_four:
            case R.id.iv_card_finger_five:
            case R.id.iv_card_finger_six:
            case R.id.iv_card_finger_seven:
            case R.id.iv_card_finger_eight:
                // With ads on, the draw request and the statistics event are sent only from
                // onReward, so closing the video early sends nothing. The daily local counter is
                // not touched on this path.
                if (AdConfig.OPEN_AD) {
                    // The number passed with the context is handed to the ad helper unchanged.
                    MediaPlayerUtil.showRewardVideoAd(getContext(), 50, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("id", String.valueOf(bean.getId()));
                            cardComposeViewModel.queryDrawCardById(params);
                            StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                        }
                    });
                    break;
                } else {
                    // Without ads, each draw uses one try from the local counter, which is reduced
                    // before the request is sent, so a failed request still uses up the try. With
                    // no tries left, a toast is shown and nothing is requested.
                    if (SpCardTimes.getTimes() < 1) {
                        ToastUtil.show("今天次数用完了，明天再来哈");
                        return;
                    } else {
                        SpCardTimes.reduceTimes();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("id", String.valueOf(bean.getId()));
                        cardComposeViewModel.queryDrawCardById(params);
                        break;
                    }
                }
            // Back closes only this dialog; results that are still pending are not observed after
            // that.
            case R.id.iv_back:
               dismissAllowingStateLoss();
                break;
            // Confirm is visible only when initView reached its default branch, so a compose is
            // requested only once every slot is filled.
            case R.id.tv_confirm:
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", String.valueOf(bean.getId()));
                cardComposeViewModel.composeCard(params);
                break;
        }
    }
}
