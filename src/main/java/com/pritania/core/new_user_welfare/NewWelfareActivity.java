/*
 * Runs the new-user welfare screen. Launch extras give a status and a countdown in seconds;
 * initLayout either shows the claim dialog, starts a per-second countdown in mHandler, or asks the
 * server for the status. Once the countdown starts, initSvgaTitle plays a title animation the
 * first time ever, then loads welfare types. Each result builds tabs and pages through
 * NewUserWelfareTabHelper. Two skeletons cover the header and the page area: the first hides on
 * any type result, the second on a fragment event or a 404. EventBus events re-run the status
 * check, hide the page skeleton or close the screen.
 */
package com.pritania.core.new_user_welfare;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.SpNewUser;
import com.pritania.cache.notice.SpNotice;
import com.pritania.common.ScoreManager;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;
import com.pritania.core.index.IndexViewModel;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.NewUserBean;
import com.pritania.entity.Type;
import com.pritania.event.GetActiveEvent;
import com.pritania.event.HideNewUserWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.NewUserWelfareEvent;
import com.pritania.model.ScoreModel;
import com.pritania.model.WelfareModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName NewWelfareActivity
 * @Description  新人福利
 */
public class NewWelfareActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    @BindView(R.id.ll_404)
    LinearLayout mLl404;

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.iv_new_user_welfare_title)
    ImageView ivTitle;
    @BindView(R.id.svga_new_user_welfare_title)
    SVGAImageView svgaTitle;
    @BindView(R.id.tv_title_coin_count)
    TextView tvTitleCoin;

    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;

    private List<Type> mTypeList = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    private IndexViewModel indexViewModel;
    public static final String KEY_STATUS = "key_status";
    public static final String KEY_COUNTDOWN = "key_countdown";

    private SkeletonScreen mSkeleton;
    private SkeletonScreen mSkeleton2;
    /**
     * -2 is the fallback when no status extra is given, and it leads to a server query.
     */
    int status = -2;
    /**
     * Seconds, used directly as the first countdown value.
     */
    private int countDown = 0;//倒计时
    /**
     * Guards the first-time animation within this instance, since initSvgaTitle can be called
     * again by later events.
     */
    private boolean isShowTitle = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_welfare;
    }

    @Override
    protected void initLayout() {
        // 订阅事件
        EventBusHelper.register(this);
        // Status -1 shows the claim dialog, 0 starts the countdown, and any other value asks the
        // server.
        status = getIntent().getIntExtra(KEY_STATUS, -2);
        countDown = getIntent().getIntExtra(KEY_COUNTDOWN, 0);
        mLoadingDialog = new LoadingDialog(this);
        indexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);

        StatisticsHelper.onEvent(this, "enter_new_user_welfare");
        getNewcomerWelfareStatus();
        // Lets MyApplication.updateScore write the coin total into this view; onDestroy clears it
        // again.
        MyApplication.setNewUserWelfareScoreTv(tvTitleCoin);
        MyApplication.updateScore();
        showSkeletonScreen();
        // Swiping is disabled, so pages change only through the tabs.
        viewPager.setUserInputEnabled(false);
    }


    private void getNewcomerWelfareStatus() {
        if (status == -1) {//领取福利
            ivTitle.setVisibility(View.INVISIBLE);
            initSvga();
        } else if (status == 0) {//弹倒计时
            // A countdown of zero or less cannot be shown, so the server is asked for a fresh
            // status instead.
            if (countDown > 0) {
                Message message = mHandler.obtainMessage();
                message.arg1 = countDown;
                // Drops any queued tick first. Two message chains would both decrement, and the
                // display would then change twice per second.
                mHandler.removeCallbacksAndMessages(null);
                // The first tick, one second later, shows the full countDown value; each tick
                // after that is one less.
                mHandler.sendMessageDelayed(message, 1000);
                initSvgaTitle();
            } else {
                getWelfareStatus();
            }
        } else {//其他状态  重新查询
            getWelfareStatus();
        }

    }

    private void getWelfareStatus() {
        //查询玩家的新人福利状态
        WelfareModel.getInstance().getNewcomerWelfareStatus(this, new CommonCallBack<NewUserBean>() {
            @Override
            public void onCallBack(NewUserBean newUserBean) {
                if (newUserBean != null) {
                    try {
                        // -1 and 0 both mark the user as eligible in SpNewUser. Any other status
                        // marks the welfare claimed, notifies listeners with NewUserWelfareEvent,
                        // and closes the screen.
                        if (newUserBean.getStatus() == -1) {//领取福利
                            SpNewUser.saveNewUserWelfare(true);
                            ivTitle.setVisibility(View.INVISIBLE);
                            initSvga();
                        } else if (newUserBean.getStatus() == 0) {//弹倒计时
                            SpNewUser.saveNewUserWelfare(true);
                            Message message = mHandler.obtainMessage();
                            // The server value is in milliseconds: 90500 / 1000 = 90 s, which
                            // shows as 00:01:30.
                            message.arg1 = newUserBean.getCountDown() / 1000;
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendMessageDelayed(message, 1000);
                            initSvgaTitle();

                        } else {//已领取  隐藏福利图标
                            SpNewUser.saveNewUserWelfare(false);
                            EventBusHelper.post(new NewUserWelfareEvent());
                            ToastUtil.show("已领取新人福利");
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 弹出新人福利弹框，领取福利后开始倒计时
     */
    private void initSvga() {
        //弹出奖励弹框
        DialogUtil.showSvgaNewUserWelfareDialog(NewWelfareActivity.this, () -> {
            // Runs only after the user confirms the dialog. On success it grants the reward,
            // starts the countdown from the returned value and plays or skips the title animation.
            WelfareModel.getInstance().getNewcomerWelfare(NewWelfareActivity.this, new CommonCallBack<NewUserBean>() {
                @Override
                public void onCallBack(NewUserBean newUserBean) {
                    if (newUserBean != null) {
                        // Grants 1000 score. The callback refreshes the shown total, stores it,
                        // and posts NewUserWelfareEvent, which also reaches this activity's own
                        // subscriber.
                        ScoreModel.getInstance().addScore(NewWelfareActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(1000L), ScoreModel.TYPE_NEW_USER_WELFARE, (scoreBean) -> {
                            MyApplication.updateScore();
                            SpScore.saveScore(scoreBean.getAllScore());
                            EventBusHelper.post(new NewUserWelfareEvent());
                        });

                        Message message = mHandler.obtainMessage();
                        message.arg1 = newUserBean.getCountDown() / 1000;
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendMessageDelayed(message, 1000);
                        initSvgaTitle();

                        // Stores the server status so that a later getNewcomerWelfareStatus no
                        // longer takes the claim branch when the server reports a different
                        // status.
                        status = newUserBean.getStatus();
                    }
                }

                @Override
                public void onError() {

                }
            });
        });
    }

    @OnClick({R.id.tv_back_new_welfare,R.id.tv_title_coin_count})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back_new_welfare:
                finish();
                break;
            case R.id.tv_title_coin_count:
                // The coin reward is offered only with ads enabled and a logged-in user; otherwise
                // the click does nothing.
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    DialogUtil.showSimpleAlertDialog(NewWelfareActivity.this, "获得金币", "大量金币", R.mipmap.ic_coin_32_32_normal, "立即获取",
                            true, 16, (dialogFragment) -> {
                                //点击立即获取
                                double score = ScoreManager.getInstance().addRandomScore(NewWelfareActivity.this);
                                ScoreModel.getInstance().addScore(NewWelfareActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, (scoreBean) -> {
                                    //金币掉落音效
                                    MediaPlayer mediaPlayer = MediaPlayer.create(NewWelfareActivity.this, R.raw.base_coin_drop);
                                    if (mediaPlayer != null) {
                                        // Releases the player when the sound ends, so each click's
                                        // player frees itself.
                                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                        mediaPlayer.start();
                                    }

                                    //弹出奖励弹框
                                    DialogUtil.showLoopDialog(NewWelfareActivity.this, score, false);
                                });
                            });
                }
            default:
                break;
        }
    }

    /**
     * 显示动画title  给新用户的
     */
    final void initSvgaTitle() {
        // The first-time path is taken only if the animation has never finished in a previous run
        // and has not started in this instance.
        if (!SpNotice.isShowSvga() && !isShowTitle) {//首次
            isShowTitle = true;
            if (ivTitle != null) {
                ivTitle.setVisibility(View.INVISIBLE);
            }
            if (svgaTitle != null) {
                svgaTitle.setVisibility(View.VISIBLE);
            }
            SVGAParser parser = new SVGAParser(this);
            // Decoding is asynchronous; the callback set below is attached before decoding
            // completes.
            parser.decodeFromAssets("new_user_welfare_title.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (svgaTitle != null) {
                        svgaTitle.setLoops(1);
                        svgaTitle.setVideoItem(svgaVideoEntity);
                        svgaTitle.startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            }, e -> {
            });
            if (svgaTitle != null) {
                svgaTitle.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        if (ivTitle != null) {
                            ivTitle.setVisibility(View.VISIBLE);
                        }
                        if (svgaTitle != null) {
                            svgaTitle.setVisibility(View.GONE);
                        }
                        // Persisted, so later visits go straight to the static title path.
                        SpNotice.saveShowSvga(true);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {
                        // On the first-time path this is the only place types get queried and the
                        // countdown is shown, so loading starts at frame 40 of the animation.
                        if (i == 40) {
                            initResponseListener();
                            queryType();
                            if (tvCountDown != null) {
                                tvCountDown.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        } else {
            // Static title path: the countdown and type loading start at once.
            if (ivTitle != null) {
                ivTitle.setVisibility(View.VISIBLE);
            }
            if (tvCountDown != null) {
                tvCountDown.setVisibility(View.VISIBLE);
            }
            initResponseListener();
            queryType();
        }
    }

    /**
     * 初始化各种回调，这一步的目的是监听数据（当数据发生改变时候自动会回调）
     */
    private void initResponseListener() {

        //福利类型回调
        indexViewModel.getWelfareTypeResult().removeObservers(this);
        // removeObservers above is needed because initSvgaTitle can run again after events;
        // without it each run would add another observer, and each emission would build the tabs
        // again.
        indexViewModel.getWelfareTypeResult().observe(this, (List<Type> typeList) -> {
            //加载完毕  隐藏骨架屏
            hideSkeletonScreen();
            //加载完毕  关闭加载
            if(mLoadingDialog!=null){
                mLoadingDialog.cancel();
            }
            if (typeList != null) {
                //给404页面设置隐藏
                try {
                    if (!isFinishing()) {
                        if (mLl404 != null && mLl404.getVisibility() == View.VISIBLE) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Remembered so that a later failed query keeps the existing tabs instead of
                // showing 404.
                mTypeList = typeList;

                // A new helper per emission rebuilds the tabs and pager pages for this list.
                NewUserWelfareTabHelper newUserWelfareTabHelper = new NewUserWelfareTabHelper(this, typeList);
                newUserWelfareTabHelper.init(mTabLayout, viewPager);

            } else {
                //给404页面设置显示
                try {
                    if (!isFinishing()) {
                        if (mLl404 != null) {
                            // With no types ever loaded, no fragment will post the hide event, so
                            // the page skeleton is hidden here before 404 shows.
                            if (mTypeList == null || mTypeList.size() == 0) {
                                hideSkeletonScreen2();
                                mLl404.setVisibility(View.VISIBLE);
                            }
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

    /**
     * The first skeleton covers the header and hides on any type result; the second covers the
     * page area and hides on the fragment event or on 404.
     */
    private void showSkeletonScreen() {
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_index)
                .shimmer(false)
                .show();

        mSkeleton2 = Skeleton.bind(mViewSkeleton2)
                .load(R.layout.skeleton_new_user_welfare)
                .shimmer(false)
                .show();

    }

    private void queryType() {
        //查询福利类型
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        if (AdConfig.OPEN_AD) {
            // The style is 1 with ads and Config.STYLE_ID + 100 without, unlike the fragment,
            // which uses Config.STYLE_ID with ads.
            map.put("style", 1);
        } else {
            map.put("style", Config.STYLE_ID + 100);
        }
        indexViewModel.getWelfareType(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserWelfareEvent(NewUserWelfareEvent event) {
        // Re-runs the status dispatch with whatever the status field holds, including for events
        // this activity posted itself.
        getNewcomerWelfareStatus();
    }

    /**
     * 取消事件注册
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Drops the reference held by MyApplication so that score updates stop writing into this
        // screen's view.
        MyApplication.setNewUserWelfareScoreTv(null);
    }

    /**
     * 每秒进行处理字符串显示，msg.arg1减1，如果为0，效果为打印 00:00:00，停止
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no countdown view, no next message is sent, so the chain stops.
            if (tvCountDown != null) {
                tvCountDown.setText(String.format("距离结束 %02d:%02d:%02d", msg.arg1 / 3600, (msg.arg1 % 3600) / 60, (msg.arg1 % 3600) % 60));
                mMessage = this.obtainMessage();
                // Decrements the handled message's arg1 in place and copies the result into the
                // next message.
                mMessage.arg1 = --msg.arg1;
                // After showing 00:00:01 the next value is 0, so the text becomes 00:00:00 without
                // the prefix and no further tick is queued.
                if (mMessage.arg1 <= 0) {
                    tvCountDown.setText("00:00:00");
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    return;
                }
                sendMessageDelayed(mMessage, 1000);
            }

        }
    };
    private Message mMessage;

    private void showLoginDialog() {
        // Opens the login screen; the completion callback announces the logged-in state with
        // LoginStatusEvent(true).
        LoginActivity.start(NewWelfareActivity.this, () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    /**
     * 加载完毕 关闭骨架屏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideNewUserWelfareSkeletonEvent(HideNewUserWelfareSkeletonEvent event) {
        // Posted by the first page's fragment once its first result arrives.
        hideSkeletonScreen2();
    }

    @Override
    public void finish() {
        // Every finish goes through here, so the leave statistic and the zoom exit animation
        // always accompany closing.
        super.finish();
        StatisticsHelper.onEvent(this, "leave_new_user_welfare");
        overridePendingTransition(R.anim.anim_finish_zoom_in, R.anim.anim_finish_zoom_out);
    }

    /**
     * countDown must be in seconds, because initLayout uses it directly as the first countdown
     * value.
     */
    public static void start(Context context, int status, int countDown) {
        context.startActivity(new Intent(context, NewWelfareActivity.class)
                .putExtra(KEY_STATUS, status)
                .putExtra(KEY_COUNTDOWN, countDown));
    }

    /**
     * 收到激活事件时关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActiveEvent(GetActiveEvent event) {
        // Any GetActiveEvent closes this screen.
        finish();
    }
}
