/*
 * Hosts one ad display started by RewardApi. It reads the placement, function id and ad kind from
 * the launching intent and asks TopOnPlug for either a reward video or a full-screen insert ad.
 * Every ad event is forwarded to the callback held by the RewardApi singleton. The fields reward,
 * mRewardInfoBean and showTime are shared between the ad callbacks and the optional floating close
 * button: onAdShow records what was shown and when, and reward stops onReward from being forwarded
 * twice. Overlays installed through FloatingX are removed on ad events and in onDestroy.
 */
package com.pritania.advertisement;

import android.widget.FrameLayout;

import com.petterp.floatingx.FloatingX;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.helper.AppHelper;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ScreenUtil;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.config.AdConfigManager;
import com.sw.advertisement.topon.TopOnPlug;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.entity.RewardInfoBean;

/**
 * 奖励视频页面
 */

public class RewardActivity extends BaseActivity {

    /**
     * Millisecond time of onAdShow; 0 means nothing has been shown yet, and the close button
     * grants nothing in that case.
     */
    private long showTime = 0;
    /**
     * Set once a reward has been delivered, so a later onReward event or a close-button press does
     * not call the external onReward again.
     */
    private boolean reward = false;
    /**
     * Show info from onAdShow; the close button needs it to be non-null and stores its CPM when it
     * grants a reward.
     */
    private RewardInfoBean mRewardInfoBean = null;
    @Override
    public int getLayout() {
        return R.layout.activity_reward;
    }

    @Override
    public void initLayout() {
        // State is reset here and in onDestroy because AdConfig.SELF_REWARD is a shared static,
        // and a value left from an earlier display would otherwise still read as set.
        reward = false;
        mRewardInfoBean = null;
        showTime = 0;
        AdConfig.SELF_REWARD = false;
        String placementId = getIntent().getStringExtra("placementId");
        // A missing functionId extra defaults to 0, and a missing isRewardVideoAd extra defaults
        // to true, so the reward video branch is taken.
        int functionId = getIntent().getIntExtra("functionId",0);
        boolean isRewardVideoAd = getIntent().getBooleanExtra("isRewardVideoAd",true);

        if (isRewardVideoAd){
            // Each callback forwards to RewardApi's callback only when one is set, so a null
            // callback just skips forwarding.
            TopOnPlug.getInstance().showRewardVideoAd(this, placementId, AdConfigManager.getInstance().getTopOnInsert(), "",functionId, new RewardVideoAdCallBack() {
                @Override
                public void onAdComplete() {//在有奖励的视频中使用 播放完成
                    // The activity stays open on completion; it is closed by onReward, onError or
                    // the close button.
                    FloatingX.uninstallAll();
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null)
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdComplete();
                    KLog.e("showRewardVideoAd onAdComplete");
                }

                @Override
                public void onReward() {
                    FloatingX.uninstallAll();
                    // The event is forwarded only the first time, but the flag is set and the
                    // activity finishes on every call.
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null && !reward)
                        RewardApi.getInstance().getRewardVideoAdCallBack().onReward();
                    reward = true;
                    KLog.e("showRewardVideoAd onReward");
                    finish();
                }

                @Override
                public void onError(String error) {
                    FloatingX.uninstallAll();
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null)
                        RewardApi.getInstance().getRewardVideoAdCallBack().onError(error);
                    // On failure the message is forwarded and the activity closes, leaving
                    // showTime at 0, so no reward can be granted.
                    finish();
                    KLog.e("showRewardVideoAd onError");
                }

                @Override
                public void onAdClicked() {
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null)
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdClicked();
                }

                @Override
                public void onAdShow(RewardInfoBean rewardInfoBean) {
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null)
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdShow(rewardInfoBean);
                    // Recording the info and the time is what enables the close button's reward
                    // check.
                    mRewardInfoBean = rewardInfoBean;
                    showTime = System.currentTimeMillis();
                    KLog.e("showRewardVideoAd onAdShow");
                }
            });
        }else{
            // Mirrors the reward video callbacks, differing only in the log tags and in the
            // trailing flags passed to showInsertFullAd.
            TopOnPlug.getInstance().showInsertFullAd(this, placementId, "", functionId,new RewardVideoAdCallBack() {
                @Override
                public void onAdComplete() {//在有奖励的视频中使用 播放完成
                    FloatingX.uninstallAll();
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null)
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdComplete();
                    KLog.e("showInsertFullAd onAdComplete");
                }

                @Override
                public void onReward() {
                    FloatingX.uninstallAll();
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null && !reward)
                        RewardApi.getInstance().getRewardVideoAdCallBack().onReward();
                    reward = true;
                    KLog.e("showInsertFullAd onReward");
                    finish();
                }

                @Override
                public void onError(String error) {
                    FloatingX.uninstallAll();
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null)
                        RewardApi.getInstance().getRewardVideoAdCallBack().onError(error);
                    finish();
                    KLog.e("showInsertFullAd onError");
                }

                @Override
                public void onAdClicked() {
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null)
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdClicked();
                }

                @Override
                public void onAdShow(RewardInfoBean rewardInfoBean) {
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null)
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdShow(rewardInfoBean);
                    mRewardInfoBean = rewardInfoBean;
                    showTime = System.currentTimeMillis();
                    KLog.e("showInsertFullAd onAdShow");
                }
            },false,true,false);
        }

        // The floating close button is added only when AdConfig.TOP_CLOSE is on.
        if (AdConfig.TOP_CLOSE) {
            FloatingX.install(AppHelper.builder()
                    .setContext(this)
                    //自定义xml布局
                    .setLayout(R.layout.layout_window_close)
                    //关闭触摸事件
                    .setEnableTouch(false)
                    .setEnableEdgeAdsorption(false)
                    .setGravity(FxGravity.RIGHT_OR_TOP)
                    .setEdgeOffset(20f)
                    //指定TAG
                    .setTag("btn")
                    .enableFx()
                    //创建操作类
                    .build());

            //虽然我们关了全局Touch,但是我们可以自己手动开启某个特定点击事件
            //并带防抖
            FloatingX.configControl("btn").setEnableClick(true);
            // 300 is the debounce interval given to the click listener.
            FloatingX.control("btn").setClickListener(300, view -> {
                long currentTime = System.currentTimeMillis();
                // Whole seconds since onAdShow, truncated by integer division: an ad shown 4.9 s
                // earlier gives 4, which is below the 5-second threshold.
                long jiange = (currentTime - showTime) / 1000;
                MyApplication.getInstance();
                // Finishes whatever activity MyApplication reports as current, which need not be
                // this one; this activity is finished separately at the end of the listener.
                MyApplication.getCurrentActivity().finish();
                try {
                    // With at least 4 tracked activities, the one second from the top is also
                    // finished if its class name lacks "com.pritania". Any exception here falls
                    // back to finishing the current activity again.
                    if (MyApplication.getInstance().getActivityList().size() >= 4) {
                        if (!MyApplication.getInstance().getActivityList().get(MyApplication.getInstance().getActivityList().size() - 2).getClass().getName().contains("com.pritania")) {
                            MyApplication.getInstance().getActivityList().get(MyApplication.getInstance().getActivityList().size() - 2).finish();
                        }
                    }
                } catch (Exception e) {
                    MyApplication.getCurrentActivity().finish();
                }
                // A reward is granted only when an ad was shown, none has been given yet, the show
                // info exists and at least 5 whole seconds have passed.
                if (showTime != 0 && !reward && mRewardInfoBean != null && jiange >= 5) {

                    if (isRewardVideoAd){
                        // The event name depends on whether SpRetained reports the registration
                        // day.
                        if (SpRetained.isRegisterFirstDay()){
                            StatisticsHelper.onEventObject(this, "ad_reward");
                        }else{
                            StatisticsHelper.onEventObject(this, "retained_ad_reward");
                        }
                        // An unparseable CPM string leaves 0, which is still saved as the last
                        // reward CPM.
                        double lastRewardCpm = 0;
                        try{
                            lastRewardCpm = Double.parseDouble(mRewardInfoBean.getCpm());
                        }catch (NumberFormatException e){

                        }
                        SpAdShowTimes.setLastRewardCpm(lastRewardCpm);
                        SpAdShowTimes.addRewardVideoShowTime();
                        AppStoreTfHelper.addRewardCpmInfo(mRewardInfoBean);
                    }
                    AdConfig.FIRST_OPEN_APP = false;
                    // Marks the reward as granted by the close button; it is cleared again in
                    // onDestroy and at the next initLayout.
                    AdConfig.SELF_REWARD = true;
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null)
                        RewardApi.getInstance().getRewardVideoAdCallBack().onReward();
                    reward = true;
                    KLog.e("self close onReward");
                } else if (showTime != 0 && !reward && mRewardInfoBean != null) {
                    ToastUtil.show("观看完整视频才能获取奖励哦");
                    KLog.e("self close 观看完整视频才能获取奖励哦");
                }
                // This activity is finished and its state cleared in every case, so a second click
                // finds showTime at 0 and grants nothing.
                finish();
                mRewardInfoBean = null;
                showTime = 0;
            });
        }

        if (AdConfig.CONTENT_MASK) {
            // The mask is a square whose side is the screen width, centered on screen.
            int width = ScreenUtil.getScreenWidth();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            FloatingX.install(AppHelper.builder()
                    .setContext(this)
                    //自定义xml布局
                    .setLayout(R.layout.layout_transparent_shielding)
                    //关闭触摸事件
                    .setEnableTouch(false)
                    .setEnableEdgeAdsorption(false)
                    .setGravity(FxGravity.CENTER)
                    //指定TAG
                    .setTag("shielding")
                    //设置悬浮窗尺寸
                    .setManagerParams(params)
                    .enableFx()
                    //创建操作类
                    .build());

            FloatingX.configControl("shielding").setEnableClick(false);
        }

        KLog.e("fuck==isRewardVideoAd==" + isRewardVideoAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every overlay, including those still present if no ad event fired before the
        // activity ended.
        FloatingX.uninstallAll();
        mRewardInfoBean = null;
        showTime = 0;
        AdConfig.SELF_REWARD = false;
    }

}
