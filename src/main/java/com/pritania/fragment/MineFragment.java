/*
 * Shows the user's profile header, coin and activity totals, a banner of game entry points, and a
 * list of daily tasks whose buttons are drawn from cached counters and flags. initLayout binds the
 * shared score and activity views to MyApplication, registers on the event bus and calls initTask.
 * initTask then recomputes every task button from SpUser, SpBindPrize, SpWishList,
 * SpLuckyWheelTimes and UserInfo. Each task handler either advances a counter, usually by showing
 * a reward ad, or grants the reward, marks it claimed and calls initTask again. onResume and
 * several event subscribers call initUserInfo or initTask again, and the event-bus registration in
 * initLayout is undone in onDestroy.
 */
package com.pritania.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.MyBagActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.adapter.MineBannerAdapter;
import com.pritania.cache.SpBindPrize;
import com.pritania.cache.SpWishList;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.music.SpMusic;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.ExchangeCodeToSkinEvent;
import com.pritania.event.HasReplyInfoEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.MainTabCoverEvent;
import com.pritania.event.RedPointEvent;
import com.pritania.event.RotateEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.service.BgmService;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.SignHelper;
import com.pritania.util.ThreadHelper;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.event.base.EventBusHelper;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：我的Fragment
 */
public class MineFragment extends BaseFragment {


    /**
     * Butter Knife fills these fields from the ids in the annotations, using the layout returned
     * by getLayout.
     */
    @BindView(R.id.rl_bind_account)
    RelativeLayout rlBindAccount;
    @BindView(R.id.tv_mine_score)
    TextView mTvScore;
    @BindView(R.id.tv_mine_active)
    TextView mTvActive;
    @BindView(R.id.iv_mine_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_mine_name)
    TextView mTvName;
    /**
     * The checked state mirrors the saved SpMusic flag and starts or stops BgmService through the
     * listener set in initLayout.
     */
    @BindView(R.id.cb_music)
    CheckBox cbMusic;
    /**
     * The wish-list and ten-video rows are hidden in initLayout when ads are off.
     */
    @BindView(R.id.rl_wish_list)
    RelativeLayout mRlWishList;
    @BindView(R.id.rl_watch_video_times)
    RelativeLayout mRlWatchVideoTimes;
    @BindView(R.id.iv_binding_account)
    ImageView ivBindingAccount;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_watch_video_desc)
    TextView mTvWatchVideoDesc;
    @BindView(R.id.tv_wish_list_desc)
    TextView mTvWishList;
    @BindView(R.id.tv_watch_video_times_desc)
    TextView mTvWatchVideoTimesDesc;
    @BindView(R.id.tv_sign_times_desc)
    TextView mTvSignTimesDesc;
    @BindView(R.id.tv_bind_account_desc)
    TextView tvBindAccountDesc;
    @BindView(R.id.tv_binding_tip)
    TextView tvBindingTip;
    @BindView(R.id.tv_daily_wish_list)
    TextView tvDailyWishList;
    @BindView(R.id.tv_watch_video_goto)
    TextView tvWatchVideoGoto;
    @BindView(R.id.tv_daily_bind_account)
    TextView tvDailyBindAccount;
    /**
     * Shown or hidden only by onHasReplyInfoEvent.
     */
    @BindView(R.id.iv_reply_info_red)
    ImageView tvReplyInfoRed;
    @BindView(R.id.tv_sign_times_title)
    TextView tvSignTimesTitle;
    @BindView(R.id.tv_sign_times_goto)
    TextView tvSignTimesGoto;
    @BindView(R.id.tv_watch_video_times_title)
    TextView tvWatchVideoTimesTitle;
    @BindView(R.id.tv_watch_video_times_goto)
    TextView tvWatchVideoTimesGoto;
    /**
     * Shown or hidden only by onRedPointEvent.
     */
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    /**
     * Plays the card_to_bag animation in onExchangeCodeToSkinEvent and is hidden again when that
     * animation ends or fails.
     */
    @BindView(R.id.svga_mine_to_bag)
    SVGAImageView svgaMineToBag;
    @BindView(R.id.rl_mine_my_bag)
    RelativeLayout rlMineMyBag;
    /**
     * Made visible while the card-to-bag animation runs and hidden when it ends, in step with the
     * MainTabCoverEvent 1 and 2 posts.
     */
    @BindView(R.id.v_mine_cover)
    View vMineCover;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    /**
     * Runs once the views are bound; it configures the static parts of the page and the first task
     * state, while onResume refreshes the dynamic parts later.
     */
    @Override
    protected void initLayout() {
        // Registration lets the @Subscribe methods below receive events; onDestroy unregisters.
        EventBusHelper.register(this);
        // Each setter comes before its update call so that the update writes the current value
        // into this fragment's view.
        MyApplication.setMineScoreTv(mTvScore);
        MyApplication.updateScore();
        MyApplication.setTvActiveMine(mTvActive);
        MyApplication.updateActive();
        // With ads on, only the banner is set up. With ads off, the banner, the wish and ten-video
        // rows and the binding widgets are hidden, and icons are drawn left of the score and
        // activity texts.
        if (AdConfig.OPEN_AD) {
            mBanner.setVisibility(View.VISIBLE);
            initBanner();
        } else {
            mBanner.setVisibility(View.GONE);
            mRlWishList.setVisibility(View.GONE);
            mRlWatchVideoTimes.setVisibility(View.GONE);
            ivBindingAccount.setVisibility(View.GONE);
            tvBindingTip.setVisibility(View.GONE);
            rlBindAccount.setVisibility(View.GONE);
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ic_coin_14_14_normal, mTvScore);
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ic_active_20_20_normal, mTvActive);
        }
        // Sets the first button states; initTask may show rlBindAccount again when ads are on.
        initTask();

        // Uses the same strict 10000 score threshold that doDrawLuckyWheelThreeTimes uses to
        // choose activity over coins. A score of exactly 10000.0 therefore shows the coin text.
        if (SpScore.getScore() > 10000.0) {
            mTvSignTimesDesc.setText(Html.fromHtml("最高可获得<font color=\"#6D0482\">20</font>活跃度"));
        } else {
            mTvSignTimesDesc.setText(Html.fromHtml("最高可获得<font color=\"#6D0482\">1000</font>金币"));
        }

        // Each description is HTML with a font tag that colours only the number.
        mTvWatchVideoDesc.setText(Html.fromHtml("最高可获得<font color=\"#6D0482\">1000</font>金币"));
        mTvWishList.setText(Html.fromHtml("最高可获得<font color=\"#6D0482\">1000</font>金币"));

        mTvWatchVideoTimesDesc.setText(Html.fromHtml("最高可获得<font color=\"#6D0482\">50</font>活跃度"));
        tvBindAccountDesc.setText(Html.fromHtml("可获得<font color=\"#6D0482\">888</font>金币"));

        // The listener is attached before setChecked so that restoring the saved state can run it.
        // CompoundButton calls the listener only when the state actually changes, so a saved true
        // state starts BgmService, while a saved false state on an unchecked box calls nothing.
        cbMusic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Sends the play action to BgmService, saves the flag and plays the click sound.
                Intent intent = new Intent(getContext(), BgmService.class);
                intent.setAction("com.jack..action.ACTION_MUSIC_PLAY");
                getContext().startService(intent);
                SpMusic.setMusic(true);
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
            } else {
                // Stops the service and saves the off flag; no click sound is played on this path.
                Intent intent = new Intent(getContext(), BgmService.class);
                getContext().stopService(intent);
                SpMusic.setMusic(false);
            }
        });
        cbMusic.setChecked(SpMusic.isOpenMusic());
    }

    /**
     * The order of this list is significant because the click listener maps the banner position
     * back to an activity by index.
     */
    private void initBanner() {
        List<Integer> mBannerList = new ArrayList<>();
        mBannerList.add(R.mipmap.ic_game_list_jika_banner);
        mBannerList.add(R.mipmap.ic_game_list_luck_wheel_banner);
        mBannerList.add(R.mipmap.ic_game_list_one_line_banner);
        mBannerList.add(R.mipmap.ic_game_list_dati_banner);
        mBannerList.add(R.mipmap.ic_game_list_daka_banner);
        mBannerList.add(R.mipmap.ic_game_list_choujiang_banner);

        // Any exception during banner setup is printed and swallowed, so initLayout goes on with
        // the rest of the page.
        try {
            mBanner.setAdapter(new MineBannerAdapter(mBannerList))
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setBannerRound(32f)
                    .setIndicator(new CircleIndicator(requireActivity()))
                    .setOnBannerListener((data, position) -> {
                        // A guest's tap opens login instead of the game.
                        if (!SpUser.checkLogin()) {
                            showLoginDialog();
                            return;
                        }
                        // Positions follow the list order above. For example, position 1 is the
                        // lucky wheel image and opens LuckyWheelActivity, and a position outside 0
                        // to 5 does nothing.
                        switch (position) {
                            case 0:
                                toLinkPageNormal(CardCollectActivity.class);
                                break;
                            case 1:
                                toLinkPageNormal(LuckyWheelActivity.class);
                                break;
                            case 2:
                                toLinkPageNormal(OneLineActivity.class);
                                break;
                            case 3:
                                toLinkPageNormal(AnswerActivity.class);
                                break;
                            case 4:
                                toLinkPageNormal(ClockInActivity.class);
                                break;
                            case 5:
                                toLinkPageNormal(MiaoshaActivity.class);
                                break;

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 每日任务 完成观看精彩视频
     */
    private void doDailyTask1() {
        // Works as a two-step task. The first click raises the view counter from 0 to 1, by a
        // reward ad or directly when ads are off. initTask then switches the button to get reward,
        // and the next click grants 300 coins and sets the claimed flag.
        if (UserInfo.isRewardMineVideo()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~",
                    "知道了", null);
            return;
        }
        // The counter is raised only inside onReward, so closing the ad early leaves it unchanged
        // and the button stays on go complete.
        if (UserInfo.getMineVideoTimes() < 1) {
            if (AdConfig.OPEN_AD) {
                MediaPlayerUtil.showRewardVideoAd(getActivity(), 15, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        UserInfo.addMineVideoTimes();
                        initTask();
                    }
                });
            } else {
                UserInfo.addMineVideoTimes();
                initTask();
            }
        } else { //奖励金币  刷新任务
            // The amount is sent as the string "300". The dialog shows the score returned in the
            // bean, and only the success callback marks the task claimed.
            ScoreModel.getInstance().addScore(getContext(),
                    ScoreModel.ID_ADD_SCORE_4,
                    String.valueOf(300),
                    ScoreModel.TYPE_SCORE_1,
                    bean -> {
                        DialogUtil.showLoopDialog((BaseActivity) getContext(),
                                bean.getRewardScore(), false);
                        UserInfo.rewardMineVideo();
                        initTask();
                    });
        }
    }

    /**
     * 每日任务 完成观看精彩视频（x10次)
     */
    private void doDailyTask2() {
        // Same flow as doDailyTask1, but it takes ten views. Each click adds at most one, so a
        // counter at 9 becomes 10 after one more ad and the next click grants 20 activity.
        if (UserInfo.isRewardMineVideos()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~",
                    "知道了", null);
            return;
        }
        if (UserInfo.getMineVideosTimes() < 10) {
            if (AdConfig.OPEN_AD) {
                MediaPlayerUtil.showRewardVideoAd(getActivity(), 15, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        UserInfo.addMineVideosTimes();
                        initTask();
                    }
                });
            } else {
                UserInfo.addMineVideosTimes();
                initTask();
            }
        } else { //奖励活跃度  刷新任务
            // The claimed flag and the button refresh happen only in the success callback, so a
            // failed request leaves the task claimable.
            ActiveModel.getInstance().addActiveCheckLogin(getActivity(),
                    ActiveModel.TYPE_ACTIVE_DAILY_MISSION,
                    20, true,
                    bean -> {
                        DialogUtil.showActiveLoopDialog(getContext(), 20);
                        UserInfo.rewardMineVideos();
                        initTask();
                    });
        }
    }

    /**
     * 完成转三次转盘
     */
    private void doDrawLuckyWheelThreeTimes() {
        // The counter is read before the claimed check, which keeps the same value for the whole
        // decision below.
        int luckyWheelDrawTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        // This task's claimed state is stored with UserInfo's rewardMineSignIns and
        // isRewardMineSignIns pair.
        if (UserInfo.isRewardMineSignIns()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~",
                    "知道了", null);
            return;
        }
        // With 3 or more draws the reward depends on the score. Above 10000.0 it grants 5
        // activity, and otherwise 300 coins. For example, a score of 12000 with 3 draws takes the
        // activity branch.
        if (luckyWheelDrawTimes >= 3) { //奖励金币或活跃度
            if (SpScore.getScore() > 10000.0) {
                //奖励活跃度
                ActiveModel.getInstance().addActiveCheckLogin(getActivity(),
                        ActiveModel.TYPE_ACTIVE_DAILY_MISSION,
                        5, true,
                        bean -> {
                            DialogUtil.showActiveLoopDialog(getContext(),
                                    5);
                            UserInfo.rewardMineSignIns();
                            initTask();
                        });
            } else {
                //奖励金币
                ScoreModel.getInstance().addScore(getContext(),
                        ScoreModel.ID_ADD_SCORE_4,
                        String.valueOf(300),
                        ScoreModel.TYPE_SCORE_1,
                        bean -> {
                            DialogUtil.showLoopDialog((BaseActivity) getContext(),
                                    bean.getRewardScore(), false);
                            UserInfo.rewardMineSignIns();
                            initTask();
                        });
            }
        } else {
            // With fewer than 3 draws, the click opens the wheel so the user can draw more.
            toLinkPageNormal(LuckyWheelActivity.class);
        }
    }

    /**
     * Recomputes every task row's visibility, button image and title from cached state only, with
     * no network call. It is called from initLayout, onResume, the task and rotate events and
     * after each reward, so running it repeatedly gives the same result for the same state.
     */
    private void initTask() {
        //初始化绑定账号
        if (SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Tourist) {
            if (rlBindAccount != null && AdConfig.OPEN_AD) {
                rlBindAccount.setVisibility(View.VISIBLE);
            }
            if (tvDailyBindAccount != null) {
                tvDailyBindAccount.setBackgroundResource(R.mipmap.ic_btn_text_go_complete);
            }
        } else {
            if (SpBindPrize.getIsBind() && !SpBindPrize.getIsBindGetPrize()) {
                if (rlBindAccount != null && AdConfig.OPEN_AD) {
                    rlBindAccount.setVisibility(View.VISIBLE);
                }
                if (tvDailyBindAccount != null) {
                    tvDailyBindAccount.setBackgroundResource(R.mipmap.ic_btn_text_get_reward);
                }
            } else {
                if (rlBindAccount != null) {
                    rlBindAccount.setVisibility(View.GONE);
                }
            }
        }

        // Second pass, which overrides the first. Once the prize is taken the row is always
        // hidden, and a non-tourist who is not bound is hidden as well.
        if (SpBindPrize.getIsBindGetPrize()) {
            rlBindAccount.setVisibility(View.GONE);
        } else {
            if (SpUser.getUserInfo().getLoginPlatform() != LoginPlatform.Tourist &&
                    !SpBindPrize.getIsBind()) {
                rlBindAccount.setVisibility(View.GONE);
            }
        }

        // The today-wish flag is set elsewhere and cleared by doWishList after payout, so true
        // means a reward is waiting.
        if (tvDailyWishList != null) {
            if (SpWishList.getTodayWish()) {
                tvDailyWishList.setBackgroundResource(R.mipmap.ic_btn_text_get_reward);
            } else {
                tvDailyWishList.setBackgroundResource(R.mipmap.ic_btn_text_go_complete);
            }
        }
        // Three states: claimed shows ended, no view yet shows go complete, and one view that is
        // not yet claimed shows get reward.
        if (tvWatchVideoGoto != null) {
            if (UserInfo.isRewardMineVideo()) {
                tvWatchVideoGoto.setBackgroundResource(R.mipmap.ic_btn_text_end_complete);
            } else {
                if (UserInfo.getMineVideoTimes() < 1) {
                    tvWatchVideoGoto.setBackgroundResource(R.mipmap.ic_btn_text_go_complete);
                } else {
                    tvWatchVideoGoto.setBackgroundResource(R.mipmap.ic_btn_text_get_reward);
                }
            }
        }
        int luckyWheelDrawTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        // At 3 or more draws the title is fixed to 3/3, so 5 draws still read 3/3. Below 3 the
        // real count is shown, for example "(2/3)".
        if (luckyWheelDrawTimes >= 3) {
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText("转三次转盘（3/3）");
            }
            if (tvSignTimesGoto != null) {
                if (!UserInfo.isRewardMineSignIns()) {
                    tvSignTimesGoto.setBackgroundResource(R.mipmap.ic_btn_text_get_reward);
                } else {
                    tvSignTimesGoto.setBackgroundResource(R.mipmap.ic_btn_text_end_complete);
                }
            }
        } else {
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText(String.format("转三次转盘(%d/3)",
                        luckyWheelDrawTimes));
            }
            if (tvSignTimesGoto != null) {
                tvSignTimesGoto.setBackgroundResource(R.mipmap.ic_btn_text_go_complete);
            }
        }
        // Shows the raw counter, which doDailyTask2 raises only while it is below 10.
        if (tvWatchVideoTimesTitle != null) {
            tvWatchVideoTimesTitle.setText(String.format("观看10个精彩视频(%d/10)",
                    UserInfo.getMineVideosTimes()));
        }
        if (tvWatchVideoTimesGoto != null) {
            // When the reward is claimed, this also refreshes the activity total. The initTask
            // call in doDailyTask2's success callback therefore shows the new total.
            if (UserInfo.isRewardMineVideos()) {
                tvWatchVideoTimesGoto.setBackgroundResource(R.mipmap.ic_btn_text_end_complete);
                //领取成功后刷新活跃度
                MyApplication.updateActive();
            } else {
                if (UserInfo.getMineVideosTimes() < 10) {
                    tvWatchVideoTimesGoto.setBackgroundResource(R.mipmap.ic_btn_text_go_complete);
                } else {
                    tvWatchVideoTimesGoto.setBackgroundResource(R.mipmap.ic_btn_text_get_reward);
                }
            }
        }
    }

    /**
     * One handler serves every listed id. Most entries require login and either run the action or
     * open login first.
     */
    @OnClick({R.id.tv_daily_bind_account, R.id.rl_sign_times, R.id.tv_mine_name,
            R.id.ll_mini_coin, R.id.tv_mine_sign_in, R.id.rl_wish_list, R.id.rl_watch_video,
            R.id.rl_watch_video_times, R.id.iv_call_service, R.id.iv_feedback, R.id.ll_active,
            R.id.iv_mine_head, R.id.iv_setting, R.id.rl_mine_exchange_code, R.id.rl_exchange_record,
            R.id.rl_mine_exchange_detail, R.id.rl_mine_my_bag})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id within FastClickUtil's window are dropped.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // A logged-in user goes straight to doBind. A guest goes through LoginActivity with
            // doBind passed as the callback to run after logging in.
            case R.id.tv_daily_bind_account:
                if (SpUser.checkLogin()) {
                    doBind();
                } else {
                    LoginActivity.start(getContext(), this::doBind);
                }
                break;
            case R.id.rl_sign_times:
                if (SpUser.checkLogin()) {
                    doDrawLuckyWheelThreeTimes();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_call_service:
                startCustomerService();
                break;
            case R.id.iv_feedback:
                toLinkPageNormal(FeedbackActivity.class);
                break;
            // The avatar and the name react only when ads are on; with ads off, tapping them does
            // nothing.
            case R.id.iv_mine_head:
                if (AdConfig.OPEN_AD) {
                    if (!SpUser.checkLogin()) {
                        showLoginDialog();
                    } else {
                        toLinkPageNormal(UserInfoActivity.class);
                    }
                }
                break;
            case R.id.tv_mine_name:
                if (AdConfig.OPEN_AD) {
                    if (!SpUser.checkLogin()) {
                        showLoginDialog();
                    } else {
                        toLinkPageNormal(UserInfoActivity.class);
                    }
                }
                break;
            case R.id.tv_mine_sign_in:
                if (SpUser.checkLogin()) {
                    openSignInDialog();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_setting:
                toLinkPageNormal(SettingActivity.class);
                break;
            case R.id.rl_watch_video_times:
                if (SpUser.checkLogin()) {
                    doDailyTask2();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_watch_video:
                if (SpUser.checkLogin()) {
                    doDailyTask1();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_mine_exchange_detail: //兑换详情
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            // When ads are off, or the user is a guest, this tap does nothing. Confirming the
            // dialog grants 1 activity with the TYPE_ACTIVE_MINE_VIDEO type.
            case R.id.ll_active: //获取活跃度
                if (AdConfig.OPEN_AD) {
                    if (SpUser.checkLogin()) {
                        DialogUtil.showSimpleAlertDialog(getActivity(), "获得活跃度",
                                "大量活跃度", R.mipmap.ic_active_32_32_normal, "立即获取",
                                true,
                                26,
                                dialog -> {
                                    ActiveModel.getInstance().addActiveCheckLogin(getActivity(),
                                            ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true,
                                            bean -> DialogUtil.showActiveLoopDialog(getContext(),
                                                    1));
                                });
                    }
                }
                break;
            // Confirming draws a random coin amount from ScoreManager and sends it as a string.
            // The dialog shows that local amount rather than a value from the bean.
            case R.id.ll_mini_coin: //获取金币
                if (AdConfig.OPEN_AD) {
                    if (SpUser.checkLogin()) {
                        DialogUtil.showSimpleAlertDialog(getActivity(), "获得金币",
                                "大量金币", R.mipmap.ic_coin_32_32_normal, "立即获取",
                                true,
                                16,
                                dialog -> {
                                    double num = ScoreManager.getInstance().addRandomScore(getActivity());
                                    ScoreModel.getInstance().addScore(getContext(),
                                            ScoreModel.ID_ADD_SCORE_4, String.valueOf(num),
                                            ScoreModel.TYPE_SCORE_1,
                                            bean -> {
                                                // MediaPlayer.create returns null when it cannot
                                                // prepare the sound, hence the check. The player
                                                // releases itself when playback completes.
                                                if (getContext() != null) {
                                                    MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                                    if (mediaPlayer != null) {
                                                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                                        mediaPlayer.start();
                                                    }
                                                }
                                                DialogUtil.showLoopDialog(getContext(), num, false);
                                            });
                                });
                    }
                }
                break;
            case R.id.rl_mine_exchange_code: //兑换码
                if (SpUser.checkLogin()) {
                    DialogUtil.showScoreExchangeDialog(getActivity().getSupportFragmentManager());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_exchange_record: //零元竞拍兑换记录
                if (SpUser.checkLogin()) {
                    startActivity(new Intent(getContext(), NewExchangeActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_mine_my_bag: //我的背包
                if (SpUser.checkLogin()) {
                    startActivity(new Intent(getContext(), MyBagActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            // A guest logs in first, and doWishList runs as the login callback.
            case R.id.rl_wish_list:
                if (SpUser.checkLogin()) {
                    doWishList();
                } else {
                    LoginActivity.start(getContext(), this::doWishList);
                }
                break;
        }
    }

    /**
     * Opens LoginActivity; the callback then fills in the name and avatar from SpUser.
     */
    private void showLoginDialog() {
        LoginActivity.start(getActivity(), () -> {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
        });
    }

    private void startCustomerService() {
        openCustomer();
    }

    /**
     * Both the name and the user id must be non-empty to start CustomerServerHelper with that
     * identity. If either is empty, the in-app CustomerServiceActivity opens instead.
     */
    private void openCustomer() {
        if (TextUtils.isEmpty(SpUser.getUserInfo().getName()) ||
                TextUtils.isEmpty(SpUser.getUserInfo().getUserId())) {
            toLinkPageNormal(CustomerServiceActivity.class);
        } else {
            CustomerServerHelper customerServerHelper = new CustomerServerHelper(requireActivity());
            customerServerHelper.startServer("YOUR_CUSTOMER_SERVICE_ID", SpUser.getUserInfo().getName(), SpUser.getUserInfo().getUserId());
        }
    }

    /**
     * Refreshes the header from SpUser and SpScore; it runs on each onResume and on login status
     * events.
     */
    private void initUserInfo() {
        if (SpUser.checkLogin()) {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
            // QQ and Wechat accounts never show the binding prompt. Other platforms show it only
            // when ads are on and otherwise keep whatever visibility they had.
            if (SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.QQ || SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Wechat) {
                tvBindingTip.setVisibility(View.GONE);
                ivBindingAccount.setVisibility(View.GONE);
            } else {
                if (AdConfig.OPEN_AD) {
                    tvBindingTip.setVisibility(View.VISIBLE);
                    ivBindingAccount.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Guests see the tap-to-login text and the default icon.
            mTvName.setText("点击登录");
            mIvHead.setImageResource(R.mipmap.ic_bind_account);
        }

        // Score and activity texts are refreshed whether or not the user is logged in.
        mTvScore.setText(SpScore.getNoZeroScoreStr());
        mTvActive.setText(String.valueOf(SpActive.getActive()));

    }


    /**
     * The callback passed to querySignData is empty, so nothing on this page is refreshed
     * afterwards.
     */
    private void openSignInDialog() {
        SignHelper.querySignData((BaseActivity) getActivity(), () -> {
        });
    }

    /**
     * MAIN thread mode delivers these events on the UI thread, which the view updates in these
     * handlers need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(LoginStatusEvent event) {
        initUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshEventEvent(DailyTaskStatusEvent event) {
        initTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(RedPointEvent event) {
        if (event.isRedPoint()) {
            tvRedPoint.setVisibility(View.VISIBLE);
        } else {
            tvRedPoint.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasReplyInfoEvent(HasReplyInfoEvent event) {
        if (event.isRedPoint()) {
            tvReplyInfoRed.setVisibility(View.VISIBLE);
        } else {
            tvReplyInfoRed.setVisibility(View.GONE);
        }
    }


    /**
     * Covers the page, asks other tabs to cover themselves with MainTabCoverEvent 1 and hides the
     * bag entry while the animation plays. INVISIBLE, unlike GONE, keeps the entry's layout space.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeCodeToSkinEvent(ExchangeCodeToSkinEvent event) {
        vMineCover.setVisibility(View.VISIBLE);
        EventBusHelper.post(new MainTabCoverEvent(1));
        rlMineMyBag.setVisibility(View.INVISIBLE);
        // The new thread only posts work back to the UI thread, where the parser is created and
        // the asset is decoded.
        Thread thread = new Thread(() -> {
            try {
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("card_to_bag.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            // Plays the decoded animation once (setLoops 1), and the callback
                            // restores the page when it finishes.
                            if (svgaMineToBag != null) {
                                svgaMineToBag.setVideoItem(videoItem);
                                svgaMineToBag.setVisibility(View.VISIBLE);
                                svgaMineToBag.setLoops(1);
                                svgaMineToBag.startAnimation();
                                svgaMineToBag.setCallback(new SimpleSVGACallback() {
                                    @Override
                                    public void onFinished() {
                                        super.onFinished();
                                        // Restores the page in the reverse order: the cover goes
                                        // away, MainTabCoverEvent 2 is posted, the bag entry
                                        // reappears and the animation view is hidden.
                                        vMineCover.setVisibility(View.GONE);
                                        EventBusHelper.post(new MainTabCoverEvent(2));
                                        rlMineMyBag.setVisibility(View.VISIBLE);
                                        svgaMineToBag.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError() {
                            // A decode error takes the same restore path, so the page is never
                            // left covered.
                            vMineCover.setVisibility(View.GONE);
                            EventBusHelper.post(new MainTabCoverEvent(2));
                            rlMineMyBag.setVisibility(View.VISIBLE);
                            svgaMineToBag.setVisibility(View.GONE);
                        }
                    }, list -> {
                    });

                });
            } catch (Exception e) {
                e.printStackTrace();
                vMineCover.setVisibility(View.GONE);
                EventBusHelper.post(new MainTabCoverEvent(2));
                rlMineMyBag.setVisibility(View.VISIBLE);
                svgaMineToBag.setVisibility(View.GONE);
            }
        });
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        initUserInfo();
        initTask();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initLayout, so events stop reaching this fragment once
        // it is destroyed.
        EventBusHelper.unregister(this);
    }

    /**
     * When a wish is pending, grants a random coin amount, clears the wish flag and refreshes the
     * tasks. Otherwise it opens EditWishActivity with an empty string.
     */
    private void doWishList() {
        if (SpWishList.getTodayWish()) {
            double num = ScoreManager.getInstance().addRandomScore(getActivity());
            ScoreModel.getInstance().addScore(getActivity(),
                    ScoreModel.ID_ADD_SCORE_4, String.valueOf(num),
                    ScoreModel.TYPE_SCORE_1,
                    bean -> {
                        // The flag is cleared only after the server call succeeds, so a failure
                        // leaves the reward claimable.
                        SpWishList.addTodayWish(false);
                        initTask();
                        if (getActivity() != null) {
                            if (AdConfig.OPEN_AD) {
                                // With ads on, the double-reward dialog opens. Confirming it shows
                                // reward ad 17, and onReward then grants twice the first reward,
                                // for example 150 followed by an extra "300.0".
                                DialogUtil.showDoubleKillDialog(getActivity().getSupportFragmentManager(),
                                        bean.getRewardScore(), false, new ScoreChangeTipDialog.Listener() {
                                            @Override
                                            public void onConfirm() {
                                                // The activity is checked again because the dialog
                                                // can be confirmed after the page has gone away.
                                                if (getActivity() != null && !getActivity().isFinishing() && getActivity().getSupportFragmentManager() != null) {
                                                    MediaPlayerUtil.showRewardVideoAd(getActivity(), 17, new RewardVideoAdCallBackImpls() {
                                                        @Override
                                                        public void onReward() {
                                                            ScoreModel.getInstance().addScore(getActivity(),
                                                                    ScoreModel.ID_ADD_SCORE_4, String.valueOf(bean.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1,
                                                                    rewardBean -> {
                                                                        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                                                            DialogUtil.showLoopDialog(getActivity(), getActivity().getSupportFragmentManager(),
                                                                                    rewardBean.getRewardScore());
                                                                        }
                                                                    });
                                                        }


                                                    });
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });

                            } else {
                                DialogUtil.showFreeDialog(getActivity(), "恭喜您 " +
                                        "获得金币" + bean.getRewardScore(), "知道了", new CallBack() {
                                    @Override
                                    public void call(Object data) {

                                    }
                                });
                            }
                        }
                    });
        } else {
            EditWishActivity.start(getContext(), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateEvent(RotateEvent event) {
        initTask();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request code and result code both equal 33 grants 500 coins, with
        // the TYPE_SCORE_BIND_PHONE type.
        if (requestCode == 33 && resultCode == 33) {
            ScoreModel.getInstance().addScore(getActivity(),
                    ScoreModel.ID_ADD_SCORE_4, "500",
                    ScoreModel.TYPE_SCORE_BIND_PHONE,
                    bean -> {
                        if (AdConfig.OPEN_AD) {
                            DialogUtil.showLoopDialog((BaseActivity) getContext(),
                                    bean.getRewardScore(), false);

                        } else {
                            DialogUtil.showFreeDialog(getContext(), "获得金币" + bean.getRewardScore(), "知道了",
                                    new CallBack() {
                                        @Override
                                        public void call(Object data) {

                                        }
                                    });
                        }
                    });

        }
    }

    /**
     * Only a non-tourist who is bound and has not yet taken the prize gets the 888 coins; every
     * other user is sent to UserInfoActivity. This matches the get reward state drawn by initTask.
     */
    private void doBind() {
        if (SpUser.getUserInfo().getLoginPlatform().equals(LoginPlatform.Tourist) ||
                !SpBindPrize.getIsBind() || SpBindPrize.getIsBindGetPrize()) {
            toLinkPageNormal(UserInfoActivity.class);
            return;
        }
        ScoreModel.getInstance().addScore(getActivity(),
                ScoreModel.ID_ADD_SCORE_4, String.valueOf(888),
                ScoreModel.TYPE_SCORE_1,
                bean -> {
                    // The prize-taken flag is saved before any dialog is shown, so later initTask
                    // calls keep the row hidden.
                    SpBindPrize.setIsBindGetPrize(true);
                    rlBindAccount.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        if (AdConfig.OPEN_AD) {
                            // Repeats the activity check and adds a fragment manager check before
                            // the dialog is shown.
                            if (getActivity() == null || getActivity().getSupportFragmentManager() == null) {
                                return;
                            }
                            DialogUtil.showLoopDialog(getActivity(), getActivity().getSupportFragmentManager(),
                                    bean.getRewardScore());

                        } else {
                            DialogUtil.showFreeDialog(getActivity(), "恭喜您 " +
                                    "获得金币" + bean.getRewardScore(), "知道了", new CallBack() {
                                @Override
                                public void call(Object data) {

                                }
                            });
                        }
                    }

                });
    }


}
