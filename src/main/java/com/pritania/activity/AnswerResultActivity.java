/*
 * Shows the result screen after a round of questions and pays out coins through rewarded video
 * ads. initLayout reads the correct-answer count, works out the coin amount once into the coin
 * field, shows it, sizes the result card and loads an info-flow ad. The btn_lingqu label acts as a
 * three-step state machine that onclick reads: the initial label plays an ad and credits coin, the
 * doubling label plays an ad and credits coin * 2, and the replay label closes the screen.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.model.ScoreModel;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ScreenUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

public class AnswerResultActivity extends BaseActivity {
    @BindView(R.id.free_answer_result_iv_head)
    ImageView free_answer_result_iv_head;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.cl_result)
    ConstraintLayout mClResult;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.btn_lingqu)
    TextView btn_lingqu;
    @BindView(R.id.tv_again)
    TextView tv_again;

    /**
     * Shared with the ad callbacks in onclick, which run later and read it from here; the local of
     * the same name in initLayout hides it until it is assigned.
     */
    int coin;

    @Override
    protected int getLayout() {
        return R.layout.activity_free_answer_result;
    }

    @Override
    protected void initLayout() {
        // Defaults to 0 when the starting intent carries no "success" extra, so the bonus then
        // comes from the random score alone.
        int success = getIntent().getIntExtra("success", 0);
        tv_title.setText(String.format("恭喜你，答对%d题", success));
        int coin = ScoreManager.getInstance().addRandomScore(this);
        // Example: 3 correct answers and 20 from addRandomScore give coin = 23, which later
        // credits 23 and then 46.
        coin += success;
        this.coin = coin;
        tv_point.setText(String.valueOf(coin));

        btn_lingqu.setText("领取答题金币");
        // The cast holds only while mClResult's parent is a ConstraintLayout; with any other
        // parent it throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mClResult.getLayoutParams();
        double screenWidth = ScreenUtil.getScreenWidth();
        // Card width is 78% of screen width, truncated; on a 1080 px wide screen that is 842 px.
        layoutParams.width = (int) (screenWidth * 0.78);
        mClResult.setLayoutParams(layoutParams);

        InfoFlowAdHelper.initAd(this, 61, mFlAd);
    }

    @OnClick({R.id.btn_lingqu, R.id.tv_again})
    public void onclick(View v) {
        //如果点太快
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_lingqu:
                // The step is kept only in the label text, so these literals must match the texts
                // set in the callbacks below exactly.
                if ("翻倍金币X2".equals(btn_lingqu.getText())) {
                    MediaPlayerUtil.showRewardVideoAd(this, 63, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                            // Each view is null-checked because the reward can arrive after unbind
                            // has cleared the bound fields.
                            if (tv_title != null) {
                                tv_title.setText(String.format("恭喜您！奖励翻倍了，获得%d个金币", coin * 2));
                            }
                            if (tv_point != null) {
                                tv_point.setText(String.valueOf(coin * 2));
                            }
                            if (btn_lingqu != null) {
                                btn_lingqu.setText("再来一局吧");
                            }
                            if (tv_again != null) {
                                tv_again.setVisibility(View.GONE);
                            }
                            // Credits coin * 2 in one call, not coin on top of the earlier payout.
                            ScoreModel.getInstance().addScore(AnswerResultActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin * 2), ScoreModel.TYPE_SCORE_1, bean -> {

                            });
                        }
                    });
                } else if ("再来一局吧".equals(btn_lingqu.getText())) {
                    finish();
                } else {
                    // Initial label, set in initLayout: the first ad pays the base amount and then
                    // offers doubling.
                    MediaPlayerUtil.showRewardVideoAd(this, 63, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                            if (tv_title != null) {
                                tv_title.setText(String.format("恭喜您！成功领取%d个金币哦", coin));
                            }
                            if (tv_point != null) {
                                tv_point.setText(String.valueOf(coin));
                            }
                            if (btn_lingqu != null) {
                                btn_lingqu.setText("翻倍金币X2");
                            }
                            if (tv_again != null) {
                                tv_again.setVisibility(View.VISIBLE);
                            }
                            ScoreModel.getInstance().addScore(AnswerResultActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin), ScoreModel.TYPE_SCORE_1, bean -> {

                            });
                        }
                    });
                }
                break;
            case R.id.tv_again:
                finish();
                break;
        }
    }
}
