/*
 * The energy count is read from UserInfo by the logged-in uid. It is refreshed on every resume,
 * after each start and after each reward. Both buttons go through one click handler, which filters
 * quick repeats and sends logged-out users to LoginActivity first. With ads off, the energy button
 * is hidden and the out-of-energy toast changes wording.
 */
package com.pritania.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.login.LoginActivity;
import com.pritania.event.LoginStatusEvent;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * 答题赚金币 lobby: today's answer energy (UserInfo, 5 a day), a round costs one and opens
 * AnswerDetailActivity; with ads a rewarded video gives 5 more.
 */
public class AnswerActivity extends BaseActivity {

    @BindView(R.id.tv_energy)
    TextView mTvEnergy;
    @BindView(R.id.tv_get_energy)
    TextView mTvGetEnergy;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @Override
    protected int getLayout() {
        return R.layout.activity_free_answer;
    }

    @Override
    protected void initLayout() {
        initToolBar("答题赚金币", "", null);
        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this, 61, mFlAd);
        } else {
            // Without ads there is no video to earn energy from, so the button is taken out of the
            // layout.
            mTvGetEnergy.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume covers both the first display and coming back from a round or from login.
        refreshEnergy();
    }

    private void refreshEnergy() {
        // The text view may already be unbound when a late reward callback arrives, and the login
        // check keeps a missing user's uid from being read.
        if (SpUser.checkLogin() && mTvEnergy != null) {
            mTvEnergy.setText(String.format("当前体力：%d", UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid())));
        }
    }

    @OnClick({R.id.tv_start, R.id.tv_get_energy})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (!SpUser.checkLogin()) {
            // After login succeeds a LoginStatusEvent is posted; the click itself is not repeated.
            LoginActivity.start(this, () -> EventBusHelper.post(new LoginStatusEvent(true)));
            return;
        }
        String uid = SpUser.getUserInfo().getUid();
        switch (view.getId()) {
            case R.id.tv_start:
                if (UserInfo.getAnswerEnergy(uid) < 1) {
                    ToastUtil.show(AdConfig.OPEN_AD ? "体力不足，看视频可领取体力" : "今日体力已用完，明天再来吧");
                    return;
                }
                // Energy is spent before the round opens, so backing out of the round does not
                // refund it.
                UserInfo.subAnswerEnergy(uid);
                refreshEnergy();
                startActivity(new Intent(this, AnswerDetailActivity.class));
                break;
            case R.id.tv_get_energy:
                MediaPlayerUtil.showRewardVideoAd(this, 62, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // uid was captured at click time, so the reward goes to that user.
                        UserInfo.addAnswerEnergy(uid, 5);
                        refreshEnergy();
                    }
                });
                break;
            default:
                break;
        }
    }
}
