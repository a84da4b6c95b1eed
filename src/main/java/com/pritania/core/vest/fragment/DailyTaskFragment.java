/*
 * Renders a daily-task screen with two parts: four video-watching tasks whose progress lives in
 * local UserInfo counters, and a seven-day sign-in strip whose state comes from the server through
 * SignInModel. onResume starts both: initTask draws the tasks at once, while initSignInState
 * fetches the sign-in data, stores it in the four fields signDays, todaySign, supSign and
 * sixHasExchange, and then draws the strip (initView) and binds the confirm button (initAction). A
 * tap on that button goes to initSign or initSupSign with a required video count. These count
 * watched videos in SignInManager and submit to the server once the count reaches the target.
 * onSign or onSupSign then shows the matching result, and querySignData reloads the fields and
 * redraws, so the same four fields drive every redraw.
 */
package com.pritania.core.vest.fragment;

import android.media.MediaPlayer;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.event.SignInEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

public class DailyTaskFragment extends BaseFragment {

    /**
     * Coin total shown at the top; it is handed to MyApplication in initLayout, and a tap on it
     * opens the coin dialog in showGetCoin.
     */
    @BindView(R.id.tv_daily_coin_num)
    TextView tvDailyCoinNum;
    /**
     * Activity-point total; it is registered with MyApplication the same way as the coin view, and
     * a tap on it opens showGetActive.
     */
    @BindView(R.id.tv_daily_active_num)
    TextView tvDailyActiveNmu;
    /**
     * Progress labels such as "(1/2)" for the four tasks, written only by initTask from the
     * UserInfo video counters.
     */
    @BindView(R.id.tv_task1_num)
    TextView tvTask1Num;
    @BindView(R.id.tv_task2_num)
    TextView tvTask2Num;
    @BindView(R.id.tv_task3_num)
    TextView tvTask3Num;
    @BindView(R.id.tv_task4_num)
    TextView tvTask4Num;
    /**
     * Action buttons of the four tasks; initTask sets their background, text and left ad icon to
     * one of three states: claimed, in progress or ready to claim.
     */
    @BindView(R.id.tv_task1_btn)
    TextView tvTask1Btn;
    @BindView(R.id.tv_task2_btn)
    TextView tvTask2Btn;
    @BindView(R.id.tv_task3_btn)
    TextView tvTask3Btn;
    @BindView(R.id.tv_task4_btn)
    TextView tvTask4Btn;

    /**
     * Progress bar shared by sign-in mode and make-up mode; initView resets its max for each day,
     * so a stale max never carries over between states.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Confirm button label; in make-up mode it is fixed, while in normal mode initView picks it
     * from todaySign, signDays and the day-6/day-7 receive status.
     */
    @BindView(R.id.tv_sign_in_confirm)
    TextView tvSignInConfirm;
    /**
     * Button that cancels a pending make-up sign-in; it is visible and clickable only while
     * supSign is true.
     */
    @BindView(R.id.tv_sign_in_give_up_sup)
    TextView tvGiveUpSup;
    @BindView(R.id.tv_sign_text)
    TextView tvSignText;
    /**
     * Hint under the progress bar, set from HTML strings through Html.fromHtml; when ads are off
     * it is hidden in the unsigned branch of initView.
     */
    @BindView(R.id.tv_sign_desc)
    TextView tvSignDesc;
    /**
     * Per-day overlays for the seven-day strip. initView hides the overlay of every day up to the
     * current one and shows the rest; which day counts as current depends on the mode.
     */
    @BindView(R.id.iv_sign_in_day1_not_get)
    ImageView ivSignSnDay1NotGet;
    @BindView(R.id.iv_sign_in_day2_not_get)
    ImageView ivSignSnDay2NotGet;
    @BindView(R.id.iv_sign_in_day3_not_get)
    ImageView ivSignSnDay3NotGet;
    @BindView(R.id.iv_sign_in_day4_not_get)
    ImageView ivSignSnDay4NotGet;
    @BindView(R.id.iv_sign_in_day5_not_get)
    ImageView ivSignSnDay5NotGet;
    @BindView(R.id.iv_sign_in_day6_not_get)
    ImageView ivSignSnDay6NotGet;
    @BindView(R.id.iv_sign_in_day7_not_get)
    ImageView ivSignSnDay7NotGet;
    /**
     * Day-6 gift image; initSignInView swaps its image by sixHasExchange, together with the label
     * in tvSignIn6.
     */
    @BindView(R.id.iv_sign_gift_6)
    ImageView ivSignInDay6;
    /**
     * Per-day status badges. They use bg_sign_in_ed for signed days and bg_sign_in_sup for the day
     * being made up; day 7 uses its own _ed7/_sup7 images.
     */
    @BindView(R.id.tv_sign_in_day1_status)
    ImageView tvSignInStatus1;
    @BindView(R.id.tv_sign_in_day2_status)
    ImageView tvSignInStatus2;
    @BindView(R.id.tv_sign_in_day3_status)
    ImageView tvSignInStatus3;
    @BindView(R.id.tv_sign_in_day4_status)
    ImageView tvSignInStatus4;
    @BindView(R.id.tv_sign_in_day5_status)
    ImageView tvSignInStatus5;
    @BindView(R.id.tv_sign_in_day6_status)
    ImageView tvSignInStatus6;
    @BindView(R.id.tv_sign_in_day6_show)
    TextView tvSignIn6;
    @BindView(R.id.tv_sign_in_day7_status)
    ImageView tvSignInStatus7;
    /**
     * Clickable container around the confirm text. initAction installs a new OnFastClickListener
     * on it after every state load, and that listener replaces the one before it.
     */
    @BindView(R.id.rl_sign_in_confirm)
    RelativeLayout rlSignInConfirm;

    /**
     * Number of days already signed, as returned by the server. initView handles 0–7 in normal
     * mode and 1–6 in make-up mode, and initAction handles 0–7 and 1–6 the same way. Any other
     * value matches no case and leaves the strip and listener as they were last set.
     */
    private int signDays;

    /**
     * Whether today's sign-in is already recorded on the server; in normal mode it chooses between
     * the "already signed" layout and the video-count layout.
     */
    private boolean todaySign;
    /**
     * 特殊标记 判断是否是补签
     */
    private boolean supSign;

    /**
     * Server flag that switches the day-6 reward between the exchange package and
     * Constant.moneyString. It is loaded only by initSignInState, not by querySignData.
     */
    private boolean sixHasExchange;

    /**
     * Passes the coin and activity text views to MyApplication and then asks it to refresh each
     * value. Each setter runs before its matching update call.
     */
    @Override
    protected void initLayout() {
        MyApplication.setFreeTakeScoreTv(tvDailyCoinNum);
        MyApplication.updateScore();
        MyApplication.setTvActiveCat(tvDailyActiveNmu);
        MyApplication.updateActive();
    }

    /**
     * One handler for the two header counters and the four task rows; each id goes to its own
     * method.
     */
    @OnClick({R.id.tv_daily_coin_num, R.id.tv_daily_active_num, R.id.cl_task1, R.id.cl_task2, R.id.cl_task3, R.id.cl_task4})
    public void onViewClicked(View view) {
        // FastClickUtil is keyed by the view id, so a quick repeat tap on the same view is
        // dropped, while a tap on a different view still goes through.
        if (FastClickUtil.isFastClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.tv_daily_coin_num:
                showGetCoin();
                break;
            case R.id.tv_daily_active_num:
                showGetActive();
                break;
            case R.id.cl_task1:
                doDailyTask1();
                break;
            case R.id.cl_task2:
                doDailyTask2();
                break;
            case R.id.cl_task3:
                doDailyTask3();
                break;
            case R.id.cl_task4:
                doDailyTask4();
                break;
        }
    }

    /**
     * Task 1 needs one video and pays 3 activity points. A tap does one of three things: shows a
     * notice once the reward is claimed; plays one reward video (or just counts the tap when ads
     * are off) while the count is below 1; or submits the reward once the count is reached. For
     * example, with count 0, the first tap plays a video, onReward raises the count to 1, and
     * initTask turns the button to "可领取"; the next tap submits 3.
     */
    private void doDailyTask1() {
        // The claimed flag is checked first, so a task that has been paid stays closed even though
        // its video counter is still at or above the target.
        if (UserInfo.isRewardMineVideos1()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
            return;
        }
        // Threshold for task 1; the same number appears as the denominator in initTask's "(x/1)"
        // label, so the two must change together.
        if (UserInfo.getMineVideoTimes1() < 1) {
            if (AdConfig.OPEN_AD) {
                // The counter grows only inside onReward, so a video that never reports its reward
                // leaves the count unchanged, and initTask redraws the row only after the count
                // changes.
                MediaPlayerUtil.showRewardVideoAd(getActivity(), 15, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        UserInfo.addMineVideoTimes1();
                        initTask();
                    }
                });
            } else {
                // With AdConfig.OPEN_AD off, each tap counts as one watched video, so the task
                // fills in as many taps as its target.
                UserInfo.addMineVideoTimes1();
                initTask();
            }
            // Returning here means a tap never both plays a video and submits the reward; the user
            // taps once more when the row shows it is ready.
            return;
        }
        // 已完成,提交奖励给服务器
        ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_DAILY_MISSION, 3, true, bean -> {
            DialogUtil.showActiveLoopDialog(getContext(), 3);
            UserInfo.rewardMineVideos1();
            initTask();
        });
    }

    /**
     * Task 2 follows the same three-state flow with a target of 2 videos and a reward of 6 points.
     * For example, with count 1 a tap plays one more video, the count becomes 2, and the next tap
     * submits 6.
     */
    private void doDailyTask2() {
        if (UserInfo.isRewardMineVideos2()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
            return;
        }
        // Target for task 2; it must match the "(x/2)" label in initTask.
        if (UserInfo.getMineVideoTimes2() < 2) {
            if (AdConfig.OPEN_AD) {
                MediaPlayerUtil.showRewardVideoAd(getActivity(), 15, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        UserInfo.addMineVideoTimes2();
                        initTask();
                    }
                });
            } else {
                UserInfo.addMineVideoTimes2();
                initTask();
            }
            return;
        }
        // 已完成,提交奖励给服务器
        ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_DAILY_MISSION, 6, true, bean -> {
            DialogUtil.showActiveLoopDialog(getContext(), 6);
            UserInfo.rewardMineVideos2();
            initTask();
        });
    }

    /**
     * Task 3 follows the same flow with a target of 3 videos and a reward of 8 points; with count
     * 2, one more rewarded video makes it claimable.
     */
    private void doDailyTask3() {
        if (UserInfo.isRewardMineVideos3()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
            return;
        }
        // Target for task 3; it must match the "(x/3)" label in initTask.
        if (UserInfo.getMineVideoTimes3() < 3) {
            if (AdConfig.OPEN_AD) {
                MediaPlayerUtil.showRewardVideoAd(getActivity(), 15, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        UserInfo.addMineVideoTimes3();
                        initTask();
                    }
                });
            } else {
                UserInfo.addMineVideoTimes3();
                initTask();
            }
            return;
        }
        // 已完成,提交奖励给服务器
        ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_DAILY_MISSION, 8, true, bean -> {
            DialogUtil.showActiveLoopDialog(getContext(), 8);
            UserInfo.rewardMineVideos3();
            initTask();
        });
    }

    /**
     * Task 4 follows the same flow with a target of 4 videos and a reward of 10 points; the four
     * tasks differ only in these two numbers.
     */
    private void doDailyTask4() {
        if (UserInfo.isRewardMineVideos4()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
            return;
        }
        // Target for task 4; it must match the "(x/4)" label in initTask.
        if (UserInfo.getMineVideoTimes4() < 4) {
            if (AdConfig.OPEN_AD) {
                MediaPlayerUtil.showRewardVideoAd(getActivity(), 15, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        UserInfo.addMineVideoTimes4();
                        initTask();
                    }
                });
            } else {
                UserInfo.addMineVideoTimes4();
                initTask();
            }
            return;
        }
        // 已完成,提交奖励给服务器
        ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_DAILY_MISSION, 10, true, bean -> {
            DialogUtil.showActiveLoopDialog(getContext(), 10);
            UserInfo.rewardMineVideos4();
            initTask();
        });
    }

    /**
     * Redraws the four task rows from UserInfo alone, with no network call. It checks, in order:
     * claimed (gray, "已领取", full count), below target (pink, "去完成", ad icon, live count),
     * otherwise ready (red, "可领取"). The order matters, since a claimed task also has a count at or
     * above its target. Each row is skipped when its button field is null.
     */
    private void initTask() {
        if (tvTask1Btn != null) {
            if (UserInfo.isRewardMineVideos1()) {
                tvTask1Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_gray);
                tvTask1Btn.setText("已领取");
                tvTask1Num.setText("(1/1)");
                tvTask1Btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (UserInfo.getMineVideoTimes1() < 1) {
                tvTask1Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_pink);
                tvTask1Btn.setText("去完成");
                tvTask1Btn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ad_btn, 0, 0, 0);
                // For example, a count of 0 renders "(0/1)"; the ready and claimed states print
                // the fixed full fraction instead of the counter.
                tvTask1Num.setText(String.format("(%d/1)", UserInfo.getMineVideoTimes1()));
            } else {
                tvTask1Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_red);
                tvTask1Btn.setText("可领取");
                tvTask1Num.setText("(1/1)");
                tvTask1Btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        if (tvTask2Btn != null) {
            if (UserInfo.isRewardMineVideos2()) {
                tvTask2Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_gray);
                tvTask2Btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTask2Btn.setText("已领取");
                tvTask2Num.setText("(2/2)");
            } else if (UserInfo.getMineVideoTimes2() < 2) {
                tvTask2Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_pink);
                tvTask2Btn.setText("去完成");
                tvTask2Btn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ad_btn, 0, 0, 0);
                // For example, a count of 1 renders "(1/2)" with the pink "去完成" button.
                tvTask2Num.setText(String.format("(%d/2)", UserInfo.getMineVideoTimes2()));
            } else {
                tvTask2Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_red);
                tvTask2Btn.setText("可领取");
                tvTask2Btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTask2Num.setText("(2/2)");
            }
        }
        if (tvTask3Btn != null) {
            if (UserInfo.isRewardMineVideos3()) {
                tvTask3Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_gray);
                tvTask3Btn.setText("已领取");
                tvTask3Num.setText("(3/3)");
                tvTask3Btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (UserInfo.getMineVideoTimes3() < 3) {
                tvTask3Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_pink);
                tvTask3Btn.setText("去完成");
                tvTask3Btn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ad_btn, 0, 0, 0);
                // For example, a count of 2 renders "(2/3)"; the row turns red once the count
                // reaches 3.
                tvTask3Num.setText(String.format("(%d/3)", UserInfo.getMineVideoTimes3()));
            } else {
                tvTask3Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_red);
                tvTask3Btn.setText("可领取");
                tvTask3Num.setText("(3/3)");
                tvTask3Btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        if (tvTask4Btn != null) {
            if (UserInfo.isRewardMineVideos4()) {
                tvTask4Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_gray);
                tvTask4Btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTask4Btn.setText("已领取");
                tvTask4Num.setText("(4/4)");
            } else if (UserInfo.getMineVideoTimes4() < 4) {
                tvTask4Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_pink);
                tvTask4Btn.setText("去完成");
                tvTask4Btn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ad_btn, 0, 0, 0);
                // For example, a count of 3 renders "(3/4)"; a fourth rewarded video makes task 4
                // claimable.
                tvTask4Num.setText(String.format("(%d/4)", UserInfo.getMineVideoTimes4()));
            } else {
                tvTask4Btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTask4Btn.setBackgroundResource(R.mipmap.ic_btn_bg_182_74_red);
                tvTask4Btn.setText("可领取");
                tvTask4Num.setText("(4/4)");
            }
        }
    }

    /**
     * Loads the sign-in state from the server and, on success, copies the four fields and calls
     * initSignInView. It uses requireActivity, so it must run while the fragment is attached;
     * onResume satisfies this. onError is empty, so a failed load leaves the last drawn state and
     * listeners in place.
     */
    private void initSignInState() {
        SignInModel.getInstance().getSigns(requireActivity(), new CommonCallBack<SignDataBean>() {
            @Override
            public void onCallBack(SignDataBean object) {
                signDays = object.getSign();
                todaySign = object.getTodaySign();
                supSign = object.getSupSign();
                // sixHasExchange is read only here; querySignData keeps the value loaded on the
                // last resume.
                sixHasExchange = object.isSixHasExchange();
                initSignInView();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Draws the day-6 reward from sixHasExchange and then runs initView before initAction. After
     * this first load the labels and the listener both come from the same field values.
     */
    private void initSignInView() {
        if (sixHasExchange) {
            ivSignInDay6.setImageResource(R.mipmap.ic_sign_in_gift_day_5);
            tvSignIn6.setText("兑换大礼包");
        } else {
            ivSignInDay6.setImageResource(R.mipmap.ic_sign_in_gift_day_6);
            tvSignIn6.setText(Constant.moneyString);
        }
        // initView draws labels and progress; initAction binds the confirm click to the matching
        // flow.
        initView();
        initAction();
    }

    /**
     * 获得金币
     */
    private void showGetCoin() {
        // Only works when ads are enabled and the user is logged in; otherwise the tap on the coin
        // counter does nothing.
        if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
            DialogUtil.showSimpleAlertDialog(getActivity(), "获得金币", "大量金币", R.mipmap.ic_coin_32_32_normal, "立即获取", true, 16, o -> {
                // The random amount is produced on the device first and then sent as a string to
                // addScore; the same double is later passed to the result dialog, so the server
                // and the dialog use one value.
                double randomScore = ScoreManager.getInstance().addRandomScore(getActivity());
                ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(randomScore), ScoreModel.TYPE_SCORE_1, bean -> {
                    // The score callback may arrive after the fragment has been detached, so the
                    // context is checked before creating the sound.
                    if (getContext() != null) {
                        // MediaPlayer.create returns null when the player cannot be prepared,
                        // hence the null check. Releasing on completion frees the player once the
                        // sound ends, since no reference is kept.
                        MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                        if (mp != null) {
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                        }
                    }
                    // Casts the context to BaseActivity, so this fragment must be hosted by a
                    // BaseActivity subclass.
                    DialogUtil.showLoopDialog((BaseActivity) getContext(), randomScore, false);
                });
            });
        }
    }

    /**
     * 获得活跃度
     */
    private void showGetActive() {
        // Same login and ad gate as showGetCoin; on confirm it adds 1 point of the mine-video type
        // and shows a dialog with that 1.
        if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
            DialogUtil.showSimpleAlertDialog(getActivity(), "获得活跃度", "大量活跃度", R.mipmap.ic_active_32_32_normal, "立即获取", true, 26, o -> ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, bean -> DialogUtil.showActiveLoopDialog(getContext(), 1)));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_daily_task;
    }

    /**
     * Draws the sign-in strip in one of three modes. Make-up mode (supSign) shows the day after
     * signDays as being made up, with a required video count of 5 for days 1–3, 10 for 4, 12 for 5
     * and 20 for 6. Signed-today mode shows full progress. Unsigned mode asks for 1 video on days
     * 0–3, 10 on 4, 12 on 5 and 20 on 6. These counts must match the values initAction passes to
     * initSupSign and initSign.
     */
    private void initView() {
        // 补签任务
        if (supSign) {
            tvSignInConfirm.setText("完成补签任务");
            tvGiveUpSup.setVisibility(View.VISIBLE);
            tvSignText.setText("补签任务");
            // In make-up mode the day being made up is signDays + 1. For example, signDays 3 marks
            // days 1–3 with bg_sign_in_ed and day 4 with bg_sign_in_sup, and hides the overlays of
            // days 1–4.
            switch (signDays) {
                case 1:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    // The remaining count is the target minus the videos counted in SignInManager.
                    // For example, with 2 counted out of 5 the hint reads "再看3次…"; at 5 or more
                    // the difference is not positive and the hint switches to "补签成功".
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_sup);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus3.setVisibility(View.GONE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus4.setVisibility(View.GONE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus5.setVisibility(View.GONE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus6.setVisibility(View.GONE);
                    break;
                case 2:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_sup);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus4.setVisibility(View.GONE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus5.setVisibility(View.GONE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus6.setVisibility(View.GONE);
                    break;
                case 3:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_sup);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus5.setVisibility(View.GONE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus6.setVisibility(View.GONE);
                    break;
                case 4:
                    // Making up day 5 (signDays 4) needs 10 videos. This case sets the overlays
                    // only up to day 6 and does not touch day 7's overlay or badge.
                    progressBar.setMax(10);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (10 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (10 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.GONE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_sup);
                    tvSignInStatus5.setVisibility(View.VISIBLE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus6.setVisibility(View.GONE);
                    break;
                case 5:
                    // Making up day 6 (signDays 5) needs 12 videos; the day-6 badge takes the
                    // make-up image.
                    progressBar.setMax(12);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (12 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (12 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.GONE);
                    ivSignSnDay6NotGet.setVisibility(View.GONE);
                    ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus5.setVisibility(View.VISIBLE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                    tvSignInStatus6.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    // Making up day 7 (signDays 6) needs 20 videos; day 7 uses its own make-up
                    // image bg_sign_in_sup7 and all other overlays are hidden.
                    progressBar.setMax(20);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (20 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (20 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.GONE);
                    ivSignSnDay6NotGet.setVisibility(View.GONE);
                    ivSignSnDay7NotGet.setVisibility(View.GONE);
                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus5.setVisibility(View.VISIBLE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus6.setVisibility(View.VISIBLE);
                    tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_sup7);
                    tvSignInStatus7.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Normal mode: the cancel button is hidden here. Its listener from an earlier make-up
            // state is not removed, but the button cannot be tapped while it is gone.
            tvGiveUpSup.setVisibility(View.GONE);
            tvSignText.setText("签到任务");
            // Already signed today: the bar is set to 1/1 and only the day badges vary with
            // signDays; the confirm label is "已签到" unless day 6 or 7 overrides it below.
            if (todaySign) {
                tvSignInConfirm.setText("已签到");
                progressBar.setMax(1);
                progressBar.setProgress(1);
                tvSignDesc.setText("今日已签到");
                // Badges 1..signDays are shown and overlays 1..signDays are hidden. For example,
                // signDays 3 shows badges 1–3 and overlays 4–7.
                switch (signDays) {
                    case 1:
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.GONE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.GONE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 2:
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.GONE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 3:
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 4:
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 5:
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 6:
                        // Any receive status other than 0 or 2 counts as a pending day-6 reward.
                        // The label then depends on sixHasExchange: pending with sixHasExchange
                        // false gives "去领点券", and not pending gives "已领点券". initAction applies the
                        // same test, so the label and the click action agree.
                        if (SignInManager.getInstance().getStatusReceive6Days() != 0 && SignInManager.getInstance().getStatusReceive6Days() != 2) {
                            tvSignInConfirm.setText(sixHasExchange ? "去签到" : "去领点券");
                        } else {
                            tvSignInConfirm.setText(!sixHasExchange ? "已领点券" : "今日已签到");
                        }
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.VISIBLE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 7:
                        // Same status test for day 7. The skin wording is set first and then
                        // overwritten with the product wording when Constant.IS_SKIN is false.
                        if (SignInManager.getInstance().getStatusReceive7Days() != 0 && SignInManager.getInstance().getStatusReceive7Days() != 2) {
                            tvSignInConfirm.setText("去选皮肤");
                            if (!Constant.IS_SKIN) {
                                tvSignInConfirm.setText("去选商品");
                            }
                        } else {
                            tvSignInConfirm.setText("已选皮肤");
                            if (!Constant.IS_SKIN) {
                                tvSignInConfirm.setText("已选商品");
                            }
                        }
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);
                        ivSignSnDay7NotGet.setVisibility(View.GONE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.VISIBLE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                // With ads off, the button's left drawable is set to transparent and the video
                // hint is hidden, since no video is required in that mode.
                if (!AdConfig.OPEN_AD) {
                    ViewUtils.setDrawLeft(getContext(), R.color.transparent, tvSignInConfirm);
                    tvSignDesc.setVisibility(View.GONE);
                }
                tvSignInConfirm.setText("立即签到");
                // Unsigned: the next day to sign is signDays + 1, and its overlay is hidden along
                // with those of the signed days. For example, signDays 2 hides overlays 1–3 and
                // shows badges 1–2. The bar tracks the sign-in video count against that day's
                // target.
                switch (signDays) {
                    case 0:
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        // Days 1–4 need one video; once SignInManager reports one counted, the
                        // hint switches to "已签到" even before the server is asked.
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">1</font>次视频即可获得金币*<font color=\"#6E6F8F\">288</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.GONE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.GONE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.GONE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 1:
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">1</font>次视频即可获得活跃度*<font color=\"#6E6F8F\">20</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.GONE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.GONE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 2:
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">1</font>次视频即可获得金币*<font color=\"#6E6F8F\">888</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.GONE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 3:
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">1</font>次视频即可获得活跃度*<font color=\"#6E6F8F\">50</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 4:
                        // Day 5 needs 10 videos. For example, with 3 counted the hint reads
                        // "观看7次视频…" and the bar shows 3/10.
                        progressBar.setMax(10);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (10 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">" + (10 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#6E6F8F\">福利大礼包</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 5:
                        progressBar.setMax(12);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (12 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            // Day 6 needs 12 videos, and the reward named in the hint follows
                            // sixHasExchange, like the day-6 gift image in initSignInView.
                            if (!sixHasExchange) {
                                tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">" + (12 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#6E6F8F\">" + Constant.moneyString + "</font>"));
                            } else {
                                tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">" + (12 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#6E6F8F\">兑换大礼包</font>"));
                            }
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);
                        ivSignSnDay7NotGet.setVisibility(View.VISIBLE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                    case 6:
                        // A day-6 receive status of exactly 1 means the bar is shown full and the
                        // button reads "去领点券". initAction then opens MoneyExchangeInfoActivity
                        // instead of asking for videos.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                            progressBar.setMax(1);
                            progressBar.setProgress(1);
                            tvSignDesc.setText("补签完成，去领点券吧");
                            tvSignInConfirm.setText("去领点券");
                        } else {
                            // Otherwise day 7 needs 20 videos, and the hint names a skin or a
                            // product depending on Constant.IS_SKIN.
                            progressBar.setMax(20);
                            progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                            if (20 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                                if (Constant.IS_SKIN) {
                                    tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">" + (20 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#6E6F8F\">高级自选皮肤</font>"));
                                } else {
                                    tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">" + (20 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#6E6F8F\">高级自选商品</font>"));
                                }
                            } else {
                                tvSignDesc.setText(Html.fromHtml("已签到"));
                            }
                        }
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);
                        ivSignSnDay7NotGet.setVisibility(View.GONE);
                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.VISIBLE);
                        tvSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed7);
                        tvSignInStatus7.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Binds click handlers to match what initView drew, with the same mode split and the same
     * per-day video targets. Because setOnClickListener replaces the previous listener, running
     * this again after a reload is how the button moves to the next day's flow.
     * OnFastClickListener is used so rapid repeat taps are filtered.
     */
    private void initAction() {
        if (supSign) {
            // The cancel listener is set only in make-up mode; in normal mode initView hides the
            // button instead.
            tvGiveUpSup.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    onGiveUpSup();
                }
            });
            // The argument is the number of make-up videos needed: 5 for days 1–3, 10, 12 and 20
            // for days 4–6. These values also decide which result branch onSupSign takes.
            switch (signDays) {
                case 1:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 2:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 3:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 4:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(10);
                        }
                    });
                    break;
                case 5:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(12);
                        }
                    });
                    break;
                case 6:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(20);
                        }
                    });
                    break;
            }
        } else {
            if (todaySign) {
                if (signDays == 6) {
                    // Same receive-status test as initView: any status other than 0 or 2 opens the
                    // exchange screen, otherwise a toast chosen by sixHasExchange.
                    if (SignInManager.getInstance().getStatusReceive6Days() != 0 && SignInManager.getInstance().getStatusReceive6Days() != 2) {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                MoneyExchangeInfoActivity.start(getContext());
                            }
                        });
                    } else {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                ToastUtil.show(sixHasExchange ? "今日已签到" : "已经领过点券啦");
                            }
                        });
                    }
                } else if (signDays == 7) {
                    // A pending day-7 status opens the skin-choice dialog; otherwise it only shows
                    // a toast.
                    if (SignInManager.getInstance().getStatusReceive7Days() != 0 && SignInManager.getInstance().getStatusReceive7Days() != 2) {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                DialogUtil.showChoiceSkin(getFragmentManager(), 3);
                            }
                        });
                    } else {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                ToastUtil.show("已经选过皮肤啦");
                            }
                        });
                    }
                } else {
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            ToastUtil.show("今日已签到");
                        }
                    });
                }
            } else {
                // The argument is the video target for the next sign-in: 1 on days 0–3, 10 on day
                // 4, 12 on day 5 and 20 on day 6. A status of 1 on day 6 opens the exchange screen
                // instead of asking for videos.
                switch (signDays) {
                    case 0:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(1);
                            }
                        });
                        break;
                    case 1:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(1);
                            }
                        });
                        break;
                    case 2:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(1);
                            }
                        });
                        break;
                    case 3:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(1);
                            }
                        });
                        break;
                    case 4:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(10);
                            }
                        });
                        break;
                    case 5:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(12);
                            }
                        });
                        break;
                    case 6:
                        if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                            rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                   MoneyExchangeInfoActivity.start(getContext());
                                }
                            });
                        } else {
                            rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    initSign(20);
                                }
                            });
                        }
                        break;
                }
            }
        }

    }

    /**
     * 补签
     */
    private void initSupSign(int supWatchTimes) {
        // Each call adds one make-up video to SignInManager's counter, which persists between
        // taps, so every tap contributes one video. When the counter reaches supWatchTimes, the
        // server make-up call is made; below that, only the state is reloaded so the bar advances.
        // For example, with target 5 and 4 counted, one more reward makes 5 ≥ 5 and triggers
        // supSign.
        if (AdConfig.OPEN_AD) {
            // The count is raised only in onReward, so a video that reports no reward adds
            // nothing.
            MediaPlayerUtil.showRewardVideoAd(getActivity(), 90, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    SignInManager.getInstance().addSupSignInVideosTimes();
                    if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                        SignInModel.getInstance().supSign(getContext(), new CommonCallBack<SignResultBean>() {
                            @Override
                            public void onCallBack(SignResultBean response) {
                                onSupSign(supWatchTimes, response);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        // Below target: reloading redraws the bar and hint with the new count and
                        // rebinds the button.
                        querySignData();
                    }
                }
            });
        } else {
            // With ads off, each tap counts as one video, so making up a day 1–3 gap takes five
            // taps.
            SignInManager.getInstance().addSupSignInVideosTimes();
            if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                SignInModel.getInstance().supSign(getContext(), new CommonCallBack<SignResultBean>() {
                    @Override
                    public void onCallBack(SignResultBean response) {
                        onSupSign(supWatchTimes, response);
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                querySignData();
            }
        }
    }

    /**
     * Reloads signDays, supSign and todaySign and then rebinds and redraws. Unlike initSignInState
     * it uses getContext, leaves sixHasExchange and the day-6 gift as they were, and runs
     * initAction before initView. An error leaves the previous state.
     */
    private void querySignData() {
        SignInModel.getInstance().getSigns(getContext(), new CommonCallBack<SignDataBean>() {
            @Override
            public void onCallBack(SignDataBean object) {
                signDays = object.getSign();
                supSign = object.getSupSign();
                todaySign = object.getTodaySign();
                initAction();
                initView();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 去签到
     */
    private void initSign(int watchTimes) {
        // Same counting pattern as initSupSign, using the sign-in video counter and
        // SignInModel.sign. On success it records the sign-in in SignInManager, posts a
        // SignInEvent for EventBus subscribers, and passes the target to onSign.
        if (AdConfig.OPEN_AD) {
            MediaPlayerUtil.showRewardVideoAd(getActivity(), 89, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    SignInManager.getInstance().addSignInVideosTimes();
                    if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                        SignInModel.getInstance().sign(getContext(), new CommonCallBack<SignResultBean>() {
                            @Override
                            public void onCallBack(SignResultBean response) {
                                // signIn and the event come before onSign, so local state and
                                // other subscribers are updated before any dialog or screen opens.
                                SignInManager.getInstance().signIn(getActivity());
                                EventBusHelper.post(new SignInEvent());
                                onSign(watchTimes, response);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        // Below target: only a reload, so the hint shows the smaller remaining
                        // count.
                        querySignData();
                    }
                }
            });
        } else {
            // With ads off, each tap counts as one video, and the success branch repeats onSign's
            // dispatch directly.
            SignInManager.getInstance().addSignInVideosTimes();
            if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                SignInModel.getInstance().sign(getContext(), new CommonCallBack<SignResultBean>() {
                    @Override
                    public void onCallBack(final SignResultBean resultBean) {
                        SignInManager.getInstance().signIn(getActivity());
                        EventBusHelper.post(new SignInEvent());
                        // Dispatch on the video target: 20 (day 7) sets the day-7 status to 1 and
                        // opens skin choice with 3. For example, signing day 7 after the 20th tap
                        // lands here.
                        if (watchTimes >= 20) {
                            SignInManager.getInstance().setStatusReceive7Days(1);
                            DialogUtil.showChoiceSkin(requireActivity().getSupportFragmentManager(), 3);
                        } else if (watchTimes >= 12) {
                            // 12 (day 6): if the result has both integral and activity above zero,
                            // a result dialog is shown that reloads on close; otherwise the day-6
                            // status is set to 1 and the exchange screen opens.
                            if (resultBean.getGetIntegral() > 0 && resultBean.getActivity() > 0) {
                                DialogUtil.showSupSignInResultDialog(requireActivity().getSupportFragmentManager(), resultBean, () -> {
                                    querySignData();
                                });
                            } else {
                                SignInManager.getInstance().setStatusReceive6Days(1);
                                MoneyExchangeInfoActivity.start(requireActivity());
                            }
                        } else {
                            DialogUtil.showSignInResultDialog(requireActivity().getSupportFragmentManager(), resultBean);
                        }
                        // A reload follows every branch, so the strip moves to the next state
                        // right away; in the dialog branch another reload runs when the dialog's
                        // callback fires.
                        querySignData();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                querySignData();
            }
        }
    }

    /**
     * The first parameter receives the video target passed to initSign (1, 10, 12 or 20), not a
     * day count. A target of 20 or more leads to skin choice, 12 or more to the day-6 reward, and
     * anything lower to the ordinary result dialog. For example, a target of 10 (signing day 5)
     * shows showSignInResultDialog.
     */
    public void onSign(int signDays, SignResultBean bean) {
        if (signDays >= 20) {
            SignInManager.getInstance().setStatusReceive7Days(1);
            DialogUtil.showChoiceSkin(requireActivity().getSupportFragmentManager(), 3);
        } else if (signDays >= 12) {
            // Both reward fields must be positive to show the combined dialog; if either is zero,
            // the flow falls through to marking the day-6 status and opening the exchange screen.
            if (bean.getGetIntegral() > 0 && bean.getActivity() > 0) {
                DialogUtil.showSupSignInResultDialog(requireActivity().getSupportFragmentManager(), bean, () -> {
                    querySignData();
                });
            } else {
                SignInManager.getInstance().setStatusReceive6Days(1);
                MoneyExchangeInfoActivity.start(requireActivity());
            }
        } else {
            DialogUtil.showSignInResultDialog(requireActivity().getSupportFragmentManager(), bean);
        }
        // Reloads after every branch, so initAction replaces the button's listener with the one
        // for the new state.
        querySignData();
    }

    /**
     * Handles a finished make-up sign-in using the make-up video target (5, 10, 12 or 20). Targets
     * of 12 and 20 take the same branches as onSign. Targets of 5 and 10 show
     * showSupSignInResultDialog, which reloads when it closes. For example, finishing a day-2
     * make-up with target 5 shows that dialog and then reloads.
     */
    public void onSupSign(int signDays, SignResultBean bean) {
        if (signDays >= 20) {
            SignInManager.getInstance().setStatusReceive7Days(1);
            DialogUtil.showChoiceSkin(requireActivity().getSupportFragmentManager(), 3);
        } else if (signDays >= 12) {
            if (bean.getGetIntegral() > 0 && bean.getActivity() > 0) {
                DialogUtil.showSupSignInResultDialog(requireActivity().getSupportFragmentManager(), bean, () -> {
                    querySignData();
                });
            } else {
                SignInManager.getInstance().setStatusReceive6Days(1);
                MoneyExchangeInfoActivity.start(requireActivity());
            }
        } else {
            DialogUtil.showSupSignInResultDialog(requireActivity().getSupportFragmentManager(), bean, () -> {
                querySignData();
            });
        }
        // Runs whatever the branch, so the make-up view is replaced by the state the server now
        // reports.
        querySignData();
    }

    //放弃当前补签
    public void onGiveUpSup() {
        // Asks for confirmation first; only onGiveUp reaches the server, and the dialog's
        // onSupSign callback does nothing here.
        DialogUtil.showGiveUpSupSignInDialog(requireActivity().getSupportFragmentManager(), new GiveUpSupSignInDialog.OnGiveUpListener() {
            @Override
            public void onGiveUp() {
                // After the server drops the pending make-up, a reload clears supSign, and
                // initView then hides this button. On failure the server message is shown through
                // com.pritania.util.ToastUtil, not the ToastUtil imported at the top.
                SignInModel.getInstance().giveUpSupSign(getContext(), new NormalCallBack() {
                    @Override
                    public void onCall() {
                        querySignData();
                    }

                    @Override
                    public void onError(String msg) {
                        com.pritania.util.ToastUtil.show(msg);
                    }
                });
            }

            @Override
            public void onSupSign() {

            }
        });
    }

    /**
     * Refreshes both parts on every resume, so results from screens opened here, such as
     * MoneyExchangeInfoActivity or the skin dialog, appear on return. initTask draws at once from
     * local counters, while the sign-in strip updates only when the asynchronous server load
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        initSignInState();
        initTask();
    }
}
