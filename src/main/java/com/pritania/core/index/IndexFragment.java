/*
 * Runs the home screen: a tab pager of prize categories, a scrolling marquee, a coin counter, a
 * new-user welfare entry with its own countdown, and floating widgets for a fragment draw, a
 * go-draw animation, a prize countdown and an order banner. init runs once from initLayout. It
 * registers for EventBus events, attaches the category observer, sends the first category request
 * and puts up skeleton placeholders that the responses later hide. Each onResume reloads the
 * floating widgets, and EventBus events reload single parts. onDestroy unregisters the fragment
 * and stops both timers and the Handler so no callback touches views afterwards.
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
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.tabs.TabLayout;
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
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.cache.SpNewUser;
import com.pritania.common.ScoreManager;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.new_user_welfare.NewWelfareActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.core.zero_bidding.ZeroBiddingOrderActivity;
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
import com.pritania.event.ResetFloatEvent;
import com.pritania.listener.OnFastClickListener;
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

public class IndexFragment extends BaseFragment {

    /**
     * Order banner; getOrderInfo shows it only when some bidding order has getCanSprint() true.
     */
    @BindView(R.id.cl_index_order)
    ConstraintLayout clIndexOrder;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;

    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    /**
     * Bound to R.id.iv_one_line. The welfare status response hides or shows it, opposite to the
     * welfare entry.
     */
    @BindView(R.id.iv_one_line)
    ImageView ivCardCollect;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.tv_main_coin_num)
    TextView tvCoinNum;
    /**
     * Created in init; the category observer cancels it whenever a response arrives.
     */
    LoadingDialog mLoadingDialog;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.v_skeleton_title)
    View mViewSkeletonTitle;
    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;
    /**
     * Placeholder over the category area; the category observer hides it on every response, with
     * or without data.
     */
    private SkeletonScreen mSkeleton;
    /**
     * Placeholder over the title area; hidden once the new-user welfare status answers, or at once
     * when the user is not flagged as a new user.
     */
    private SkeletonScreen mSkeletonTitle;
    /**
     * Placeholder over the welfare list; hidden by HideFirstWelfareSkeletonEvent or when the 404
     * view appears.
     */
    private SkeletonScreen mSkeleton2;
    @BindView(R.id.rl_new_user_welfare)
    RelativeLayout rlNewUserWelfare;
    @BindView(R.id.tv_new_user_welfare_count_down)
    TextView tvCountDown;
    @BindView(R.id.iv_clock_in)
    ImageView mIvClockIn;
    @BindView(R.id.tv_prize_count_down)
    TextView tvPrizeCountDown;
    /**
     * Drives the prize countdown in getHitRecord. It is replaced on each hit-record response and
     * stopped in onDestroy.
     */
    private CountDownTimerSupport timer;


    @BindView(R.id.svga_go_draw)
    SVGAImageView svgaGoDraw;
    @BindView(R.id.tv_draw_fragment)
    TextView tvDrawFragment;

    @BindView(R.id.svga_puzzle_piece)
    SVGAImageView svgaPuzzlePiece;
    @BindView(R.id.tv_draw_card)
    TextView mTvDrawCard;

    /**
     * Drives the draw-fragment countdown, and is created only when less than a day remains.
     */
    private CountDownTimerSupport timerFragment;
    private ExchangeBiddingViewModel exBindViewModel;
    private IndexViewModel mIndexViewModel;
    /**
     * The last non-null category list received. It stays empty until the first success, which is
     * how the observer decides whether a failed reload should show the 404 view.
     */
    private List<Type> mTypeList = new ArrayList<>();
    // 新人福利倒计时，每秒刷新一次
    private Handler mHandler = new Handler() {
        // arg1 holds the remaining seconds. The text shows the current value, then a new message
        // carrying one second less is queued for a second later. For example, arg1 = 3725 shows
        // 01:02:05, because 3725/3600 = 1, 125/60 = 2 and 125%60 = 5.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the views are unbound, the chain stops because no new message is queued.
            if (tvCountDown != null) {
                tvCountDown.setText(String.format("倒计时:%02d:%02d:%02d", msg.arg1 / 3600, msg.arg1 % 3600 / 60, (msg.arg1 % 3600) % 60));
                // The new message is kept in mMessage so the welfare click handler can read how
                // many seconds are left.
                mMessage = obtainMessage();
                mMessage.arg1 = --msg.arg1;
                // At zero the text switches to a bare 00:00:00 without the prefix, and any pending
                // messages are dropped so the chain ends.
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
     * Last countdown message queued by mHandler. It stays null until the first tick, so a click
     * before then passes 0 seconds.
     */
    private Message mMessage;
    /**
     * Milliseconds left on the prize countdown. Each tick takes 1000 off it, so it roughly mirrors
     * the timer's remaining time.
     */
    private int countDown = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initLayout() {
        init();
    }

    /**
     * The order matters. The ViewModel must exist before initResponseListener and queryType use
     * it, and the observer is attached before the request so the first result is handled.
     */
    private void init() {
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);

        // When ads are off, the search box, marquee and clock-in button are hidden and the coin
        // count gets a left icon. When ads are on, search and clock-in are shown, and initMarquee
        // shows the marquee either way.
        if (!AdConfig.OPEN_AD) {
            mFlSearch.setVisibility(View.INVISIBLE);
            mTvMarquee.setVisibility(View.GONE);
            mIvClockIn.setVisibility(View.GONE);
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ic_coin_14_14_normal, tvCoinNum);
        } else {
            mFlSearch.setVisibility(View.VISIBLE);
            mIvClockIn.setVisibility(View.VISIBLE);
        }

        // Shows the stored score at once; the TextView is also handed to MyApplication so later
        // score changes can update it.
        tvCoinNum.setText(String.valueOf(SpScore.getScore()));
        MyApplication.setWelfareScoreTv(tvCoinNum);

        initResponseListener();
        queryType();
        showSkeletonScreen();


        // Only users flagged as new ask the server for welfare status; everyone else loses the
        // title skeleton right away.
        if (SpNewUser.isNewUserWelfare()) {
            getNewcomerWelfareStatus();
        } else {
            hideSkeletonScreenTitle();
        }

        initMarquee();

    }

    private void guide(boolean show) {
    }

    /**
     * Asks for the last exchangeable fragment and sets up the puzzle-piece float from its
     * countDown in milliseconds. More than a day shows whole remaining days: 200,000,000 ms is
     * about 2.3 days, shown as 2. Between zero and a day starts a live hh:mm:ss countdown. Exactly
     * one day, zero or a negative value shows only the piece with its text invisible.
     */
    private void getLastExchangeFragment() {
        FragmentModel.getInstance().getLastExchangeFragment(getActivity(), new CommonCallBack<LastExchangeFragmentBean>() {
            @Override
            public void onCallBack(LastExchangeFragmentBean bean) {
                if (bean != null) {
                    if (bean.getCountDown() > 24 * 60 * 60 * 1000) {
                        tvDrawFragment.setText("剩余天数:" + (int) Math.floor((bean.getCountDown() / 1000 / 60 / 60 / 24)) + "天");
                        tvDrawFragment.setVisibility(View.VISIBLE);
                        svgaPuzzlePiece.setVisibility(View.VISIBLE);
                        reportIndexFloatShowDrawFragment();
                    } else if (bean.getCountDown() < 24 * 60 * 60 * 1000 && bean.getCountDown() > 0) {
                        tvDrawFragment.setVisibility(View.VISIBLE);
                        svgaPuzzlePiece.setVisibility(View.VISIBLE);
                        reportIndexFloatShowDrawFragment();
                        // A timer left from an earlier call is not stopped here; this field now
                        // points to the new one.
                        timerFragment = new CountDownTimerSupport(bean.getCountDown(), 1000);
                        timerFragment.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (tvDrawFragment != null) {
                                    // Same hh:mm:ss split as the welfare countdown, from
                                    // milliseconds: 3,725,000 ms shows 01:02:05.
                                    tvDrawFragment.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, millisUntilFinished / 1000 % 3600 / 60, (millisUntilFinished / 1000 % 3600) % 60));
                                }
                            }

                            @Override
                            public void onFinish() {
                                // When the time runs out, both the label and the piece are hidden
                                // until the next refresh brings them back.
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
                    // The listener is set in every branch, so the piece is tappable even when its
                    // text is hidden, and it captures this response's pid and type.
                    svgaPuzzlePiece.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            if (getActivity() == null) {
                                return;
                            }
                            FragmentCompoundActivity.start(getActivity(), bean.getPid(), bean.getType(), "");
                            StatisticsHelper.onEvent(getActivity(), "click_index_float_draw_fragment");
                        }
                    });
                }
            }

            @Override
            public void onError() {
                // On failure the float disappears; the null check covers a response that arrives
                // after the views are unbound.
                if (tvDrawFragment != null) {
                    tvDrawFragment.setVisibility(View.GONE);
                    svgaPuzzlePiece.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the looping go-draw float. It loads a rounded bitmap, injects it into an SVGA
     * animation decoded from assets and starts the animation. A tap opens the ranking page for the
     * bean's queue and pid.
     */
    private void getLastDrawInfo() {
        FragmentModel.getInstance().getLastDrawInfo(new CommonCallBack<LastDrawInfoBean>() {
            @Override
            public void onCallBack(LastDrawInfoBean bean) {
                if (bean != null && getActivity() != null) {
                    // The application context is captured so the background thread's Glide load is
                    // not tied to this Activity.
                    final Context appContext = getActivity().getApplicationContext();
                    // submit().get() blocks until the image is ready, so the load runs on its own
                    // thread and only the view work is posted back to the UI thread.
                    Thread thread = new Thread(() -> {
                        try {
                            // Disk caching is automatic and corners are rounded with radius 12 by
                            // GlideRoundTransform.
                            RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(12));
                            Bitmap bitmap;
                            // Type 2 uses a bundled image in place of the bean's own image URL.
                            if (bean.getType() == 2) {
                                bitmap = Glide.with(appContext).asBitmap().load(R.mipmap.ic_exchange_money).apply(mRequestOptions).submit().get();
                            } else {
                                bitmap = Glide.with(appContext).asBitmap().load(bean.getImg()).apply(mRequestOptions).submit().get();
                            }
                            ThreadHelper.runOnUiThread(() -> {
                                // The fragment may have been detached while the image loaded, so
                                // the view work stops here if there is no Activity.
                                if (getActivity() == null) {
                                    return;
                                }
                                SVGAParser sVGAParser = new SVGAParser(getActivity());
                                sVGAParser.decodeFromAssets("welfare_go_draw.svga", new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity videoItem) {
                                        if (svgaGoDraw != null) {
                                            svgaGoDraw.setVisibility(View.VISIBLE);
                                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                            // The loaded bitmap replaces the animation's image
                                            // layer keyed "pic_item", so the file must contain a
                                            // layer with that key.
                                            dynamicEntity.setDynamicImage(bitmap, "pic_item");
                                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                            svgaGoDraw.setImageDrawable(drawable);
                                            // A loop count of 0 makes the SVGA player repeat the
                                            // animation indefinitely.
                                            svgaGoDraw.setLoops(0);
                                            svgaGoDraw.startAnimation();

                                            // Reports the float's display at most once per
                                            // fragment instance, no matter how often the float is
                                            // rebuilt.
                                            reportIndexFloatShowGoDraw();
                                            svgaGoDraw.setOnClickListener(new OnFastClickListener() {
                                                @Override
                                                public void onViewClick(View view) {
                                                    if (getActivity() == null) {
                                                        return;
                                                    }
                                                    RankingActivity.start(getActivity(), bean.getQueueId(), bean.getPid());
                                                    StatisticsHelper.onEvent(getActivity(), "click_index_float_go_draw");
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                }, files -> {
                                });
                            });
                        } catch (ExecutionException e) {
                            // If the image load fails or is interrupted, the float is simply not
                            // shown for this refresh.
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    });
                    thread.start();
                }
            }

            @Override
            public void onError() {
                // The null check and the catch keep a late failure callback from touching an
                // unbound view.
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

    @OnClick({R.id.fl_search, R.id.tv_marquee, R.id.tv_reload, R.id.tv_draw_card, R.id.tv_main_coin_num, R.id.iv_card_collect, R.id.iv_clock_in, R.id.iv_one_line})
    public void onclick(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.fl_search:
                StatisticsHelper.onEvent(getContext(), "index_search");
                toLinkPageNormal(SearchActivity.class);
                break;
            case R.id.tv_marquee:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.tv_reload:
                // Reload repeats the category request, and the observer hides the 404 view once a
                // list arrives.
                queryType();
                break;
            case R.id.tv_draw_card:
                startActivity(new Intent(getContext(), CardComposeActivity.class));
                break;

            case R.id.iv_clock_in:
                if (SpUser.checkLogin()) {
                    StatisticsHelper.onEvent(getContext(), "index_clock_in");
                    toLinkPageNormal(ClockInActivity.class);
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.iv_card_collect:
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(ZeroBiddingActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_one_line:
                if (SpUser.checkLogin()) {
                    StatisticsHelper.onEvent(getContext(), "index_one_line");
                    toLinkPageNormal(OneLineActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_main_coin_num:
                // The coin reward runs only when ads are on and the user is logged in; otherwise
                // tapping the coin count does nothing.
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    DialogUtil.showSimpleAlertDialog(getActivity(), "获得金币", "大量金币", R.mipmap.ic_coin_32_32_normal, "立即获取", true, 16, result -> {
                        // ScoreManager picks a random amount first. That same value is sent to the
                        // server and shown in the result dialog, so both always match.
                        double mGetScore = ScoreManager.getInstance().addRandomScore(getActivity());
                        ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(mGetScore), ScoreModel.TYPE_SCORE_1, bean -> {
                            if (getContext() != null) {
                                // MediaPlayer.create returns null if the sound can't be prepared,
                                // so playback is skipped. Otherwise the player releases itself
                                // when the sound finishes.
                                MediaPlayer mMediaPlayer = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                    mMediaPlayer.start();
                                }
                            }
                            // The cast assumes the hosting Activity is a BaseActivity.
                            DialogUtil.showLoopDialog((BaseActivity) getContext(), mGetScore, false);
                        });
                    });
                }
                break;
        }
    }

    /**
     * Builds the marquee text from seven entries, each pairing a masked, freshly generated uid
     * with a fixed prize name. One of two hard-coded lists is chosen by Constant.IS_SKIN, and only
     * the first seven names (indexes 0 to 6) are used, so each list needs at least that many.
     */
    private void initMarquee() {
        if (mTvMarquee != null) {
            mTvMarquee.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            String[] arr = {"萌熊伴侣", "阿斯顿马丁-金", "战令典藏进阶卡", "荣耀水晶", "孙悟空-全息碎影", "浪客战士", "精英手册豪华版"};
            if (!Constant.IS_SKIN) {
                arr = new String[]{"iPhone13 Pro", "SK-II 臻致铂金套装", "iPad Pro", "iPad Pro", "Phone13", "米家空气净化器", "京东购物卡 ¥2000", "Apple Watch Series 7", "HUAWEI 50 Pro", "小米笔记本 Pro X14", "MacBook Pro 新款", "米家扫地机器人2", "戴森吹风机Supersonic HD08", "戴森套装hs01自动美发造型器", "飞天茅台 53度 500ml", "HUAWEI 50 Pro", "iPhone12 Pro Max"};
            }
            for (int i = 0; i <= 6; i++) {
                stringBuilder.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), arr[i]));
            }
            mTvMarquee.setText(stringBuilder.toString());
            // A TextView only scrolls as a marquee while selected or focused, which is why it is
            // made focusable, selected and given focus.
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
     * 奖品分类列表
     */
    private void queryType() {
        // The request carries the platform id and a style. With ads on the style is 1; otherwise
        // it is Config.STYLE_ID + 100. The answer arrives through the observer set in
        // initResponseListener, not here.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        if (AdConfig.OPEN_AD) {
            maps.put("style", 1);
        } else {
            maps.put("style", Config.STYLE_ID + 100);
        }
        mIndexViewModel.getWelfareType(maps);
    }

    /**
     * 初始化响应监听
     */
    private void initResponseListener() {
        // Every response hides the category skeleton and the loading dialog. A non-null list hides
        // the 404 view and rebuilds the tabs and pager from scratch. A null list shows the 404
        // view only when no list has been loaded yet, so a failed reload keeps the tabs already
        // shown.
        mIndexViewModel.getWelfareTypeResult().observe(this, typeList -> {
            hideSkeletonScreen();
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (typeList != null) {
                try {
                    // The view is left alone if the Activity is finishing or the view is unbound;
                    // the try/catch also absorbs any failure while toggling it.
                    if (getActivity() != null && !getActivity().isFinishing() && mLl404 != null) {
                        if (mLl404.getVisibility() == View.VISIBLE) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTypeList = typeList;
                // A new IndexTabHelper is made on every success and attached to the same TabLayout
                // and ViewPager2.
                new IndexTabHelper(requireActivity(), mTypeList, false).init(mTabLayout, mViewPager);
            } else {
                try {
                    if (getActivity() != null && !getActivity().isFinishing() && mLl404 != null) {
                        if (mTypeList == null || mTypeList.size() == 0) {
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

    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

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
     * Existing skeletons are hidden first so calling this again does not stack a second
     * placeholder over the same view.
     */
    private void showSkeletonScreen() {
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_index)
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

    /**
     * Welfare status drives the new-user entry and the saved new-user flag. Status -1 saves true
     * and shows the entry with its countdown hidden. Statuses 1 and 2 save false, hide the entry
     * and show the card-collect icon. Any other status saves true, shows the entry and starts the
     * Handler countdown from countDown milliseconds divided by 1000.
     */
    private void getNewcomerWelfareStatus() {
        WelfareModel.getInstance().getNewcomerWelfareStatus(getContext(), new CommonCallBack<NewUserBean>() {
            @Override
            public void onCallBack(NewUserBean bean) {
                hideSkeletonScreenTitle();
                if (bean != null) {
                    try {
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
                                    // Pending messages are removed first so a repeat call from
                                    // NewUserWelfareEvent restarts the countdown instead of
                                    // running two chains. The first tick comes after one second.
                                    message.arg1 = bean.getCountDown() / 1000;
                                    mHandler.removeCallbacksAndMessages(null);
                                    mHandler.sendMessageDelayed(message, 1000);
                                }
                            }
                            if (tvCountDown != null) {
                                tvCountDown.setVisibility(View.VISIBLE);
                            }
                        }
                        // rlNewUserWelfare is used here without a null check; any exception from
                        // it is caught by the outer catch, so the click listener is then not set.
                        rlNewUserWelfare.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (getActivity() != null) {
                                    try {
                                        StatisticsHelper.onEvent(getContext(), "index_new_user");
                                        // The remaining seconds are passed on only while the
                                        // Handler chain is running; otherwise the welfare page
                                        // gets 0.
                                        if (mMessage != null && mMessage.arg1 > 0) {
                                            NewWelfareActivity.start(getActivity(), bean.getStatus(), mMessage.arg1);
                                        } else {
                                            NewWelfareActivity.start(getActivity(), bean.getStatus(), 0);
                                        }
                                    } catch (Exception e) {
                                        NewWelfareActivity.start(getActivity(), bean.getStatus(), 0);
                                        e.printStackTrace();
                                    }
                                    getActivity().overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
        getNewcomerWelfareStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetFloatEvent event) {
        getLastDrawInfo();
        getLastExchangeFragment();
    }

    @Override
    public void onDestroy() {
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
        // After a successful login, a LoginStatusEvent with true is posted so other subscribers
        // can refresh.
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(HideFirstWelfareSkeletonEvent event) {
        hideSkeletonScreen2();
    }

    @Override
    public void onResume() {
        getLastExchangeFragment();
        getLastDrawInfo();
        getHitRecord();
        if (Constant.IS_SKIN) {
            getOrderInfo();
        }
        super.onResume();
    }

    /**
     * These flags make each display event report once per fragment instance. They are set only
     * when a Context was present to send the event.
     */
    private boolean isReportIndexFloatShowDrawFragment;
    private boolean isReportIndexFloatShowGoDraw;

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

    private void getHitRecord() {
        // The hit-record response is saved through ScoreManager, then drives the prize countdown.
        // Status 1 and 2 pick different backgrounds; any other status hides the view and stops the
        // timer right after starting it. A null bean hides the view and clears the saved record.
        ScoreModel.getInstance().getHitRecord(getActivity(), new CommonCallBack<GetHitBean>() {
            @Override
            public void onCallBack(GetHitBean bean) {
                if (bean != null) {
                    ScoreManager.getInstance().saveHitRecordBean(getActivity(), bean);
                    tvPrizeCountDown.setVisibility(View.VISIBLE);
                    countDown = bean.getCountDown();
                    // A running timer is paused before its reference is replaced, so two timers
                    // don't write the same label.
                    if (timer != null && timer.isStart()) {
                        timer.pause();
                    }
                    timer = new CountDownTimerSupport(bean.getCountDown(), 1000);
                    timer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countDown -= 1000;
                            if (tvPrizeCountDown != null) {
                                tvPrizeCountDown.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, millisUntilFinished / 1000 % 3600 / 60, (millisUntilFinished / 1000 % 3600) % 60));
                            }
                        }

                        @Override
                        public void onFinish() {
                            tvPrizeCountDown.setVisibility(View.GONE);
                            timer.stop();
                            // When the countdown ends it asks for the next hit record and clears
                            // the saved one; the new response may show a new countdown.
                            getHitRecord();
                            ScoreManager.getInstance().saveHitRecordBean(getActivity(), null);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                        }
                    });
                    timer.start();
                    if (bean.getStatus() == 1) {
                        tvPrizeCountDown.setBackgroundResource(R.mipmap.ic_prize_flow);
                    } else if (bean.getStatus() == 2) {
                        tvPrizeCountDown.setBackgroundResource(R.mipmap.ic_flow_get);
                    } else {
                        tvPrizeCountDown.setVisibility(View.GONE);
                        timer.stop();
                    }
                } else {
                    tvPrizeCountDown.setVisibility(View.GONE);
                    ScoreManager.getInstance().saveHitRecordBean(getActivity(), null);
                }
            }

            @Override
            public void onError() {
                tvPrizeCountDown.setVisibility(View.GONE);
            }
        });
    }

    private void getOrderInfo() {
        // ViewModelProvider returns the same fragment-scoped instance on each resume; the list is
        // requested and its result observed here.
        exBindViewModel = new ViewModelProvider(this).get(ExchangeBiddingViewModel.class);
        exBindViewModel.getBiddingList();
        exBindViewModel.getBiddingListResult().observe(this, exchangeOrderBeans -> {
            if (exchangeOrderBeans != null && exchangeOrderBeans.size() > 0) {
                for (NewExchangeOrderList.ExchangeOrderBean bean : exchangeOrderBeans) {
                    // Only the first order that can sprint is shown; the return ends the loop so
                    // later orders are ignored. If none match, the banner is hidden after the
                    // loop.
                    if (bean.getCanSprint()) {
                        clIndexOrder.setVisibility(View.VISIBLE);
                        String text;
                        // Status codes become progress labels: 1 is entry, 2 is checking, 3 and 4
                        // are stocking, 5 is shipping and 6 is shipped. Any other code gives an
                        // empty label.
                        switch (bean.getStatus()) {
                            case 1:
                                text = "信息录入中";
                                break;
                            case 6:
                                text = "已发货";
                                break;
                            case 4:
                            case 3:
                                text = "备货中";
                                break;
                            case 5:
                                text = "发货中";
                                break;
                            case 2:
                                text = "信息核对中";
                                break;
                            default:
                                text = "";
                                break;
                        }
                        // The order name is colored through an HTML font tag, and Html.fromHtml
                        // turns it into styled text.
                        tvOrderInfo.setText(Html.fromHtml(String.format("<font color='#FEF223'>%s</font> 发货订单%s", bean.getName(), text)));
                        clIndexOrder.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                // The click listener captures this order's id and typeId to open
                                // its detail page.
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
}
