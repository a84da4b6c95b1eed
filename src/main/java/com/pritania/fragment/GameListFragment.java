/*
 * Shows the mini-game tiles and an info-flow ad. A tap first passes a per-view debounce, then
 * plays a click sound, then requires a login, and only then opens the game screen matching the
 * tapped view's id. The view fields are the only state, and only the ad container is read here.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.event.LoginStatusEvent;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * The mini-game tiles: clock-in, quiz, one-line, lucky draw, card collect, lucky wheel and card
 * compose, with an info-flow ad below. Every tile needs a login first. The views and clicks are
 * bound by GameListFragment_ViewBinding.
 */
public class GameListFragment extends BaseFragment {

    /**
     * These view fields stay null until the generated binding sets them; this class reads only
     * mFlAd.
     */
    ImageView mIvClockIn;
    ImageView mIvDaTi;
    ImageView mIvOneLine;
    ImageView mShiJieChouJiang;
    ImageView mShiJieJiKa;
    View mLlView;
    FrameLayout mFlAd;

    /**
     * Plain factory with no arguments, so the fragment carries nothing in its bundle.
     */
    public static GameListFragment newInstance() {
        return new GameListFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_game_list;
    }

    @Override
    protected void initLayout() {
        // Needs the fragment attached, since requireActivity throws otherwise; the ad is loaded
        // into mFlAd.
        InfoFlowAdHelper.initAd(requireActivity(), 14, mFlAd);
    }

    public void onViewClicked(View view) {
        // Runs before the sound and the login check, so a rapid second tap on the same tile
        // neither clicks again nor opens a second login screen.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // The click sound plays even when the user is then sent to log in.
        MediaPlayerUtil.playMusic(getContext(), R.raw.click);
        // The position is not remembered, so the user taps again after logging in.
        if (!SpUser.checkLogin()) {
            // The callback handed to LoginActivity posts LoginStatusEvent(true) for other
            // subscribers.
            LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
            return;
        }
        // Each tile id maps to one activity through toLinkPageNormal; any other id falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.iv_game_list_daka:
                toLinkPageNormal(ClockInActivity.class);
                break;
            case R.id.iv_game_list_dati:
                toLinkPageNormal(AnswerActivity.class);
                break;
            case R.id.iv_game_list_one_line:
                toLinkPageNormal(OneLineActivity.class);
                break;
            case R.id.iv_game_list_choujiang:
                // The choujiang tile opens MiaoshaActivity.
                toLinkPageNormal(MiaoshaActivity.class);
                break;
            case R.id.iv_game_list_jika:
                toLinkPageNormal(CardCollectActivity.class);
                break;
            case R.id.iv_game_list_luck_wheel:
                toLinkPageNormal(LuckyWheelActivity.class);
                break;
            case R.id.iv_game_list_card_compose:
                toLinkPageNormal(CardComposeActivity.class);
                break;
            default:
                break;
        }
    }
}
