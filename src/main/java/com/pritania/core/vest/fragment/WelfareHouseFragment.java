/*
 * Runs a six-card prize board whose open or closed state per card (1 or 0) is stored through
 * WelfareHouseManager. initAllBallStatus redraws all six images from that stored state and
 * rebuilds closeCard, the list of still-closed positions. A click on a card, or on the random
 * button that picks from closeCard, goes through openCardPrize. That method requires login, spends
 * one stored draw from SpLuckyWheelTimes (or, when none are left and ads are on, waits for a
 * rewarded video), marks the card open and calls rotate. rotate rolls a prize that getLuckPrize
 * credits as coins through ScoreModel or activity through ActiveModel, showing a dialog once the
 * model calls back.
 */
package com.pritania.core.vest.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.vest.adapter.LuckyDrawGiftAdapter;
import com.pritania.core.vest.bean.LuckyDrawGiftBean;
import com.pritania.core.vest.cache.WelfareHouseManager;
import com.pritania.core.vest.dialog.LuckyPrizeDialog;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.Util;
import com.pritania.widget.AutoPollRecyclerView;
import com.pritania.widget.RecyclerViewTouch;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WelfareHouseFragment extends BaseFragment {
    @BindView(R.id.iv_prize_1)
    ImageView ivPrize1;
    @BindView(R.id.iv_prize_2)
    ImageView ivPrize2;
    @BindView(R.id.iv_prize_3)
    ImageView ivPrize3;
    @BindView(R.id.iv_prize_4)
    ImageView ivPrize4;
    @BindView(R.id.iv_prize_5)
    ImageView ivPrize5;
    @BindView(R.id.iv_prize_6)
    ImageView ivPrize6;
    @BindView(R.id.rv_gift_pool)
    AutoPollRecyclerView rvGiftPool;
    @BindView(R.id.tv_open_num)
    TextView tvOpenNum;
    @BindView(R.id.ll_refresh_card)
    LinearLayout llRefreshCard;
    /**
     * Positions 1–6 of cards whose stored status is 0. Only initAllBallStatus clears and refills
     * it, so it must run after every status change before the random button reads this list.
     */
    List<Integer> closeCard = new ArrayList<>();
    List<Integer> OpenCard = new ArrayList<>();
    /**
     * Shared by the random-card pick and by rotate's prize roll.
     */
    Random rand = new Random();
    /**
     * The prize kind (1 coins, 2 activity) and index 0–4 from the latest rotate, passed on to
     * getLuckPrize.
     */
    private int style, goodsNum;
    private LuckyDrawGiftAdapter giftPoolAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare_house;
    }

    @Override
    protected void initLayout() {
        // Runs first so closeCard is filled before any click can read it. updateOpenNumView then
        // shows the stored draw count.
        initAllBallStatus();
        updateOpenNumView();
        initGiftPool();
        // Without ads the refresh button is hidden and the counter's drawables are cleared. The
        // tv_open_num click also does nothing in this mode.
        if (!AdConfig.OPEN_AD) {
            llRefreshCard.setVisibility(View.GONE);
            tvOpenNum.setCompoundDrawables(null, null, null, null);
        }
    }

    @OnClick({R.id.tv_open_random_card, R.id.iv_prize_1, R.id.iv_prize_2, R.id.iv_prize_3, R.id.iv_prize_4, R.id.iv_prize_5
            , R.id.iv_prize_6, R.id.ll_refresh_card, R.id.tv_open_num})
    public void onViewClicked(View view) {
        // Clicks that FastClickUtil judges too quick for this view id are dropped before any
        // dispatch.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            //刷新格子
            case R.id.ll_refresh_card:
                // Refreshing needs login. The reset happens only in onReward, so leaving the video
                // early changes nothing.
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                //观看激励视频
                MediaPlayerUtil.showRewardVideoAd(getActivity(), 23, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        refreshBallStatus();
                    }
                });
                break;
            case R.id.tv_open_num:
                // Tapping the counter offers a video for one extra draw, and only in ad mode.
                if (AdConfig.OPEN_AD) {
                    addOpenTime(true);
                }

                break;
            //随机翻开格子
            case R.id.tv_open_random_card:
                // An empty list means all six cards are open. The hint tells the user to refresh
                // in ad mode, and to come back tomorrow otherwise.
                if (closeCard.isEmpty()) {
                    if (AdConfig.OPEN_AD) {
                        ToastUtil.showAtCenter("您已经全部翻开,请重新刷新");

                    } else {
                        ToastUtil.showAtCenter("您已经全部翻开,明天再来哈");
                    }
                    return;
                }

                // Picks uniformly among the closed positions. For example, with closeCard [2, 5],
                // nextInt(2) gives 0 or 1, which selects position 2 or 5.
                int position = closeCard.get(rand.nextInt(closeCard.size()));
                openCardPrize(position);
                break;
            // Each card passes its fixed position. openCardPrize ignores cards that are already
            // open.
            case R.id.iv_prize_1:
                openCardPrize(1);
                break;
            case R.id.iv_prize_2:
                openCardPrize(2);
                break;
            case R.id.iv_prize_3:
                openCardPrize(3);
                break;
            case R.id.iv_prize_4:
                openCardPrize(4);
                break;
            case R.id.iv_prize_5:
                openCardPrize(5);
                break;
            case R.id.iv_prize_6:
                openCardPrize(6);
                break;
        }

    }

    /**
     * Acts only in ad mode: every card with status 1 is reset to 0, and cards already at 0 stay
     * untouched. Without ads it neither saves nor redraws.
     */
    private void refreshBallStatus() {
        if (AdConfig.OPEN_AD) {
            if (WelfareHouseManager.getInstance().getWelfareCardStatus(1) == 1) {
                WelfareHouseManager.getInstance().saveWelfareCardStatus(1, 0);
            }
            if (WelfareHouseManager.getInstance().getWelfareCardStatus(2) == 1) {
                WelfareHouseManager.getInstance().saveWelfareCardStatus(2, 0);
            }

            if (WelfareHouseManager.getInstance().getWelfareCardStatus(3) == 1) {
                WelfareHouseManager.getInstance().saveWelfareCardStatus(3, 0);
            }
            if (WelfareHouseManager.getInstance().getWelfareCardStatus(4) == 1) {
                WelfareHouseManager.getInstance().saveWelfareCardStatus(4, 0);
            }
            if (WelfareHouseManager.getInstance().getWelfareCardStatus(5) == 1) {
                WelfareHouseManager.getInstance().saveWelfareCardStatus(5, 0);
            }
            if (WelfareHouseManager.getInstance().getWelfareCardStatus(6) == 1) {
                WelfareHouseManager.getInstance().saveWelfareCardStatus(6, 0);
            }

            // Redraws so that closeCard holds all six positions again for the random button.
            initAllBallStatus();
        }


    }

    /**
     * 打开格子
     *
     * @param position
     */
    private void openCardPrize(int position) {
        // Every open attempt needs login. Otherwise the login screen is opened and nothing is
        // saved.
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }

        // Only a closed card (status 0) reacts. An open card, or any other stored value, makes the
        // click a no-op.
        if (WelfareHouseManager.getInstance().getWelfareCardStatus(position) == 0) {
            // With at least one stored draw, one is spent and the card is saved as open before
            // rotate. rotate also refreshes the counter so the lower count shows.
            if (SpLuckyWheelTimes.getTimesLucky() >= 1) {
                SpLuckyWheelTimes.reduceTimesLucky();
                WelfareHouseManager.getInstance().saveWelfareCardStatus(position, 1);
                rotate();
                initAllBallStatus();
            } else {
                // Out of draws in ad mode, the card is saved and rewarded only inside onReward, so
                // a dismissed dialog or a skipped video leaves it closed.
                if (AdConfig.OPEN_AD) {
                    DialogUtil.showFreeDialog(requireContext(), "看广告翻牌"
                            , "立即前往", view -> {
                                //观看激励视频
                                MediaPlayerUtil.showRewardVideoAd(requireContext(), 65, new RewardVideoAdCallBackImpls() {
                                    @Override
                                    public void onReward() {
                                        WelfareHouseManager.getInstance().saveWelfareCardStatus(position, 1);
                                        rotate();
                                        initAllBallStatus();
                                    }
                                });
                            });
                } else {
                    // Without ads a card opens even with zero draws, and no count is reduced.
                    WelfareHouseManager.getInstance().saveWelfareCardStatus(position, 1);
                    rotate();
                    initAllBallStatus();
                }

            }
        }
    }

    private void showVideo(int position) {
        //观看激励视频
        MediaPlayerUtil.showRewardVideoAd(getActivity(), 22, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                WelfareHouseManager.getInstance().saveWelfareCardStatus(position, 1);
                rotate();
                initAllBallStatus();
            }
        });
    }

    /**
     * nextInt(200) < 100 holds for 100 of 200 values, so each prize kind has an even chance.
     * goodsNum is 0–4 in both branches. For example, a roll of 37 gives style 1, and goodsNum 3
     * then yields 188 coins through getCoinNum.
     */
    final void rotate() {
        if (rand.nextInt(200) < 100) {
            style = 1;
            goodsNum = rand.nextInt(5);
        } else {
            style = 2;
            goodsNum = rand.nextInt(5);
        }
        getLuckPrize(style, goodsNum);
        updateOpenNumView();
    }

    /**
     * Clearing first keeps closeCard free of stale or duplicate positions. Each card's position is
     * also passed as its style, which picks the image set.
     */
    final void initAllBallStatus() {
        closeCard.clear();
        initCardStatus(1, ivPrize1, 1);
        initCardStatus(2, ivPrize2, 2);
        initCardStatus(3, ivPrize3, 3);
        initCardStatus(4, ivPrize4, 4);
        initCardStatus(5, ivPrize5, 5);
        initCardStatus(6, ivPrize6, 6);
    }

    /**
     * Status 1 shows the gray image. Status 0 shows the light image and appends the style number
     * to closeCard, which equals the position for every call in initAllBallStatus. Any other
     * status leaves the image as it is and keeps the card out of closeCard.
     */
    private void initCardStatus(int position, ImageView imageView, int style) {
        int status = WelfareHouseManager.getInstance().getWelfareCardStatus(position);
        switch (status) {
            //开启
            case 1:
                switch (style) {
                    case 1:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize1_gray);
                        break;
                    case 2:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize2_gray);
                        break;
                    case 3:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize3_gray);
                        break;
                    case 4:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize4_gray);
                        break;
                    case 5:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize5_gray);
                        break;
                    case 6:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize6_gray);
                        break;

                }
                break;
            //关闭
            case 0:
                switch (style) {
                    case 1:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize1_light);
                        closeCard.add(1);
                        break;
                    case 2:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize2_light);
                        closeCard.add(2);
                        break;
                    case 3:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize3_light);
                        closeCard.add(3);
                        break;
                    case 4:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize4_light);
                        closeCard.add(4);
                        break;
                    case 5:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize5_light);
                        closeCard.add(5);
                        break;
                    case 6:
                        imageView.setImageResource(R.mipmap.ic_welfare_prize6_light);
                        closeCard.add(6);
                        break;
                }
                break;
        }
    }

    /**
     * Style 1 sends the coin amount as a string to ScoreModel with ID_ADD_SCORE_4 and
     * TYPE_SCORE_1. Style 2 sends activity through addActiveCheckLogin with
     * TYPE_ACTIVE_LUCKY_WHEEL. The prize dialog opens only in the model's callback, and any other
     * style credits nothing.
     */
    private void getLuckPrize(int style, int goodsNum) {
        if (style == 1) {
            // coinNum is shown through Util.getNoZeroString. The currency label depends on ad
            // mode, while the amount does not.
            double coinNum = getCoinNum(goodsNum);
            ScoreModel.getInstance().addScore(
                    requireContext(), ScoreModel.ID_ADD_SCORE_4
                    , String.valueOf(coinNum), ScoreModel.TYPE_SCORE_1, data -> {
                        if (AdConfig.OPEN_AD) {
                            DialogUtil.showLuckyPrizeDialog(getActivity().getSupportFragmentManager(),
                                    R.mipmap.ic_coin_32_32_normal,
                                    Util.getNoZeroString(coinNum) + " 金币",
                                    "",
                                    "收下", new LuckyPrizeDialog.Listener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                        } else {
                            DialogUtil.showLuckyPrizeDialog(getActivity().getSupportFragmentManager(),
                                    R.mipmap.ic_coin_32_32_normal,
                                    Util.getNoZeroString(coinNum) + " 镜币",
                                    "",
                                    "收下", new LuckyPrizeDialog.Listener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                        }
                    });

        } else if (style == 2) {
            // The same amount is credited and shown. Ad mode labels it as activity, and the other
            // mode uses a different currency name.
            int active = getActive(goodsNum);
            ActiveModel.getInstance().addActiveCheckLogin(requireContext(),
                    ActiveModel.TYPE_ACTIVE_LUCKY_WHEEL, active, true, data -> {
                        if (AdConfig.OPEN_AD) {
                            DialogUtil.showLuckyPrizeDialog(getActivity().getSupportFragmentManager(),
                                    R.mipmap.ic_active_32_32_normal,
                                    active + "活跃度",
                                    "",
                                    "收下", new LuckyPrizeDialog.Listener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    });

                        } else {
                            DialogUtil.showLuckyPrizeDialog(getActivity().getSupportFragmentManager(),
                                    R.mipmap.ic_active_32_32_normal,
                                    active + "镜钻",
                                    "",
                                    "收下", new LuckyPrizeDialog.Listener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                        }
                    });

        }
    }

    /**
     * 增加开奖次数
     *
     * @param isVideo
     */
    private void addOpenTime(boolean isVideo) {

        // In ad mode both branches differ only in prompt text. A draw is added, the event is
        // logged and the counter is redrawn only after the video rewards. Without ads one draw is
        // added at once.
        if (AdConfig.OPEN_AD) {
            if (!isVideo) {
                DialogUtil.showFreeDialog(requireContext(), "次数不足，赶紧看广告赚次数吧"
                        , "立即领取", view -> {
                            //观看激励视频
                            MediaPlayerUtil.showRewardVideoAd(requireContext(), 65, new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward() {
                                    StatisticsHelper.onEventObject(requireContext(), "reward_ad_luck_draw");
                                    SpLuckyWheelTimes.addTimesLucky();
                                    updateOpenNumView();
                                }
                            });
                        });
            } else {
                DialogUtil.showFreeDialog(requireContext(), "看广告获取翻牌次数"
                        , "立即领取", view -> {
                            //观看激励视频
                            MediaPlayerUtil.showRewardVideoAd(requireContext(), 65, new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward() {
                                    StatisticsHelper.onEventObject(requireContext(), "reward_ad_luck_draw");
                                    SpLuckyWheelTimes.addTimesLucky();
                                    updateOpenNumView();

                                }
                            });
                        });
            }

        } else {
            SpLuckyWheelTimes.addTimesLucky();
            updateOpenNumView();
        }

    }

    /**
     * Builds eight display entries whose amounts match what getCoinNum and getActive can award,
     * with currency labels chosen by ad mode. The list only displays and does not feed the roll in
     * rotate.
     */
    private void initGiftPool() {
        List<LuckyDrawGiftBean> giftList = new ArrayList<>();
        if (AdConfig.OPEN_AD) {
            giftList.add(new LuckyDrawGiftBean("288金币", R.mipmap.ic_coin_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("388金币", R.mipmap.ic_coin_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("2活跃度", R.mipmap.ic_active_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("488金币", R.mipmap.ic_coin_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("3活跃度", R.mipmap.ic_active_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("188金币", R.mipmap.ic_coin_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("5活跃度", R.mipmap.ic_active_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("666金币", R.mipmap.ic_coin_24_24_normal, ""));

        } else {
            giftList.add(new LuckyDrawGiftBean("288镜币", R.mipmap.ic_coin_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("388镜币", R.mipmap.ic_coin_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("2镜钻", R.mipmap.ic_active_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("488镜币", R.mipmap.ic_coin_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("3镜钻", R.mipmap.ic_active_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("188镜币", R.mipmap.ic_coin_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("5镜钻", R.mipmap.ic_active_24_24_normal, ""));
            giftList.add(new LuckyDrawGiftBean("666镜币", R.mipmap.ic_coin_24_24_normal, ""));
        }


        giftPoolAdapter = new LuckyDrawGiftAdapter(giftList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The touch listener is attached before the layout manager and adapter. start() is called
        // last, once the list has data to show.
        RecyclerViewTouch recyclerViewTouch = new RecyclerViewTouch();
        rvGiftPool.addOnItemTouchListener(recyclerViewTouch);
        rvGiftPool.setLayoutManager(layoutManager);
        rvGiftPool.setAdapter(giftPoolAdapter);
        rvGiftPool.start();
    }

    /**
     * 更新打开次数
     */
    final void updateOpenNumView() {
        // The null check skips the update when the label isn't bound, since callers include
        // asynchronous ad callbacks.
        if (tvOpenNum != null) {
            tvOpenNum.setText("当前剩余次数:" + SpLuckyWheelTimes.getTimesLucky());
        }
    }

    private void showLoginDialog() {

        // Opens the login screen. Its callback posts LoginStatusEvent(true) through EventBusHelper
        // for any subscribers.
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }


    /**
     * goodsNum 1 gives 2 and goodsNum 2 gives 3. Every other value, that is 0, 3 or 4 from rotate,
     * falls to 5, so a rolled activity prize is 5 three times in five.
     */
    private int getActive(int goodsNum) {
        int active = 5;
        switch (goodsNum) {
            case 1:
                active = 2;
                break;
            case 2:
                active = 3;
                break;
        }
        return active;
    }

    /**
     * goodsNum 1–4 map to 288, 388, 188 and 488. Any other value, which from rotate is only 0,
     * keeps the default of 666. Each amount therefore has a one-in-five chance.
     */
    private double getCoinNum(int goodsNum) {
        double num = 666d;
        switch (goodsNum) {
            case 1:
                num = 288d;
                break;
            case 2:
                num = 388d;
                break;
            case 3:
                num = 188d;
                break;
            case 4:
                num = 488d;
                break;
        }
        return num;
    }

}
