/*
 * Drives the "mine" screen: it shows the score and active counters, a background-music toggle,
 * account info and a grid of shortcuts to other screens. On layout it hands the two counter labels
 * to MyApplication, sets the music icons from the saved preference and, based on AdConfig.OPEN_AD,
 * shows either the normal or the vest function panel along with matching extras. Clicks on the
 * bound views go through one handler, which ignores fast repeats and then either opens a screen,
 * toggles music, or offers coin and active rewards. Login state is re-read on every resume and on
 * each LoginStatusEvent, and login-gated actions send logged-out users to LoginActivity.
 */
package com.pritania.core.vest.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.MyBagActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.activity.SettingVestActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.cache.music.SpMusic;
import com.pritania.common.ScoreManager;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.event.LoginStatusEvent;
import com.pritania.fragment.CustomerServerHelper;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.service.BgmService;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.event.base.EventBusHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVestFragment extends BaseFragment {
    @BindView(R.id.tv_mine_score)
    TextView tvMineScore;
    @BindView(R.id.iv_mine_open_music)
    ImageView ivMineOpenMusic;
    /**
     * One music icon sits in each function panel; every code path updates both so they stay in
     * sync whichever panel is visible.
     */
    @BindView(R.id.iv_mine_open_music_vest)
    ImageView ivMineOpenMusicVest;
    @BindView(R.id.iv_exchange_code)
    ImageView ivExchangeCode;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;
    @BindView(R.id.tv_mine_name)
    TextView mTvName;
    @BindView(R.id.iv_mine_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_mine_active)
    TextView tvMineActive;
    @BindView(R.id.tv_binding_tip)
    TextView tvBindingTip;
    @BindView(R.id.iv_binding_account)
    ImageView ivBindingAccount;
    /**
     * Exactly one of the two function panels is made visible in initLayout, chosen by
     * AdConfig.OPEN_AD.
     */
    @BindView(R.id.cl_function_vest)
    ConstraintLayout clFunctionVest;
    @BindView(R.id.cl_function_normal)
    ConstraintLayout clFunctionNormal;

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_vest;
    }

    @Override
    protected void initLayout() {
        // Registering here lets onLoginStatusEvent receive login changes for as long as the
        // fragment is registered.
        EventBusHelper.register(this);
        // Each counter label is handed to MyApplication first and the matching update is called
        // right after, so the refresh has this screen's view to write into.
        MyApplication.setMineScoreTv(tvMineScore);
        MyApplication.updateScore();
        MyApplication.setTvActiveMine(tvMineActive);
        MyApplication.updateActive();
        // Both music icons start out matching the stored SpMusic preference, the same flag the
        // toggle in onViewClicked flips.
        if (SpMusic.isOpenMusic()) {
            ivMineOpenMusic.setImageResource(R.mipmap.ic_mine_function_music_open);
            ivMineOpenMusicVest.setImageResource(R.mipmap.ic_mine_function_music_open);
        } else {
            ivMineOpenMusic.setImageResource(R.mipmap.ic_mine_function_music_close);
            ivMineOpenMusicVest.setImageResource(R.mipmap.ic_mine_function_music_close);
        }
        // With ads on, the normal panel and the exchange, invite and binding views are shown.
        // Otherwise the vest panel is shown, those four views are hidden, and the score and active
        // labels get left-side icons instead.
        if (AdConfig.OPEN_AD) {
            clFunctionNormal.setVisibility(View.VISIBLE);
            clFunctionVest.setVisibility(View.GONE);
            this.ivExchangeCode.setVisibility(View.VISIBLE);
            this.ivInvite.setVisibility(View.VISIBLE);
            this.ivBindingAccount.setVisibility(View.VISIBLE);
            this.tvBindingTip.setVisibility(View.VISIBLE);
        } else {
            clFunctionNormal.setVisibility(View.GONE);
            clFunctionVest.setVisibility(View.VISIBLE);
            this.ivExchangeCode.setVisibility(View.GONE);
            this.ivInvite.setVisibility(View.GONE);
            this.ivBindingAccount.setVisibility(View.GONE);
            this.tvBindingTip.setVisibility(View.GONE);
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ic_coin_24_24_normal, tvMineScore);
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ic_active_24_24_normal, tvMineActive);
        }
    }

    @OnClick({R.id.iv_mine_customer, R.id.tv_mine_score, R.id.iv_mine_open_music, R.id.iv_mine_open_music_vest, R.id.iv_mine_bag, R.id.iv_exchange_code, R.id.iv_mine_exchange_record, R.id.iv_mine_feedback, R.id.iv_mine_setting, R.id.iv_mine_share, R.id.tv_mine_active, R.id.iv_invite, R.id.iv_mine_head, R.id.tv_mine_name, R.id.iv_mine_setting_vest})
    public void onViewClicked(View view) {
        // FastClickUtil is keyed by view id, so a rapid second click on the same view is dropped
        // before any action runs.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_mine_customer:
                openCustomer();
                break;
            case R.id.tv_mine_score:
                showGetCoin();
                break;
            case R.id.iv_mine_open_music:
            // Both music icons share one toggle. The current SpMusic value decides the direction:
            // both images are swapped, BgmService is stopped or started, and the preference is
            // written. The click sound plays only when music is turned on.
            case R.id.iv_mine_open_music_vest:
                if (SpMusic.isOpenMusic()) {
                    ivMineOpenMusic.setImageResource(R.mipmap.ic_mine_function_music_close);
                    ivMineOpenMusicVest.setImageResource(R.mipmap.ic_mine_function_music_close);
                    getContext().stopService(new Intent(getContext(), BgmService.class));
                    SpMusic.setMusic(false);
                } else {
                    ivMineOpenMusic.setImageResource(R.mipmap.ic_mine_function_music_open);
                    ivMineOpenMusicVest.setImageResource(R.mipmap.ic_mine_function_music_open);
                    Intent musicIntent = new Intent(getContext(), BgmService.class);
                    musicIntent.setAction("com.jack..action.ACTION_MUSIC_PLAY");
                    getContext().startService(musicIntent);
                    SpMusic.setMusic(true);
                    MediaPlayerUtil.playMusic(getContext(), R.raw.click);
                }
                break;
            case R.id.iv_mine_bag:
                // The bag and the exchange record both require login; a logged-out user is sent to
                // the login flow instead.
                if (SpUser.checkLogin()) {
                    startActivity(new Intent(getContext(), MyBagActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_exchange_code:
                DialogUtil.showScoreExchangeDialog(getActivity().getSupportFragmentManager());
                break;
            case R.id.iv_mine_exchange_record:
                if (SpUser.checkLogin()) {
                    startActivity(new Intent(getContext(), NewExchangeActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_mine_feedback:
                toLinkPageNormal(FeedbackActivity.class);
                break;
            case R.id.iv_mine_setting:
                toLinkPageNormal(SettingActivity.class);
                break;
            case R.id.iv_mine_setting_vest:
                toLinkPageNormal(SettingVestActivity.class);
                break;
            case R.id.iv_mine_share:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.tv_mine_active:
                showGetActive();
                break;
            case R.id.iv_invite:
                toLinkPageNormal(ShareActivity.class);
                break;
            case R.id.iv_mine_head:
            case R.id.tv_mine_name:
                // With ads off, taps on the avatar or name do nothing at all.
                if (!AdConfig.OPEN_AD) return;
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                } else {
                    toLinkPageNormal(UserInfoActivity.class);
                }
                break;
        }
    }

    private void showGetCoin() {
        // Without ads, or when logged out, tapping the score does nothing and no dialog appears.
        if (!AdConfig.OPEN_AD || !SpUser.checkLogin()) return;
        DialogUtil.showSimpleAlertDialog(getActivity(),
                "获得金币", "大量金币", R.mipmap.ic_coin_32_32_normal, "立即获取",
                true, 16, o -> {
                    // The random amount from ScoreManager is sent to ScoreModel as a string, and
                    // the same double is later shown in the loop dialog, so both report the same
                    // figure.
                    double addScore = ScoreManager.getInstance().addRandomScore(getActivity());
                    ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4,
                            String.valueOf(addScore), ScoreModel.TYPE_SCORE_1, bean -> {
                                // The callback can run after the fragment has lost its context, so
                                // the sound is skipped when getContext is null.
                                if (getContext() != null) {
                                    MediaPlayer player = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                    if (player != null) {
                                        // MediaPlayer.create returns null on failure; a created
                                        // player releases itself once playback finishes, so no
                                        // reference needs to be kept.
                                        player.setOnCompletionListener(MediaPlayer::release);
                                        player.start();
                                    }
                                }
                                DialogUtil.showLoopDialog(((BaseActivity) getContext()), addScore, false);
                            });
                });
    }

    private void showGetActive() {
        if (!AdConfig.OPEN_AD || !SpUser.checkLogin()) return;
        DialogUtil.showSimpleAlertDialog(getActivity(),
                "获得活跃度", "大量活跃度", R.mipmap.ic_active_32_32_normal, "立即获取",
                true, 26, o -> {
                    // Adds one active point of TYPE_ACTIVE_MINE_VIDEO through ActiveModel's
                    // login-checking call, and then shows the active dialog with that same count
                    // of 1.
                    ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, bean ->
                            DialogUtil.showActiveLoopDialog(getContext(), 1));
                });
    }

    /**
     * Delivered on the main thread because initUserInfo writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(LoginStatusEvent event) {
        initUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume picks up login or profile changes made in other screens.
        initUserInfo();
    }

    private void initUserInfo() {
        if (SpUser.checkLogin()) {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
            // QQ and Wechat logins hide both the binding tip and icon. For other logins the tip is
            // shown only when ads are on, and the icon keeps whatever visibility initLayout gave
            // it.
            if (SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.QQ ||
                    SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Wechat) {
                tvBindingTip.setVisibility(View.GONE);
                ivBindingAccount.setVisibility(View.GONE);
            } else {
                if (AdConfig.OPEN_AD) {
                    tvBindingTip.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // When logged out, the name label shows a login prompt and the default avatar is
            // restored.
            mTvName.setText("点击登录");
            mIvHead.setImageResource(R.mipmap.ic_head_normal);
        }
    }


    private void showLoginDialog() {
        // After a successful login the callback refreshes the name and avatar right away, without
        // waiting for the next resume.
        LoginActivity.start(getActivity(), () -> {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
        });
    }


    private void openCustomer() {
        // If either the stored name or the user id is empty, the in-app CustomerServiceActivity
        // opens; only when both are present does the helper start the service with them.
        if (TextUtils.isEmpty(SpUser.getUserInfo().getName()) ||
                TextUtils.isEmpty(SpUser.getUserInfo().getUserId())) {
            toLinkPageNormal(CustomerServiceActivity.class);
        } else {
            CustomerServerHelper helper = new CustomerServerHelper(requireActivity());
            helper.startServer("YOUR_CUSTOMER_SERVICE_APP_KEY", SpUser.getUserInfo().getName(), SpUser.getUserInfo().getUserId());
        }
    }
}
