/*
 * Runs the one-line game's lobby screen. On creation it shows a banner ad, stops the app-wide
 * background music service, and plays its own looping track when the stored "game_music" flag is
 * non-empty. Each resume refreshes the active, gold and energy counters from local storage for a
 * logged-in user. One click handler routes each tap: it starts level selection when energy is at
 * least 1, toggles music, shows the rules or the energy dialog, or closes the screen. On destroy
 * it releases its player and restarts the background service if music is enabled.
 */
package com.pritania.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.music.SpMusic;
import com.pritania.cache.user.UserInfo;
import com.pritania.dialog.GameDialog;
import com.pritania.event.PassOneLineDataEvent;
import com.pritania.game.Util.RoadValuesUtil;
import com.pritania.service.BgmService;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.SPUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneLineActivity extends BaseActivity {

    /**
     * Tracks whether this screen's track should be playing; the music click acts on the old value
     * and then flips it, so it must stay in step with the stored "game_music" flag.
     */
    private boolean openBgm = false;

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @BindView(R.id.tv_active)
    TextView tv_active;

    @BindView(R.id.tv_gold)
    TextView tv_gold;

    @BindView(R.id.img_music)
    ImageView img_music;

    @BindView(R.id.tv_energy)
    TextView tv_energy;

    /**
     * Created in initLayout and set to null once released on close or destroy, which is why every
     * use checks for null; MediaPlayer.create also returns null when the resource cannot be
     * prepared.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected int getLayout() {
        return R.layout.layout_one_line;
    }

    @Override
    protected void initLayout() {
        // Paired with the unregister at the end of onDestroy; while registered,
        // onResetOneLineDataEvent receives PassOneLineDataEvent posts.
        EventBusHelper.register(this);
        AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);

        // Stops the shared background music service so it does not play over this screen's own
        // track; onDestroy starts it again.
        Intent service = new Intent(this, BgmService.class);
        stopService(service);
        mediaPlayer = MediaPlayer.create(this, R.raw.bgm);
        // The default "1" means music is on when nothing has been stored yet; turning music off
        // stores an empty string, so any non-empty value counts as on.
        String openMusic = (String) SPUtils.get("game_music", "1");
        if (!TextUtils.isEmpty(openMusic)) {
            openBgm = true;
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            img_music.setImageResource(R.mipmap.game_kaiqi);
        } else {
            img_music.setImageResource(R.mipmap.game_guanbi);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume, not only once in initLayout, picks up energy or score that
        // changed while another screen, such as level selection, was in front.
        refreshUserData();
    }

    /**
     * 刷新游戏界面数据
     */
    private void refreshUserData() {
        // With no logged-in user nothing is updated and the views keep their previous text; the
        // view null checks cover bindings that are not yet made or already cleared.
        if (SpUser.checkLogin()) {
            if (tv_active != null) {
                tv_active.setText(String.valueOf(SpActive.getActive()));
            }
            if (tv_gold != null) {
                tv_gold.setText(SpScore.getNoZeroScoreStr());
            }
            int gameEnergy = UserInfo.getGameEnergy(SpUser.getUserInfo().getUid());
            if (tv_energy != null) {
                tv_energy.setText(String.valueOf(gameEnergy));
            }
        }
    }

    @OnClick({R.id.btPrimary, R.id.img_guize, R.id.img_music, R.id.img_out, R.id.rl_energy})
    public void onclick(View view) {
        // Drops a repeat tap on the same view within FastClickUtil's window, on top of the
        // debouncing in the view bindings.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.btPrimary://开始游戏
                // A stored level at or past the number of road value entries means every level is
                // done, so the choice dialog of type 7 opens instead of a new game.
                if (UserInfo.getGameLevel() >= RoadValuesUtil.roadValuesList.size()) {
                    DialogUtil.showChoiceSkin(getSupportFragmentManager(), 7);
                } else {
                    int gameEnergy = UserInfo.getGameEnergy(SpUser.getUserInfo().getUid());
                    // With 0 energy the energy dialog opens as type 4 instead of level selection;
                    // the rl_energy button opens the same dialog as type 3.
                    if (gameEnergy < 1) {
                        showGetEnergyDialog(4);
                        return;
                    }
                    Intent intent = new Intent(this, SelectLevelActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_guize://游戏规则
                showGameRule();
                break;
            case R.id.img_music://音乐开关
                if (openBgm) {
                    SPUtils.put("game_music", "");
                    img_music.setImageResource(R.mipmap.game_guanbi);
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } else {
                    SPUtils.put("game_music", "1");
                    img_music.setImageResource(R.mipmap.game_kaiqi);
                    if (mediaPlayer != null) {
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    }
                }
                // Flipped after the branch so each branch acts on the old state; for example,
                // openBgm true stores "", pauses the player and ends as false.
                openBgm = !openBgm;
                break;
            case R.id.img_out://关闭
                // The field is nulled here, so onDestroy's own null check skips a second release.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                finish();
                break;
            case R.id.rl_energy://获得体力
                showGetEnergyDialog(3);
                break;
        }
    }

    /**
     * The type value selects the dialog variant: 3 from the energy button, 4 when starting a game
     * with no energy. Confirming grants energy and cancelling does nothing.
     */
    private void showGetEnergyDialog(int type) {
        GameDialog dialog = new GameDialog(type, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                // With the ad switch off, energy is granted at once; otherwise only the rewarded
                // video's onReward callback grants it.
                if (!AdConfig.OPEN_AD) {
                    int times = UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getUid());
                    // The count is read before it is incremented, so a grant goes through while it
                    // is 0, 1 or 2. That allows three grants per user, matching the limit of 3 in
                    // the rule text; after that a toast is shown instead.
                    if (times > 2) {
                        ToastUtil.show("今日获得体力已达上限");
                        return;
                    }
                    UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getUid());
                    // Each grant adds 5 energy after bumping the count, then refreshUserData shows
                    // the new total.
                    UserInfo.addGameEnergy(SpUser.getUserInfo().getUid(), 5);
                    refreshUserData();
                } else {
                    MediaPlayerUtil.showRewardVideoAd(OneLineActivity.this, 59, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // The statistics event is logged on every reward, even when the limit
                            // then blocks the grant.
                            StatisticsHelper.onEventObject(OneLineActivity.this, "reward_ad_one_line");
                            int times = UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getUid());
                            if (times > 2) {
                                ToastUtil.show("今日获得体力已达上限");
                                return;
                            }
                            UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getUid());
                            UserInfo.addGameEnergy(SpUser.getUserInfo().getUid(), 5);
                            refreshUserData();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "game_dialog");
        // commitAllowingStateLoss lets the dialog be added even after the activity's state was
        // saved, at the cost of the dialog not being restored.
        transaction.commitAllowingStateLoss();
    }

    private void showGameRule() {
        DialogUtil.showRuleDialog(getSupportFragmentManager(),
                "1.用户每日进入一笔画完赠送5体力值，闯关开始消耗1体力值，可通过观看1个小视频换取5体力值（每日上限3次）。\n" +
                        "2.闯关未在规定时间内完成即视为闯关失败，重新游戏需消耗1体力值，闯关过程可通过消耗1体力或观看1小视频免费获得闯关提示。\n" +
                        "3.闯关过程中途退出或返回首页，本局闯关视为失败。\n" +
                        "4.规定时间内通过一关卡即过关成功，将获得随机的金币奖励。\n" +
                        "5.完成一等级的所有关卡即过级成功，将获得高额活跃度奖励。\n" +
                        "6.完成所有关卡将有机会获得网红商品大礼包、上万金币、几百活跃度等惊喜豪华奖励。");
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, so this screen's track stops before the
        // background service is restarted below.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        // Whether to restart the shared service comes from SpMusic, a setting separate from this
        // screen's "game_music" flag.
        boolean openMusic = SpMusic.isOpenMusic();
        if (openMusic) {
            Intent service = new Intent(this, BgmService.class);
            service.setAction("com.jack..action.ACTION_MUSIC_PLAY");
            startService(service);
        }
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetOneLineDataEvent(PassOneLineDataEvent event){
        DialogUtil.showChoiceSkin(getSupportFragmentManager(),7);
    }
}
