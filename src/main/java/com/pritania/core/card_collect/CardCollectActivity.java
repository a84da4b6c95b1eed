/*
 * Runs the board from one UserCard held in UserInfo. Every action changes that object, saves it
 * with UserInfo.setCard and then refreshes the screen through updateCards and updateTasks.
 * initView shows either the product picker, filled from CardCollectViewModel's LiveData through a
 * CardAdapter, or the board, and it runs again after a product is chosen and when the countdown
 * ends. Power rises by POWER_PER_CHARGE up to FULL_POWER and is spent whole on a lucky bag. With
 * ads on, each charge or bag waits for a rewarded video; with ads off, SpCardCollectTimes caps
 * both at NO_AD_TIMES.
 */
package com.pritania.core.card_collect;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.CardAdapter;
import com.pritania.cache.card.SpCardCollectTimes;
import com.pritania.cache.user.UserInfo;
import com.pritania.config.ConfigManager;
import com.pritania.config.ExchangeStatus;
import com.pritania.dialog.TipDialog;
import com.pritania.entity.Product;
import com.pritania.model.bean.CardBean;
import com.pritania.model.bean.UserCard;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.decoration.CardDecoration;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 集卡: the user picks one product from card/get_cache_cards and has three days (UserCard) to
 * collect NEED_CARD_NUM copies of each of its nine cards. Cards come from the lucky bag, which
 * opens with a full power bar, and from the daily video, sign and share tasks; all of it is kept
 * locally in UserInfo. With every card collected the product is exchanged for free.
 * The views and clicks are bound by CardCollectActivity_ViewBinding.
 */
public class CardCollectActivity extends BaseActivity {
    /**
     * Copies of each of the nine cards needed to exchange.
     */
    private static final int NEED_CARD_NUM = 3;
    /**
     * Power needed for one lucky bag; opening a bag subtracts exactly this amount.
     */
    private static final int FULL_POWER = 100;
    /**
     * Five charges from 0 fill the bar: 20, 40, 60, 80, 100.
     */
    private static final int POWER_PER_CHARGE = 20;
    /**
     * Videos that must be watched before the video task's card can be claimed.
     */
    private static final int VIDEO_TASK_TIMES = 3;
    /**
     * Daily charges and lucky bags without ads.
     */
    private static final int NO_AD_TIMES = 10;

    /**
     * The asynchronous callbacks below test one of these fields for null before touching the
     * screen.
     */
    TextView tv_finish;
    ImageView iv_logo_1;
    TextView tv_logo_1;
    ImageView iv_logo_2;
    TextView tv_logo_2;
    ImageView iv_logo_3;
    TextView tv_logo_3;
    ImageView iv_logo_4;
    TextView tv_logo_4;
    ImageView iv_logo_5;
    TextView tv_logo_5;
    ImageView iv_logo_6;
    TextView tv_logo_6;
    ImageView iv_logo_7;
    TextView tv_logo_7;
    ImageView iv_logo_8;
    TextView tv_logo_8;
    ImageView iv_logo_9;
    TextView tv_logo_9;
    TextView tv_tip;
    TextView tv_compose;
    TextView tv_power_sum;
    TextView tv_time;
    TextView tv_title_sign;
    TextView tv_title_share;
    TextView tv_goto_share;
    TextView tv_goto_sign;
    TextView tv_title_video;
    TextView tv_goto_video;
    MyMarqueeView mMarqueeView;
    RelativeLayout mRlVideo;
    RelativeLayout mRlSignIn;
    RelativeLayout mLlShare;
    ConstraintLayout clMain;
    TextView tvEventRules;
    RelativeLayout rlSelectConfirm;
    RecyclerView recyclerView;

    /**
     * Index i of both arrays shows entry i of userCard.getCards(), so their order must match
     * iv_logo_1 to iv_logo_9.
     */
    private ImageView[] ivLogos;
    private TextView[] tvLogos;
    /**
     * Null while the picker is shown; every board action reads and changes it.
     */
    private UserCard userCard;
    /**
     * Created when the product list arrives; chooseProduct reads the user's choice from it.
     */
    private CardAdapter cardAdapter;
    private CardCollectViewModel viewModel;
    private CountDownTimer mTimer;
    private final List<String> marList = new ArrayList<>();
    private final Random random = new Random();

    @Override
    protected int getLayout() {
        return R.layout.activity_card_collect;
    }

    @Override
    protected void initLayout() {
        // The arrays are built here, after binding, so they hold the bound views that updateCards
        // indexes from 0 to 8.
        ivLogos = new ImageView[]{iv_logo_1, iv_logo_2, iv_logo_3, iv_logo_4, iv_logo_5, iv_logo_6, iv_logo_7, iv_logo_8, iv_logo_9};
        tvLogos = new TextView[]{tv_logo_1, tv_logo_2, tv_logo_3, tv_logo_4, tv_logo_5, tv_logo_6, tv_logo_7, tv_logo_8, tv_logo_9};
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new CardDecoration());
        viewModel = new ViewModelProvider(this).get(CardCollectViewModel.class);
        // Each new list builds a fresh CardAdapter, and chooseProduct reads the choice from
        // whichever adapter is current.
        viewModel.getCardCollectResult().observe(this, list -> {
            if (list != null && recyclerView != null) {
                cardAdapter = new CardAdapter(this, list);
                recyclerView.setAdapter(cardAdapter);
            }
        });
        initMarquee();
        initView();
    }

    /**
     * No card in progress (or an expired one) shows the product choice; otherwise the board.
     */
    private void initView() {
        // Re-read on every call, so the screen reflects the copy last saved with setCard.
        userCard = UserInfo.getCard();
        if (userCard == null) {
            clMain.setVisibility(View.GONE);
            rlSelectConfirm.setVisibility(View.VISIBLE);
            HashMap<String, Object> map = new HashMap<>();
            // The picker request sends the platform id as appId.
            map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
            viewModel.getCardCollect(map);
            return;
        }
        rlSelectConfirm.setVisibility(View.GONE);
        clMain.setVisibility(View.VISIBLE);
        tv_tip.setText(String.format("集齐9种卡片各%d张，即可免费兑换【%s】", NEED_CARD_NUM, userCard.getProd().getName()));
        updateCards();
        updateTasks();
        // Only the board starts a countdown; the picker has none.
        startTimer();
    }

    private void updateCards() {
        // Needs at least nine counts, one per card kind, or cards.get(i) throws.
        List<Integer> cards = userCard.getCards();
        int done = 0;
        for (int i = 0; i < 9; i++) {
            int count = cards.get(i);
            ImageUtils.loadImgByUrl(ivLogos[i], userCard.getProd().getGood_image());
            // Cards not collected yet are drawn faded.
            ivLogos[i].setAlpha(count > 0 ? 1f : 0.3f);
            // Counts above the target are capped on screen, so 5 copies show as 3/3.
            tvLogos[i].setText(String.format("%d/%d", Math.min(count, NEED_CARD_NUM), NEED_CARD_NUM));
            if (count >= NEED_CARD_NUM) {
                done++;
            }
        }
        tv_compose.setText(String.format("已集齐 %d/9", done));
        tv_power_sum.setText(String.format("能量 %d/%d", (int) userCard.getProgress(), FULL_POWER));
        // The button turns pink only when all nine kinds reach the target; exchange() still checks
        // the counts again on tap.
        tv_finish.setBackgroundResource(done == 9 ? R.mipmap.ic_btn_bg_406_106_pink : R.mipmap.ic_btn_big_406_106_gray);
    }

    private void updateTasks() {
        int videoTimes = UserInfo.getCardVideoTimes();
        tv_title_video.setText(String.format("观看视频(%d/%d)", Math.min(videoTimes, VIDEO_TASK_TIMES), VIDEO_TASK_TIMES));
        // Shows one of three states: claimed today, enough videos watched to claim, or still to
        // do. With 2 of 3 videos it reads 去完成.
        tv_goto_video.setText(UserInfo.isRewardCardVideo() ? "已领取" : (videoTimes >= VIDEO_TASK_TIMES ? "领取" : "去完成"));
        tv_title_sign.setText("每日签到");
        tv_goto_sign.setText(UserInfo.isRewardCardSign() ? "已领取" : "领取");
        tv_title_share.setText("分享好友");
        // Sharing first sets isCardShard; a second tap then claims the card.
        tv_goto_share.setText(UserInfo.isRewardCardShare() ? "已领取" : (UserInfo.isCardShard() ? "领取" : "去分享"));
    }

    /**
     * Time left until the card expires; an expired card is dropped by UserInfo.getCard().
     */
    private void startTimer() {
        // Cancelling first means only one timer runs when initView is called again.
        if (mTimer != null) {
            mTimer.cancel();
        }
        long left = userCard.getExpireDate().getTime() - System.currentTimeMillis();
        mTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the seconds into hours, minutes and seconds: 3725 s gives 3725/3600 = 1,
                // 125/60 = 2 and 5, shown as 01:02:05.
                long s = millisUntilFinished / 1000;
                if (tv_time != null) {
                    tv_time.setText(String.format("剩余时间：%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60));
                }
            }

            @Override
            public void onFinish() {
                // Calling initView again switches the screen to the picker once the card has
                // lapsed. The tv_time check skips this when the views are gone.
                if (tv_time != null) {
                    initView();
                }
            }
        };
        mTimer.start();
    }

    private void initMarquee() {
        // Builds eleven lines, since i runs from 0 to 10 inclusive. Each uses a generated uid
        // masked by DesensitizationUtils, and the card total shown is 9 * NEED_CARD_NUM = 27.
        for (int i = 0; i <= 10; i++) {
            marList.add(String.format("用户%s集齐了%d张卡片，免费兑换了奖品", DesensitizationUtils.getShowName(CommonUtil.genUid()), 9 * NEED_CARD_NUM));
        }
        mMarqueeView.startWithList(marList);
        mMarqueeView.setOnItemClickListener((position, view) -> toLinkPageNormal(ExchangeDetailActivity.class));
    }

    public void onclick(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back_card_collect:
                finish();
                break;
            case R.id.tv_event_rules:
                DialogUtil.showRuleDialog(getSupportFragmentManager(), "选择一个奖品后，在3天内通过充能开福袋、观看视频、每日签到、分享好友获得卡片，" +
                        "集齐9种卡片各" + NEED_CARD_NUM + "张即可免费兑换该奖品。超过3天未集齐，卡片清空。若发现作弊行为则取消奖励。" +
                        "在法律许可范围内，活动的最终解释权归本APP所有");
                break;
            case R.id.fl_marquee:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.tv_select:
                chooseProduct();
                break;
            case R.id.iv_charge_power:
                chargePower();
                break;
            case R.id.iv_lucky_bag:
                openLuckyBag();
                break;
            case R.id.ll_video:
                videoTask();
                break;
            case R.id.ll_sign:
                signTask();
                break;
            case R.id.ll_share:
                shareTask();
                break;
            case R.id.tv_finish:
                exchange();
                break;
            default:
                break;
        }
    }

    private void chooseProduct() {
        // No choice yet and no list yet both lead to the same toast.
        CardBean.Data prod = cardAdapter == null ? null : cardAdapter.getProd();
        if (prod == null) {
            ToastUtil.show("请选择一种奖品");
            return;
        }
        UserCard card = new UserCard();
        card.init();
        card.setProd(prod);
        // Saved before initView re-reads it, so the board starts from the stored copy.
        UserInfo.setCard(card);
        initView();
    }

    private void chargePower() {
        // Blocks charging at a full bar; addPower also caps at FULL_POWER.
        if (userCard.getProgress() >= FULL_POWER) {
            ToastUtil.show("能量已满，快去开福袋吧");
            return;
        }
        if (AdConfig.OPEN_AD) {
            MediaPlayerUtil.showRewardVideoAd(this, 30, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    addPower();
                }
            });
        } else if (SpCardCollectTimes.getChargingTimes() >= NO_AD_TIMES) {
            ToastUtil.show("今日充能次数已用完，明天再来吧");
        } else {
            addPower();
        }
    }

    private void addPower() {
        // The charge is counted in both paths, but only the no-ad path checks the count.
        SpCardCollectTimes.addChargingTimes();
        // A charge from 80 gives 100, and min keeps the bar from passing FULL_POWER.
        userCard.setProgress(Math.min(FULL_POWER, userCard.getProgress() + POWER_PER_CHARGE));
        UserInfo.setCard(userCard);
        if (tv_power_sum != null) {
            updateCards();
        }
    }

    private void openLuckyBag() {
        if (userCard.getProgress() < FULL_POWER) {
            ToastUtil.show("能量不足，先去充能吧");
            return;
        }
        if (AdConfig.OPEN_AD) {
            MediaPlayerUtil.showRewardVideoAd(this, 29, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    SpCardCollectTimes.addWaKuangTimes();
                    // Spending the bar takes progress from 100 to 0. addRandomCard then saves this
                    // change together with the new card, so the order matters.
                    userCard.setProgress(userCard.getProgress() - FULL_POWER);
                    addRandomCard();
                }
            });
        } else if (SpCardCollectTimes.getWaKuangTimes() >= NO_AD_TIMES) {
            ToastUtil.show("今日开福袋次数已用完，明天再来吧");
        } else {
            SpCardCollectTimes.addWaKuangTimes();
            userCard.setProgress(userCard.getProgress() - FULL_POWER);
            addRandomCard();
        }
    }

    private void videoTask() {
        if (UserInfo.isRewardCardVideo()) {
            ToastUtil.show("今日已领取，明天再来吧");
        } else if (UserInfo.getCardVideoTimes() >= VIDEO_TASK_TIMES) {
            UserInfo.rewardCardVideo();
            addRandomCard();
        } else if (AdConfig.OPEN_AD) {
            MediaPlayerUtil.showRewardVideoAd(this, 31, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    UserInfo.addCardVideoTimes();
                    // Counts the video even when the views are gone, and refreshes the screen only
                    // if they are still bound.
                    if (tv_goto_video != null) {
                        updateTasks();
                    }
                }
            });
        } else {
            // Without ads each tap counts as one video.
            UserInfo.addCardVideoTimes();
            updateTasks();
        }
    }

    private void signTask() {
        if (UserInfo.isRewardCardSign()) {
            ToastUtil.show("今日已领取，明天再来吧");
            return;
        }
        // Signing has no prerequisite: the first tap both marks the task claimed and grants a
        // card.
        UserInfo.rewardCardSign();
        addRandomCard();
    }

    private void shareTask() {
        if (UserInfo.isRewardCardShare()) {
            ToastUtil.show("今日已领取，明天再来吧");
        } else if (UserInfo.isCardShard()) {
            UserInfo.rewardCardShare();
            addRandomCard();
        } else {
            UmSharePlug.getInstance().share(this, new UmShareListener(this) {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    super.onResult(share_media);
                    // The share is recorded after the listener's own result handling; the card
                    // itself needs another tap.
                    UserInfo.shareCard();
                    if (tv_goto_share != null) {
                        updateTasks();
                    }
                }
            });
        }
    }

    /**
     * One card of a random kind, saved and shown.
     */
    private void addRandomCard() {
        // nextInt(9) gives 0 to 8, which the dialog shows as 卡片1 to 卡片9 through index + 1.
        int index = random.nextInt(9);
        userCard.getCards().set(index, userCard.getCards().get(index) + 1);
        UserInfo.setCard(userCard);
        // The card is already saved at this point, so a card earned after the views are gone is
        // kept, only not shown.
        if (tv_power_sum == null) {
            return;
        }
        updateCards();
        updateTasks();
        new TipDialog("集卡奖励", "恭喜获得<font color='#FF4B4B'>卡片" + (index + 1) + "</font>一张")
                .show(getSupportFragmentManager(), "card_collect_tip");
    }

    /**
     * With all nine cards collected the product goes to the exchange form at no cost.
     */
    private void exchange() {
        // Every one of the nine counts must reach NEED_CARD_NUM; extra copies of one kind do not
        // make up for another.
        for (Integer count : userCard.getCards()) {
            if (count < NEED_CARD_NUM) {
                ToastUtil.show("还未集齐所有卡片哦");
                return;
            }
        }
        CardBean.Data prod = userCard.getProd();
        Product product = new Product();
        // The id arrives as a string; a non-numeric id throws NumberFormatException here.
        product.setPid(Integer.parseInt(prod.getId()));
        product.setName(prod.getName());
        product.setImg(prod.getGood_image());
        product.setTypeId(prod.getTypeId());
        product.setAmount(prod.getAmount());
        SkinExchangeInfoActivity.start(this, ExchangeStatus.BAG_FRAGMENT, product, false, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops onTick and onFinish from running after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
