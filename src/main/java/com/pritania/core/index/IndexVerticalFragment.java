/*
 * Drives a home screen with a vertical tab list: on start it registers for bus events, hands the
 * coin and activity counters to MyApplication, shows skeleton placeholders and requests a category
 * list through IndexViewModel. When the list arrives it builds a tab list paired with a ViewPager2
 * that cannot be swiped. Each onResume refreshes the floating widgets from FragmentModel,
 * ScoreModel and ExchangeBiddingViewModel callbacks: the fragment-exchange countdown, the go-draw
 * animation, the crit-prize countdown, the draw-card button and, in skin mode, a shipping-order
 * banner. Countdowns run on two CountDownTimerSupport instances and a Handler that reposts itself
 * each second, all stopped in onDestroy. One debounced click handler checks login and the ad flag
 * before opening pages or reward dialogs.
 */
package com.pritania.core.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FragmentCompoundActivity;
import com.pritania.activity.FragmentDrawActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.adapter.IndexVerticalTabAdapter;
import com.pritania.cache.SpNewUser;
import com.pritania.common.ScoreManager;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.event.GuideCardComposeEvent;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.new_user_welfare.NewWelfareActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.core.zero_bidding.ZeroBiddingOrderActivity;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.core.zero_bidding.exchange.ExchangeBiddingViewModel;
import com.pritania.core.zero_bidding.exchange.NewExchangeOrderList;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.LastDrawInfoBean;
import com.pritania.entity.LastExchangeFragmentBean;
import com.pritania.entity.NewUserBean;
import com.pritania.entity.Type;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.NewUserWelfareEvent;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.event.ResetFloatEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.FragmentModel;
import com.pritania.model.ScoreModel;
import com.pritania.model.WelfareModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ThreadHelper;
import com.pritania.util.Util;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Many callbacks below null-check bound views and getActivity() before touching them, because
 * network, timer and animation callbacks can fire after the fragment has detached.
 */
public class IndexVerticalFragment extends BaseFragment {

    @BindView(R.id.rl_new_user_welfare)
    RelativeLayout rlNewUserWelfare;
    @BindView(R.id.tv_new_user_welfare_count_down)
    TextView tvCountDown;
    @BindView(R.id.fl_marquee)
    FrameLayout mFlMarquee;
    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    @BindView(R.id.iv_clock_in)
    ImageView mIvClockIn;
    @BindView(R.id.iv_card_collect)
    ImageView ivCardCollect;
    @BindView(R.id.zero_bidding)
    ImageView ivZeroBidding;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;
    @BindView(R.id.tv_main_active_num)
    TextView tvMainActiveNum;
    @BindView(R.id.tv_main_coin_num)
    TextView tvCoinNum;

    /**
     * Sorted category list from the last successful response; it stays empty until one arrives,
     * and that emptiness decides whether a failed request shows the 404 view.
     */
    private List<Type> mTypeList = new ArrayList<>();
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    private SkeletonScreen mSkeleton;
    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;
    private SkeletonScreen mSkeleton2;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    private IndexViewModel mIndexViewModel;
    /**
     * Drives the crit-prize countdown shown on tvPrizeCountDown; getHitRecord replaces it on every
     * refresh.
     */
    private CountDownTimerSupport timer;
    /**
     * Drives the under-a-day fragment-exchange countdown shown on tvDrawFragment.
     */
    private CountDownTimerSupport timerFragment;
    @BindView(R.id.svga_puzzle_piece)
    SVGAImageView svgaPuzzlePiece;
    @BindView(R.id.tv_draw_fragment)
    TextView tvDrawFragment;
    @BindView(R.id.v_skeleton_title)
    View mViewSkeletonTitle;
    private SkeletonScreen mSkeletonTitle;
    /**
     * Holds the next newcomer-countdown message the Handler has queued, so its arg1 is the
     * remaining seconds the welfare banner click passes on to NewWelfareActivity.
     */
    private Message mMessage;
    LoadingDialog mLoadingDialog;

    @Override
    protected void initLayout() {
        // All setup lives in init; initLayout only forwards to it.
        init();
    }

    private void init() {
        // Registration must come before any event can be posted; onDestroy unregisters.
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // With ads off, search, marquee and clock-in are hidden and the counters get the plain
        // coin and activity icons; with ads on, search and clock-in are shown.
        if (!AdConfig.OPEN_AD) {
            mFlSearch.setVisibility(View.INVISIBLE);
            mTvMarquee.setVisibility(View.GONE);
            mIvClockIn.setVisibility(View.GONE);
            mFlMarquee.setVisibility(View.GONE);
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ic_coin_24_24_normal, tvCoinNum);
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ic_active_24_24_normal, tvMainActiveNum);
        } else {
            mFlSearch.setVisibility(View.VISIBLE);
            mIvClockIn.setVisibility(View.VISIBLE);
        }

        // Shows the locally cached score right away, then hands both counters to MyApplication,
        // which updates them from then on.
        tvCoinNum.setText(String.valueOf(SpScore.getScore()));
        MyApplication.setWelfareScoreTv(tvCoinNum);
        MyApplication.setTvActiveFreeTake(tvMainActiveNum);

        MyApplication.updateActive();
        // The observer is registered before the first request is sent, so the response of
        // queryType is always delivered to it.
        initResponseListener();
        queryType();
        showSkeletonScreen();
        // Only users still flagged for newcomer welfare trigger the status request; everyone else
        // has the title skeleton removed at once.
        if (SpNewUser.isNewUserWelfare()) {
            getNewcomerWelfareStatus();
        } else {
            hideSkeletonScreenTitle();
        }
        initMarquee();
    }

    /**
     * Fetches the latest fragment-exchange entry and shows the puzzle-piece float with its
     * remaining time, either as whole days or as a live HH:MM:SS countdown.
     */
    private void getLastExchangeFragment() {
        FragmentModel.getInstance().getLastExchangeFragment(getActivity(), new CommonCallBack<LastExchangeFragmentBean>() {

            @Override
            public void onCallBack(LastExchangeFragmentBean bean) {
                // A null bean leaves the float exactly as it was.
                if (bean == null) {
                    return;
                }
                // 24*60*60*1000 is one day in milliseconds (86,400,000). Over a day only a day
                // count is shown: 200,000,000 ms becomes 200,000 s, 3,333 min, 55 h and then 2, so
                // the text reads 剩余天数:2天; the integer divisions already drop the fraction.
                if (bean.getCountDown() > 24 * 60 * 60 * 1000) {
                    tvDrawFragment.setText("剩余天数:" + (int) Math.floor(bean.getCountDown() / 1000L / 60 / 60 / 24) + "天");
                    tvDrawFragment.setVisibility(View.VISIBLE);
                    svgaPuzzlePiece.setVisibility(View.VISIBLE);
                    reportIndexFloatShowDrawFragment();
                } else if (bean.getCountDown() < 24 * 60 * 60 * 1000 && bean.getCountDown() > 0) {
                    tvDrawFragment.setVisibility(View.VISIBLE);
                    svgaPuzzlePiece.setVisibility(View.VISIBLE);
                    reportIndexFloatShowDrawFragment();
                    timerFragment = new CountDownTimerSupport(bean.getCountDown(), 1000);
                    timerFragment.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (tvDrawFragment != null) {
                                // Converts milliseconds to whole seconds before splitting:
                                // 3,661,500 ms gives 3,661 s and so 01:01:01.
                                millisUntilFinished /= 1000;
                                tvDrawFragment.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 3600, millisUntilFinished % 3600 / 60, millisUntilFinished % 3600 % 60));
                            }
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, both the text and the puzzle piece are
                            // hidden until the next refresh brings a new entry.
                            timerFragment.stop();
                            tvDrawFragment.setVisibility(View.GONE);
                            svgaPuzzlePiece.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                        }
                    });
                    timerFragment.start();
                } else {
                    tvDrawFragment.setVisibility(View.INVISIBLE);
                    svgaPuzzlePiece.setVisibility(View.VISIBLE);
                }
                // The click listener is set on every response, so a click opens the fragment
                // compose page for the pid and type of the latest bean.
                svgaPuzzlePiece.setOnClickListener(new OnFastClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (getActivity() == null) {
                            return;
                        }
                        FragmentCompoundActivity.start(getActivity(), bean.getPid(), bean.getType(), "");
                        StatisticsHelper.onEvent(getActivity(), "click_index_float_draw_fragment");
                    }
                });
            }

            @Override
            public void onError() {
                if(tvDrawFragment != null){
                    tvDrawFragment.setVisibility(View.GONE);
                    svgaPuzzlePiece.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the last draw entry and shows a looping SVGA float whose picture slot shows that
     * entry's image.
     */
    private void getLastDrawInfo() {
        FragmentModel.getInstance().getLastDrawInfo(new CommonCallBack<LastDrawInfoBean>() {
            @Override
            public void onCallBack(LastDrawInfoBean bean) {
                if (bean == null || getActivity() == null) {
                    return;
                }
                // The application context keeps the Glide load from depending on the activity
                // while the work runs on a background thread.
                Context appContext = getActivity().getApplicationContext();
                // submit().get() blocks until the bitmap is ready, which is why the load runs on a
                // new thread and the result is passed back through ThreadHelper.runOnUiThread.
                new Thread(() -> {
                    try {
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .transform(new GlideRoundTransform(12));
                        Bitmap bitmap = null;
                        // Type 2 uses the bundled exchange-money picture; every other type loads
                        // the image the server sent. Both get the GlideRoundTransform with 12
                        // applied.
                        if (bean.getType() == 2) {
                            bitmap = Glide.with(appContext)
                                    .asBitmap()
                                    .load(R.mipmap.ic_exchange_money)
                                    .apply(options)
                                    .submit()
                                    .get();
                        } else {
                            bitmap = Glide.with(appContext)
                                    .asBitmap()
                                    .load(bean.getImg())
                                    .apply(options)
                                    .submit()
                                    .get();
                        }
                        Bitmap finalBitmap = bitmap;
                        ThreadHelper.runOnUiThread(() -> {
                            // The activity may have gone away while the bitmap loaded, so the UI
                            // work stops here in that case.
                            if (getActivity() == null) {
                                return;
                            }
                            new SVGAParser(getActivity()).decodeFromAssets("welfare_go_draw.svga", new SVGAParser.ParseCompletion() {

                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    if (svgaGoDraw != null) {
                                        svgaGoDraw.setVisibility(View.VISIBLE);
                                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                        // Puts the loaded bitmap into the slot named pic_item of
                                        // the welfare_go_draw.svga animation.
                                        dynamicEntity.setDynamicImage(finalBitmap, "pic_item");
                                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                        svgaGoDraw.setImageDrawable(drawable);
                                        // A loops value of 0 makes the SVGA player repeat the
                                        // animation without end.
                                        svgaGoDraw.setLoops(0);
                                        svgaGoDraw.startAnimation();
                                        // Counted only once per fragment instance, however often
                                        // the float is shown again.
                                        reportIndexFloatShowGoDraw();
                                        svgaGoDraw.setOnClickListener(new OnFastClickListener() {
                                            @Override
                                            public void onViewClick(View v) {
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                FragmentDrawActivity.start(getActivity(), bean.getPid(), bean.getQueueId(), bean.getType());
                                                StatisticsHelper.onEvent(getActivity(), "click_index_float_go_draw");
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError() {
                                }
                            }, list -> {

                            });
                        });

                    } catch (ExecutionException e) {
                        // If the image load fails, the animation is never started and the float
                        // keeps its earlier state.
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            }

            @Override
            public void onError() {
                // Hides the go-draw float when the request fails.
                try {
                    if (svgaGoDraw != null) {
                        svgaGoDraw.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * One handler serves every clickable view on the page; R.id values select the action.
     */
    @OnClick({R.id.tv_reload, R.id.fl_search, R.id.tv_marquee, R.id.iv_card_collect, R.id.zero_bidding, R.id.tv_draw_card, R.id.iv_clock_in, R.id.tv_main_active_num, R.id.tv_main_coin_num, R.id.tv_prize_count_down})
    public void onclick(View view) {

        // FastClickUtil debounces by view id, so a quick second tap on the same view is ignored.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_reload:
                // Reload on the 404 view re-sends the category request; its result comes back
                // through the observer set up in initResponseListener.
                queryType();
                break;
            case R.id.fl_search:
                StatisticsHelper.onEvent(getContext(), "index_search");
                toLinkPageNormal(SearchActivity.class);
                break;
            case R.id.iv_card_collect:
                if (SpUser.checkLogin()) {
                    StatisticsHelper.onEvent(getContext(), "index_card_collect");
                    toLinkPageNormal(CardCollectActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            // Logged-in users reach the zero-bidding page when ads are on and the lucky wheel when
            // they are off.
            case R.id.zero_bidding:
                if (SpUser.checkLogin()) {
                    if (AdConfig.OPEN_AD) {
                        toLinkPageNormal(ZeroBiddingActivity.class);
                    } else {
                        toLinkPageNormal(LuckyWheelActivity.class);
                    }
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.tv_draw_card:
                startActivity(new Intent(getContext(), CardComposeActivity.class));
                break;
            case R.id.iv_clock_in:
                if (SpUser.checkLogin()) {
                    StatisticsHelper.onEvent(getContext(), "index_search");
                    toLinkPageNormal(ClockInActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_main_coin_num:
                // The reward dialogs for coins and activity only open with ads on and a logged-in
                // user; otherwise the tap does nothing.
                if (!AdConfig.OPEN_AD || !SpUser.checkLogin()) {
                    return;
                }
                DialogUtil.showSimpleAlertDialog(getActivity(), "获得金币", "大量金币", R.mipmap.ic_coin_32_32_normal, "立即获取", true, 16,
                        number -> {
                            // The random amount is added locally first, then the same amount is
                            // sent to the server as a string; only after the server call answers
                            // is the coin sound played and the loop dialog shown.
                            double addCoin = ScoreManager.getInstance().addRandomScore(getActivity());
                            //通知服务器加积分
                            ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(addCoin), ScoreModel.TYPE_SCORE_1, bean -> {
                                if (getContext() != null) {
                                    MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                    if (mediaPlayer != null) {
                                        // Releasing the MediaPlayer on completion frees it after
                                        // each one-off sound.
                                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                        mediaPlayer.start();
                                    }
                                }
                                // The cast requires the host activity to be a BaseActivity.
                                DialogUtil.showLoopDialog((BaseActivity) getContext(), addCoin, false);
                            });
                        });
                break;
            case R.id.tv_main_active_num:
                if (!AdConfig.OPEN_AD || !SpUser.checkLogin()) {
                    return;
                }
                // After the dialog, one point of activity is added under TYPE_ACTIVE_MINE_VIDEO,
                // and the activity loop dialog opens when that call answers.
                DialogUtil.showSimpleAlertDialog(getActivity(), "获得活跃度", "大量活跃度",
                        R.mipmap.ic_active_32_32_normal, "立即获取", true, 26,
                        number -> ActiveModel.getInstance().addActiveCheckLogin(getActivity(),
                        ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true,
                        bean -> DialogUtil.showActiveLoopDialog(getContext(), 1)));
                break;
            case R.id.tv_marquee:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            // Fetches the current crit record and opens the crit-prize dialog; a result flag below
            // 3 leads to the share page, and any other flag opens the receive page tagged
            // critical.
            case R.id.tv_prize_count_down:
                ScoreModel.getInstance().getHitRecord(getContext(), new CommonCallBack<GetHitBean>() {
                    @Override
                    public void onCallBack(GetHitBean data) {
                        // Replaces the server countdown with the local countDown field, which the
                        // running timer lowers every tick, so the dialog starts from the time
                        // still left on screen.
                        data.setCountDown(countDown);
                        DialogUtil.showCriticalPrizeDialog(getActivity(), data, flag -> {
                            if (flag < 3) {
                                toLinkPageNormal(ShareActivity.class);
                            } else {
                                ZeroBiddingReceiveActivity.start(getContext(), data.getId(), data.getName(), data.getImg(), data.getTypeId(), "critical");
                            }
                        });
                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
        }
    }

    /**
     * Builds a scrolling marquee of made-up exchange messages, each with a masked name taken from
     * a generated uid.
     */
    private void initMarquee() {
        if (mTvMarquee != null) {
            StringBuilder sb = new StringBuilder();
            String[] productList = {"萌熊伴侣", "阿斯顿马丁-金", "战令典藏进阶卡", "荣耀水晶", "孙悟空-全息碎影", "浪客战士", "精英手册豪华版"};
            // Skin mode uses the seven in-game item names; otherwise the longer physical-product
            // list is used.
            if (!Constant.IS_SKIN) {
                productList = new String[]{"iPhone13 Pro", "SK-II 臻致铂金套装", "iPad Pro", "iPad Pro", "Phone13", "米家空气净化器", "京东购物卡 ¥2000",
                        "Apple Watch Series 7", "HUAWEI 50 Pro", "小米笔记本 Pro X14", "MacBook Pro 新款", "米家扫地机器人2",
                        "戴森吹风机Supersonic HD08", "戴森套装hs01自动美发造型器", "飞天茅台 53度 500ml", "HUAWEI 50 Pro", "iPhone12 Pro Max"};
            }
            // Exactly seven messages are built from entries 0 to 6, so only the first seven names
            // of either list ever appear.
            for (int i = 0; i <= 6; ++i) {
                sb.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), productList[i]));
            }
            mTvMarquee.setVisibility(View.VISIBLE);
            mTvMarquee.setText(sb.toString());
            // A single-line TextView only scrolls its marquee while selected and focused, which is
            // why selection and focus are both requested here.
            mTvMarquee.setFocusable(true);
            mTvMarquee.setFocusableInTouchMode(true);
            mTvMarquee.setSelected(true);
            mTvMarquee.requestFocus();
            mTvMarquee.requestFocusFromTouch();
            mTvMarquee.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    toLinkPageNormal(ExchangeDetailActivity.class);
                }
            });
        }
    }

    /**
     * 请求分类列表
     */
    private void queryType() {
        // The request carries the platform id as appId and a style: 1 with ads on, and STYLE_ID +
        // 100 with ads off.
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        if (AdConfig.OPEN_AD) {
            map.put("style", 1);
        } else {
            map.put("style", Config.STYLE_ID + 100);
        }
        // The result is not returned here; it is published to the LiveData observed in
        // initResponseListener.
        mIndexViewModel.getWelfareType(map);
    }

    /**
     * 请求分类结果观察者
     */
    private void initResponseListener() {
        // Each category response hides the main skeleton and the loading dialog before the list is
        // looked at.
        mIndexViewModel.getWelfareTypeResult().observe(IndexVerticalFragment.this, list -> {
            hideSkeletonScreen();
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            // A non-null list counts as success: the 404 view is hidden, tabs are sorted with
            // Util.tabSort and the pager is rebuilt.
            if (list != null) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null && mLl404.getVisibility() == View.VISIBLE) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTypeList = Util.tabSort(list);
                setViewPager(mTypeList);
            } else {
                // 获取分类列表失败，显示404页面
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // A failed request shows the 404 view only when no tabs were loaded
                        // before, so a failed reload leaves existing tabs in place.
                        if (mLl404 != null && (mTypeList == null || mTypeList.size() == 0)) {
                            hideSkeletonScreen2();
                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载分类 ViewPager2
     */
    private void setViewPager(List<Type> list) {
        // An empty or null list leaves the pager and tabs untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        mRvTab.setLayoutManager(layoutManager);
        IndexVerticalTabAdapter indexVerticalTabAdapter = new IndexVerticalTabAdapter(list);
        mRvTab.setAdapter(indexVerticalTabAdapter);
        // The page limit equals the tab count, so every category page stays created once loaded.
        mViewPager.setOffscreenPageLimit(list.size());
        // Swiping is turned off; pages change only through tab clicks, and this callback keeps the
        // tab highlight in step.
        mViewPager.setUserInputEnabled(false);
        mViewPager.setAdapter(new IndexTabAdapter(requireActivity(), list, false));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indexVerticalTabAdapter.setCheck(position);
                // The scroll is posted so it runs after pending layout, and skips the scroll if
                // the view has been unbound by then.
                mRvTab.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRvTab != null) {
                            mRvTab.smoothScrollToPosition(position);
                        }
                    }
                });
            }
        });
        // A tab click moves the highlight and the pager together, then scrolls the tab list so the
        // chosen tab is visible.
        indexVerticalTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            indexVerticalTabAdapter.setCheck(position);
            mViewPager.setCurrentItem(position);
            mRvTab.post(new Runnable() {
                @Override
                public void run() {
                    if (mRvTab != null) {
                        mRvTab.smoothScrollToPosition(position);
                    }
                }
            });
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_index_vertical;
    }

    /**
     * 隐藏骨架屏
     */
    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    /**
     * Has no body.
     */
    private void guide(boolean isDailyFortune) {
    }

    /**
     * Hides the second skeleton; it is reached from the 404 path and from
     * HideFirstWelfareSkeletonEvent.
     */
    private void hideSkeletonScreen2() {
        if (mSkeleton2 != null) {
            mSkeleton2.hide();
        }
    }

    private void hideSkeletonScreenTitle() {
        if (mViewSkeletonTitle != null) {
            mSkeletonTitle.hide();
        }
    }

    /**
     * 显示骨架屏
     */
    private void showSkeletonScreen() {
        // Old skeletons are hidden first, then all three placeholders are bound and shown without
        // shimmer; each is later removed by its own trigger.
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_index_vertical)
                .shimmer(false)
                .show();
        mSkeleton2 = Skeleton.bind(mViewSkeleton2)
                .load(R.layout.skeleton_welfare)
                .shimmer(false)
                .show();
        mSkeletonTitle = Skeleton.bind(mViewSkeletonTitle)
                .load(R.layout.skeleton_index_title)
                .shimmer(false)
                .show();

    }

    //倒计时
    private Handler mHandler = new Handler() {
        // Counts down the newcomer welfare time in whole seconds held in arg1. Each message prints
        // the time, queues a fresh message with one second less and posts it a second later, until
        // the value reaches zero.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tvCountDown != null) {
                // 3,725 s shows as 01:02:05: 3,725 / 3,600 = 1 hour, 125 / 60 = 2 minutes, 5
                // seconds left.
                tvCountDown.setText(String.format("倒计时:%02d:%02d:%02d", msg.arg1 / 3600, msg.arg1 % 3600 / 60, msg.arg1 % 3600 % 60));
                mMessage = obtainMessage();
                mMessage.arg1 = --msg.arg1;
                // At zero the text is set to 00:00:00 and all pending messages are cleared, which
                // ends the loop.
                if (mMessage.arg1 <= 0) {
                    tvCountDown.setText("00:00:00");
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                } else {
                    sendMessageDelayed(mMessage, 1000);
                }
            }
        }
    };

    /**
     * Asks the server for the newcomer welfare state, stores whether the user still qualifies,
     * toggles the welfare banner against the card-collect icon and starts the countdown while the
     * timer is running.
     */
    private void getNewcomerWelfareStatus() {
        WelfareModel.getInstance().getNewcomerWelfareStatus(getContext(), new CommonCallBack<NewUserBean>() {
            @Override
            public void onCallBack(NewUserBean bean) {
                // The title skeleton is removed whether the answer is usable or not.
                hideSkeletonScreenTitle();
                try {
                    if (bean != null) {
                        // Status -1 keeps the user flagged: the banner is shown, the card-collect
                        // icon is hidden and no countdown runs.
                        if (bean.getStatus() == -1) {
                            SpNewUser.saveNewUserWelfare(true);
                            if (rlNewUserWelfare != null) {
                                rlNewUserWelfare.setVisibility(View.VISIBLE);
                            }
                            if (ivCardCollect != null) {
                                ivCardCollect.setVisibility(View.GONE);
                            }
                            if (tvCountDown != null) {
                                tvCountDown.setVisibility(View.GONE);
                            }
                        } else if (bean.getStatus() == 1) {
                            SpNewUser.saveNewUserWelfare(false);
                            if (rlNewUserWelfare != null) {
                                rlNewUserWelfare.setVisibility(View.GONE);
                            }
                            if (ivCardCollect != null) {
                                ivCardCollect.setVisibility(View.VISIBLE);
                            }
                            if (tvCountDown != null) {
                                tvCountDown.setVisibility(View.VISIBLE);
                            }
                        } else if (bean.getStatus() == 2) {
                            SpNewUser.saveNewUserWelfare(false);
                            if (rlNewUserWelfare != null) {
                                rlNewUserWelfare.setVisibility(View.GONE);
                            }
                            if (ivCardCollect != null) {
                                ivCardCollect.setVisibility(View.VISIBLE);
                            }
                            if (tvCountDown != null) {
                                tvCountDown.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // 计时中
                            SpNewUser.saveNewUserWelfare(true);
                            if (rlNewUserWelfare != null) {
                                rlNewUserWelfare.setVisibility(View.VISIBLE);
                            }
                            if (ivCardCollect != null) {
                                ivCardCollect.setVisibility(View.GONE);
                            }
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage();
                                if (message != null) {
                                    // The server countdown is in milliseconds; the Handler works
                                    // in whole seconds, so 90,000 ms starts the loop at 90.
                                    int time = bean.getCountDown() / 1000;
                                    message.arg1 = time;
                                    // Removing queued messages first keeps a repeated status
                                    // refresh from running two countdown chains at once.
                                    mHandler.removeCallbacksAndMessages(null);
                                    mHandler.sendMessageDelayed(message, 1000);
                                }
                            }
                            if (tvCountDown != null) {
                                tvCountDown.setVisibility(View.VISIBLE);
                            }
                        }
                        rlNewUserWelfare.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (getActivity() != null) {
                                    try {
                                        StatisticsHelper.onEvent(getContext(), "index_new_user");
                                        // Passes the seconds still left when the countdown is
                                        // running; otherwise, or if anything throws, 0 is passed.
                                        if (mMessage != null && mMessage.arg1 > 0) {
                                            NewWelfareActivity.start(getActivity(), bean.getStatus(), mMessage.arg1);
                                        } else {
                                            NewWelfareActivity.start(getActivity(), bean.getStatus(), 0);
                                        }
                                    } catch (Exception e) {
                                        NewWelfareActivity.start(getActivity(), bean.getStatus(), 0);
                                        e.printStackTrace();
                                    }
                                    // Replaces the default activity transition with the zoom
                                    // animations.
                                    getActivity().overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                hideSkeletonScreenTitle();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserWelfareEvent(NewUserWelfareEvent event) {
        // Another screen can ask for the welfare state to be fetched again through this event.
        getNewcomerWelfareStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetFloatEvent event) {
        // Reloads both floating widgets on request.
        getLastDrawInfo();
        getLastExchangeFragment();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus and stops both timers and the Handler chain, so no callback
        // touches the view after destruction.
        EventBusHelper.unregister(this);
        if (timer != null) {
            timer.stop();
        }
        if (timerFragment != null) {
            timerFragment.stop();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showLoginDialog() {
        // After a successful login the callback posts LoginStatusEvent(true) for any subscriber.
        LoginActivity.start(getActivity(), () -> {
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

    /**
     * Despite its name, this handler listens for HideFirstWelfareSkeletonEvent and only hides the
     * second skeleton.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(HideFirstWelfareSkeletonEvent event) {
        hideSkeletonScreen2();
    }


    @Override
    public void onResume() {
        // Each time the page resumes, the floats, the crit countdown and the draw-card button are
        // refreshed; the order banner is only refreshed in skin mode.
        getLastExchangeFragment();
        getLastDrawInfo();
        getHitRecord();
        showDrawCard();
        if (Constant.IS_SKIN) {
            getOrderInfo();
        }
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void guideComposeCard(GuideCardComposeEvent event) {
        CardComposeDialogUtil.showEntranceDialog(getContext());
    }

    @BindView(R.id.tv_draw_card)
    TextView mTvDrawCard;

    private void showDrawCard() {
        // The draw-card button appears once the stored show count reaches 3; nothing here hides it
        // again.
        if (SpCardCompose.getDrawCardShowTimes() >= 3) {
            mTvDrawCard.setVisibility(View.VISIBLE);
        }
    }

    private ExchangeBiddingViewModel exBindViewModel;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;

    @BindView(R.id.cl_index_order)
    ConstraintLayout clIndexOrder;

    /**
     * 获取兑换订单
     */
    private void getOrderInfo() {
        // The ViewModel is scoped to this fragment, and each call sends a new request and observes
        // its result.
        exBindViewModel = new ViewModelProvider(this).get(ExchangeBiddingViewModel.class);
        exBindViewModel.getBiddingList();
        exBindViewModel.getBiddingListResult().observe(this, list -> {
            if (list != null && list.size() > 0) {
                // Only the first order that can be sprinted is shown; the loop returns after it,
                // and the banner is hidden when no order qualifies or the list is empty.
                for (NewExchangeOrderList.ExchangeOrderBean bean : list) {
                    if (bean.getCanSprint()) {
                        clIndexOrder.setVisibility(View.VISIBLE);
                        String status = "";
                        // Statuses 3 and 4 share the same label; a status outside 1 to 6 leaves
                        // the label empty.
                        switch (bean.getStatus()) {
                            case 1:
                                status = "信息录入中";
                                break;
                            case 2:
                                status = "信息核对中";
                                break;
                            case 3:
                            case 4:
                                status = "备货中";
                                break;
                            case 5:
                                status = "发货中";
                                break;
                            case 6:
                                status = "已发货";
                                break;
                        }
                        // The product name is coloured #FEF223 through an HTML font tag, followed
                        // by the status label.
                        tvOrderInfo.setText(Html.fromHtml(String.format("<font color='#FEF223'>%s</font> 发货订单%s", bean.getName(), status)));
                        clIndexOrder.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                ZeroBiddingOrderActivity.Companion.start(getContext(), bean.getId(), bean.getTypeId());
                            }
                        });
                        return;
                    }
                }
                clIndexOrder.setVisibility(View.GONE);
            } else {
                clIndexOrder.setVisibility(View.GONE);
            }
        });
    }

    private boolean isReportIndexFloatShowDrawFragment = false;

    /**
     * Sends the analytics event at most once per fragment instance, and skips it while the
     * fragment is detached.
     */
    private void reportIndexFloatShowDrawFragment() {
        if (getContext() == null) {
            return;
        }
        if (isReportIndexFloatShowDrawFragment) {
            return;
        }
        isReportIndexFloatShowDrawFragment = true;
        StatisticsHelper.onEvent(getContext(), "index_float_show_draw_fragment");
    }

    private boolean isReportIndexFloatShowGoDraw = false;

    /**
     * Like the method above, this sends its event at most once per fragment instance.
     */
    final void reportIndexFloatShowGoDraw() {
        if (getContext() == null) {
            return;
        }
        if (isReportIndexFloatShowGoDraw) {
            return;
        }
        isReportIndexFloatShowGoDraw = true;
        StatisticsHelper.onEvent(getContext(), "index_float_show_go_draw");
    }

    @BindView(R.id.svga_go_draw)
    SVGAImageView svgaGoDraw;
    @BindView(R.id.tv_prize_count_down)
    TextView tvPrizeCountDown;
    //暴击倒计时时间
    private int countDown = 0;

    //暴击倒计时
    private void getHitRecord() {
        // Fetches the crit record, saves it through ScoreManager and runs a per-second countdown
        // on tvPrizeCountDown; when the countdown ends it fetches again.
        ScoreModel.getInstance().getHitRecord(getActivity(), new CommonCallBack<GetHitBean>() {
            @Override
            public void onCallBack(GetHitBean data) {
                if (data != null) {
                    //保存最新暴击数据
                    ScoreManager.getInstance().saveHitRecordBean(getActivity(), data);
                    tvPrizeCountDown.setVisibility(View.VISIBLE);
                    countDown = data.getCountDown();
                    // A running timer is paused before it is replaced, so only the new timer
                    // drives the text.
                    if (timer != null && timer.isStart()) {
                        timer.pause();
                    }
                    timer = new CountDownTimerSupport(data.getCountDown(), 1000);
                    timer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countDown = countDown - 1000;//每次计时一秒钟，同步一次countDown
                            if (tvPrizeCountDown != null) {
                                millisUntilFinished = millisUntilFinished / 1000;
                                tvPrizeCountDown.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 3600, millisUntilFinished % 3600 / 60, millisUntilFinished % 3600 % 60));
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (tvPrizeCountDown != null) {
                                tvPrizeCountDown.setVisibility(View.GONE);
                            }
                            if (timer != null) {
                                timer.stop();
                            }
                            // On finish the view is hidden, the record is fetched again to start
                            // the next round, and the saved record is cleared.
                            getHitRecord();
                            //保存最新暴击数据
                            ScoreManager.getInstance().saveHitRecordBean(getActivity(), null);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                        }
                    });
                    timer.start();

                    // Status 1 and status 2 each pick a different background; any other status
                    // hides the view and stops the timer it just started.
                    if (data.getStatus() == 1) {
                        tvPrizeCountDown.setBackgroundResource(R.mipmap.ic_prize_flow);
                    } else if (data.getStatus() == 2) {
                        tvPrizeCountDown.setBackgroundResource(R.mipmap.ic_flow_get);
                    } else {
                        tvPrizeCountDown.setVisibility(View.GONE);
                        timer.stop();
                    }
                } else {
                    // No record means no countdown: the view is hidden and the saved record is
                    // cleared.
                    tvPrizeCountDown.setVisibility(View.GONE);
                    //保存最新暴击数据
                    ScoreManager.getInstance().saveHitRecordBean(getActivity(), null);
                }
            }

            @Override
            public void onError() {
                if (tvPrizeCountDown != null) {
                    tvPrizeCountDown.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 暴击倒计时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFlowEvent(RefreshFlowEvent event) {
        // Lets other screens restart the crit countdown from fresh server data.
        getHitRecord();
    }
}
