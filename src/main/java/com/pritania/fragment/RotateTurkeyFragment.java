/*
 * Runs a timing game: a bird image spins at one turn per second, and the user presses stop to try
 * to halt it near its starting angle. A stop within 2% of a turn either side of zero earns a
 * random score sent to the server, then a coin sound and a reward dialog; any other stop shows an
 * encouragement dialog. Plays are capped at five per user per day, counted in shared preferences
 * under a key holding the user id and date, so the count starts fresh each day. gameState records
 * whether a spin is running and decides what the start button does.
 */
package com.pritania.fragment;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.common.ScoreManager;
import com.pritania.model.ScoreModel;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/*
火鸟游戏模块
 */
public class RotateTurkeyFragment extends BaseFragment {
    private ObjectAnimator mObjectAnimator;
    @BindView(R.id.iv_game_bird_2)
    ImageView mIvGameBird2;

    @BindView(R.id.btn_game_bird_start)
    Button mBtnGameBirdStart;

    @BindView(R.id.tv_game_bird_num)
    TextView mTvGameBirdNum;


    /**
     * Prefix of the play count key; gameBirdTimeKey adds the user id and the day (yyyyMMdd).
     */
    private static final String GAME_BIRD_TIME = "game_bird_time";
    private float animatedFraction = 0.0f;//玩游戏的时间点，用于停止游戏
    private int times = 0;//开始游戏的次数
    private int timeMax = 5;//开始游戏的最大次数
    private boolean gameState = false;//默认游戏为停止状态，false

    @Override
    protected int getLayout() {
        return R.layout.fragment_rotate_turkey;
    }

    @Override
    protected void initLayout() {
        initGameBirdNum(gameState);
    }

    @OnClick({R.id.btn_game_bird_start, R.id.cy_game_bird})
    public void onViewClick(View view) {
        // Clicks that FastClickUtil flags as too quick for this view id are dropped.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.btn_game_bird_start:
                //当前游戏的状态为开始
                if (gameState == true) {
                    // mObjectAnimator is non-null here because gameState only becomes true after
                    // startRotateAnimation has created it.
                    mObjectAnimator.pause();//停止游戏
                    getReward(animatedFraction = mObjectAnimator.getAnimatedFraction());//领取奖励
                    gameState = false;//游戏结束
                    initGameBirdNum(false);//改变按钮文字为开始
                } else {
                    //游戏开始
                    times = (int) SPUtils.get(gameBirdTimeKey(), 0);
                    if (times >= timeMax) {
                        DialogUtil.showFreeDialog(getContext(), "今天剩余游戏次数为0，明天再来哦~", "知道了", null);
                    } else {
                        // A new animator is built on each start, so the spin always begins again
                        // at 0 degrees instead of resuming the paused one.
                        startRotateAnimation(mIvGameBird2);
                        animatedFraction = mObjectAnimator.getAnimatedFraction();//获取开始的时候的时间点
                        mObjectAnimator.start();
                        // 更新游戏次数
                        SPUtils.put(gameBirdTimeKey(), times + 1);
                        //开始
                        gameState = true;
                        initGameBirdNum(true);
                    }
                }
                break;
            // Tapping the game area only stops a running spin; it never starts one.
            case R.id.cy_game_bird:
                //当前游戏的状态为开始
                if (gameState == true) {
                    mObjectAnimator.pause();//停止游戏
                    getReward(animatedFraction = mObjectAnimator.getAnimatedFraction());//领取奖励
                    gameState = false;//游戏结束
                    initGameBirdNum(false);//改变按钮文字为开始
                }
                break;
        }
    }

    /*
    * 设置火鸟旋转动画
    * */
    public void startRotateAnimation(View view) {
        //旋转角度[0-360]
        mObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        //设置旋转周期
        mObjectAnimator.setDuration(1000);
        //禁止动画减速，保证换位连贯，不卡顿
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        //设置插值器为线性
        mObjectAnimator.setInterpolator(linearInterpolator);
        //设置无线循环
        mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        //设置重复方式为顺序重复播放
        mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    //领取奖励
    private void getReward(float animatedFraction) {
        // The fraction is the position within the current turn, 0 to 1; at 360 degrees per turn,
        // 0.02 is 7.2 degrees. For example, 0.01 (3.6 degrees past zero) or 0.99 (3.6 degrees
        // short of it) wins, while 0.5, half a turn, gets the encouragement dialog.
        if (animatedFraction < 0.02 || animatedFraction > 0.98) {
            double score = ScoreManager.getInstance().addRandomScore(getActivity());
            ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1,
                    scoreBean -> {
                        // The callback may arrive after the fragment has lost its context, so the
                        // sound plays only while one exists; the player releases itself when
                        // playback completes.
                        if (getContext() != null) {
                            MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                            if (null != mediaPlayer) {
                                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                mediaPlayer.start();
                            }
                        }
                        DialogUtil.showLoopDialog(getContext(), score, false);
                    });
        } else {
            DialogUtil.showFreeDialog(getContext(), "亲,继续努力哈,只要重合就有奖励哦!~", "知道了", null);
        }
    }


    /*
    * 当前用户当天的游戏次数key
    * */
    private static String gameBirdTimeKey() {
        // For example, uid 7 gives game_bird_time7 followed by the day's eight digits, so the next
        // day's key is new and reads as zero plays.
        return GAME_BIRD_TIME + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    /*
    * 修改游戏次数显示
    * */
    private void initGameBirdNum(boolean state) {
        // Remaining plays never show below zero: 3 used shows 2, and 5 or more shows 0. The state
        // flag only sets the button label, stop while spinning and start otherwise.
        times = (int) SPUtils.get(gameBirdTimeKey(), 0);
        if (times < timeMax) {
            mTvGameBirdNum.setText("今天剩余次数" + (timeMax - times) + "次");
        } else {
            mTvGameBirdNum.setText("今天剩余次数" + (0) + "次");
        }
        if (state) {
            mBtnGameBirdStart.setText("停止");
        } else {
            mBtnGameBirdStart.setText("开始");
        }
    }
}
