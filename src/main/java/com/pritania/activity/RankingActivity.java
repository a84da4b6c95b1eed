/*
 * Runs one ranking session for a single exchange entry: a podium for the top three, a list of
 * ranks 4 to 10, the user's own row, a live countdown, stacking actions gated by reward videos,
 * rush cards, a 20-floor prize box and draw and puzzle shortcuts. Each onResume calls getRankInfo,
 * getRushCard and getExchangeFragment, and each server answer is rendered into the views. Stacking
 * goes from actionRanking through an ad to addRank, and a rush card goes from useRushCard to
 * initSVGARushResult; both fetch the list again and render it the same way. The fields status,
 * takeCount, limit, position, beforeRankingCount, afterRankingCount and itemList are shared by
 * these paths, by the countdown handler, by the three-minute online poll and by checkBack, which
 * decides whether back navigation may leave the screen.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.RankingListAdapter;
import com.pritania.cache.SpCached;
import com.pritania.cache.SpRanking;
import com.pritania.cache.config.SpConfig;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.notice.SpNotice;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.dialog.ExitRankingDialog;
import com.pritania.dialog.ExitRankingInTenDialog;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.dialog.RankingUseRushCardDialog;
import com.pritania.entity.FragmentBean;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.FriendHelpBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.entity.Product;
import com.pritania.entity.ProductTypeBean;
import com.pritania.entity.RandomImgBean;
import com.pritania.entity.RankingResultBean;
import com.pritania.entity.RushCardBean;
import com.pritania.event.ExchangeEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.model.FragmentModel;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.TimerManager;
import com.pritania.widget.MyAnimation;
import com.pritania.widget.barrage.Barrage;
import com.pritania.widget.barrage.BarrageView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.Result;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 竞技奖励排名
 */
public class RankingActivity extends BaseActivity {

    /**
     * Intent extra holding the ranking entry id read into mId; when it is absent the default -1
     * makes initLayout close the screen through noFindExchangeInfo.
     */
    public static final String KEY_ID = "key_id";
    /**
     * Intent extra holding the product id kept in pid and passed to the product type lookup, the
     * draw and puzzle screens and the 20-floor prize dialog.
     */
    public static final String KEY_PID = "key_pid";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The three podium SVGA views are started only in addRank, when the user climbs into rank 1, 2
     * or 3 respectively.
     */
    @BindView(R.id.svga_second)
    SVGAImageView svgaSecond;
    @BindView(R.id.svga_first)
    SVGAImageView svgaFirst;
    @BindView(R.id.svga_third)
    SVGAImageView svgaThird;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView titleRight;
    @BindView(R.id.tv_exchange_good_name)
    TextView mExchangeName;
    /**
     * 黄色底升榜互动
     */
    @BindView(R.id.rv_ranking_first)
    ConstraintLayout clRankingFirst;
    @BindView(R.id.rv_ranking_second)
    ConstraintLayout clRankingSecond;
    @BindView(R.id.rv_ranking_third)
    ConstraintLayout clRankingThird;
    @BindView(R.id.cl_rank_rush)
    ConstraintLayout clRankRush;
    @BindView(R.id.iv_first_white)
    ImageView mFirstIcon;
    @BindView(R.id.iv_second_white)
    ImageView mSecondIcon;
    @BindView(R.id.iv_third_white)
    ImageView mThirdIcon;
    @BindView(R.id.tv_first_name)
    TextView tvFirstName;
    @BindView(R.id.tv_second_name)
    TextView tvSecondName;
    @BindView(R.id.tv_third_name)
    TextView tvThirdName;
    @BindView(R.id.tv_first_count)
    TextView tvFirstCount;
    @BindView(R.id.tv_second_count)
    TextView tvSecondCount;
    @BindView(R.id.tv_third_count)
    TextView tvThirdCount;
    /**
     * Online markers of the three podium slots; the user's own slot shows its marker while the
     * session runs, other slots follow the item's online flag.
     */
    @BindView(R.id.iv_online_first)
    SVGAImageView ivOnlineFirst;
    @BindView(R.id.iv_online_second)
    SVGAImageView ivOnlineSecond;
    @BindView(R.id.iv_online_third)
    SVGAImageView ivOnlineThird;
    /**
     * 领取大奖
     */
    @BindView(R.id.svga_prize)
    SVGAImageView svgaPrize;
    /**
     * Pointer animation over the stack button, visible only while limit is above zero.
     */
    @BindView(R.id.iv_rush_finger)
    SVGAImageView ivRushFinger;
    /**
     * 立即前往抽奖
     */
    @BindView(R.id.svga_go_draw)
    SVGAImageView svgaGoDraw;
    /**
     * Puzzle entry, shown together with tvDrawFragment while getExchangeFragment reports a
     * positive countdown and hidden when it runs out.
     */
    @BindView(R.id.svga_puzzle_piece)
    SVGAImageView svgaPuzzlePiece;
    /**
     * Scrolling congratulation lines filled by initMarquee.
     */
    @BindView(R.id.barrageView)
    BarrageView barrageView;
    @BindView(R.id.iv_my_rank_icon)
    ShapeableImageView ivMyIcon;
    @BindView(R.id.tv_my_rank_num)
    TextView tvMyNum;
    @BindView(R.id.tv_my_rank_count)
    TextView tvMyCount;
    /**
     * Countdown text in hh:mm:ss, rewritten every second by mHandler.
     */
    @BindView(R.id.tv_rank_alert_time)
    TextView tvRankTime;
    /**
     * Shows either the stacks left in the current round or the time the count is refreshed, chosen
     * by limit.
     */
    @BindView(R.id.tv_ranking_take_count)
    TextView tvRankTakeCount;
    @BindView(R.id.tv_onclick_rush)
    TextView tvOnclickRush;
    /**
     * Bottom stacking bar, hidden for good by freshFinshStatus once the session has ended.
     */
    @BindView(R.id.rl_bottom_rush)
    RelativeLayout rlBottomRush;
    /**
     * Shown instead of the prize animation once this session's 20-floor prize has been taken, as
     * recorded by SpRanking for sessionNum.
     */
    @BindView(R.id.iv_prize_got)
    ImageView ivPrizeGot;
    /**
     * Pull-to-refresh container; a pull calls getRankInfo(true), and finishRefresh stops its
     * spinner when the load answers.
     */
    @BindView(R.id.sc_rank_body)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    /**
     * Holds ranks 4 to 10; every render removes the first three entries before handing the list
     * over, because those stand on the podium.
     */
    private RankingListAdapter rankingListAdapter;
    /**
     * Snapshot of the last list received; the next load matches entries by name and id against it
     * to carry their online flags forward, then replaces it.
     */
    List<NewRankingBean.Item> itemList = new ArrayList<>();
    /**
     * Stacks the server says can be used right away; above zero lets actionRanking stack after one
     * ad, and freshFinshStatus sets it to -1 when the session ends.
     */
    private int takeCount = 0;
    /**
     * Stacks left in the current round; drives the count text, the pointer animation, the exit
     * dialogs in checkBack and the branch in actionRanking; -1 after the session ends.
     */
    private int limit = 0;
    //冲刺卡id
    private int cardId = 0;
    /**
     * Ranking type from the last load; 8 and 9 map to puzzle categories "2" and "3", anything else
     * to "1", and 2 selects the money order form in the change-order click.
     */
    int type = 0;
    int pid = 0;
    /**
     * User's floor count before the latest action; 0 makes checkBack show the first exit dialog,
     * and together with afterRankingCount it detects crossing the 20-floor mark.
     */
    private int beforeRankingCount = 0;
    /**
     * User's floor count after the latest action; at 20 or more the prize box offers the prize,
     * below 20 it shows progress such as 13/20.
     */
    private int afterRankingCount = 0;
    /**
     * User's rank from the previous render; addRank compares it with the new rank to decide
     * between the rank-up dialog or podium animation and the plain floor animation, then
     * overwrites it.
     */
    private int position = 0;
    /**
     * 是否使用了 冲刺卡 1未使用 2已使用
     */
    private int rushCardStatus = 0;
    String img = "";
    /**
     * Floor count of the last row left in the adapter list, normally rank 10; checkBack offers
     * lastCount + 1 floors, so a last row at 57 floors gives a message asking for 58.
     */
    private int lastCount = 0;
    @BindView(R.id.iv_rush_card)
    ImageView ivRushCard;
    /**
     * Guide overlay; clGuide0, clGuide1 and clGuide2 are its three steps, shown one at a time by
     * initGuideStep.
     */
    @BindView(R.id.cl_guide)
    ConstraintLayout clGuide;
    @BindView(R.id.cl_guide0)
    ConstraintLayout clGuide0;
    @BindView(R.id.cl_guide1)
    ConstraintLayout clGuide1;
    @BindView(R.id.cl_guide2)
    ConstraintLayout clGuide2;
    @BindView(R.id.iv_rush)
    ImageView ivRankRush;
    @BindView(R.id.tv_ranking_take_count2)
    TextView tvGuideRankingTakeCount;
    @BindView(R.id.tv_onclick_help2)
    TextView tvGuideOnclickHelp;
    int mId = -1;
    /**
     * The first call of the three-minute poll only clears this flag, so the list is first fetched
     * by the poll one interval later.
     */
    private boolean isFirstCheck = true;
    /**
     * Session number from the last load; used as the title, as the key for the prize-taken record
     * and passed to the prize dialog and exchange screens.
     */
    private String sessionNum = "";
    /**
     * Read only in checkBack, where true lets the user leave without the out-of-stacks dialog when
     * limit is 0 or below.
     */
    private boolean canExit = false;
    /**
     * Set in addRank when the count crosses from below 20 to 20 or more; cleared once a floor
     * animation or prize dialog has been shown for that crossing.
     */
    private boolean isBefore = false;
    /**
     * False only when the product type lookup returns type 2; chooses between the skin and entity
     * order forms and picks which product id the 20-floor prize dialog uses.
     */
    private boolean isSkin = true;
    boolean isFirstInto = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_ranking;
    }

    /**
     * Registers for EventBus first so an ExchangeEvent can close the screen; onDestroy unregisters
     * it. A missing id still lets setup continue, since finish only schedules the close.
     */
    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        mId = getIntent().getIntExtra(KEY_ID, -1);
        pid = getIntent().getIntExtra(KEY_PID, -1);
        if (mId == -1) {
            noFindExchangeInfo();
        }
        getProductType();
        // A pull passes true, so online flags are carried over from itemList instead of being
        // drawn at random as on a plain load.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getRankInfo(true));
        rankingListAdapter = new RankingListAdapter();
        rvRanking.setLayoutManager(new LinearLayoutManager(this));
        rvRanking.setAdapter(rankingListAdapter);

        initMarquee();

        // The toolbar arrow goes through the same checkBack rules as the hardware back key in
        // onKeyDown.
        toolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (checkBack()) {
                    finish();
                }
            }
        });
    }

    /**
     * Sets isSkin from the product's type: 2 gives false, any other value true; on error the field
     * keeps its initial true.
     */
    private void getProductType() {
        ExchangeModel.getInstance().getProductTypeByPid(this, pid, new CommonCallBack<ProductTypeBean>() {
            @Override
            public void onCallBack(ProductTypeBean result) {
                if (result.getType() == 2) {
                    isSkin = false;
                } else {
                    isSkin = true;
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Counts getRandomImg calls so an empty pairing is retried at most until three requests have
     * been made.
     */
    private int marqueeRequests = 0;

    /**
     * Pairs images from the server with a local list of prize names chosen by Constant.IS_SKIN and
     * feeds the pairs to the barrage view.
     */
    private void initMarquee() {
        marqueeRequests++;
        RankingModel.getInstance().getRandomImg(this, new CommonCallBack<RandomImgBean>() {
            @Override
            public void onCallBack(RandomImgBean result) {
                if (result != null) {
                    //随线上本地商品名称
                    String[] skinKing = new String[]{
                            "浪漫波比",
                            "阿斯顿马丁-金",
                            "孙悟空-全息碎影",
                            "迷你币1000个",
                            "阿斯顿马丁-金",
                            "特斯拉-珍珠白",
                            "武则天-倪克斯神谕",
                            "孙悟空-全息碎影",
                            "阿斯顿马丁-金",
                            "孙悟空-全息碎影",
                            "武则天-倪克斯神谕"
                    };

                    if (!Constant.IS_SKIN) {
                        skinKing = new String[]{
                                "iPhone13 Pro",
                                "SK-II 臻致铂金套装",
                                "iPad Pro",
                                "iPad Pro",
                                "Phone13",
                                "米家空气净化器",
                                "京东购物卡 ¥2000",
                                "Apple Watch Series 7",
                                "HUAWEI 50 Pro",
                                "小米笔记本 Pro X14",
                                "MacBook Pro 新款",
                                "米家扫地机器人2",
                                "戴森吹风机Supersonic HD08",
                                "戴森套装hs01自动美发造型器",
                                "飞天茅台 53度 500ml",
                                "HUAWEI 50 Pro",
                                "iPhone12 Pro Max"
                        };
                    }

                    ArrayList<Barrage> list = new ArrayList<>();
                    //取list接口和本地商店数量最小的
                    int num = skinKing.length < result.getList().size() ? skinKing.length : result.getList().size();
                    for (int i = 0; i < num; i++) {
                        // Each line masks a freshly generated uid with DesensitizationUtils and
                        // fills it and the prize name into the format string, with image i
                        // attached.
                        list.add(new Barrage(
                                String.format("恭喜用户%s获得%s",
                                        DesensitizationUtils.getShowName(CommonUtil.genUid()),
                                        skinKing[i]), result.getList().get(i)));
                    }

                    // An empty pairing makes the same request again, three requests in all.
                    // The barrage is stopped before its list is replaced.
                    if (list.size() > 0) {
                        barrageView.setStop(true);
                        barrageView.setSentenceList(list);
                        barrageView.startBarrageView();
                    } else if (marqueeRequests < 3) {
                        initMarquee();
                    }

                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Asks the server whether the prize box may show; only result code 1 changes the box, any
     * other code leaves it as it was. An ended session hides the box, 20 floors or more shows the
     * taken icon or the open animation, and fewer than 20 shows progress over 20 with the flowing
     * animation.
     */
    private void initFloatBox() {
        RankingModel.getInstance().canPopTower(new CommonCallBack<Result>() {
            @Override
            public void onCallBack(Result result) {
                if (result == null) return;
                if (result.getResultCode() == 1) {
                    // Session ended, status 2 or 3: all three prize views are hidden whatever the
                    // floor count.
                    if (status == 3 || status == 2) {
                        ivPrizeGot.setVisibility(View.GONE);
                        svgaPrize.setVisibility(View.GONE);
                        tvPrizeNum.setVisibility(View.GONE);
                    } else if (afterRankingCount >= 20) {
                        // The prize-taken record is kept per session number, so a new session
                        // shows the open animation again.
                        if (SpRanking.getPrize(sessionNum)) {
                            svgaPrize.setVisibility(View.GONE);
                            tvPrizeNum.setVisibility(View.GONE);
                            ivPrizeGot.setVisibility(View.VISIBLE);
                        } else {
                            svgaPrize.setVisibility(View.VISIBLE);
                            tvPrizeNum.setVisibility(View.GONE);
                            ivPrizeGot.setVisibility(View.GONE);
                            SVGAParser svgaParser = new SVGAParser(RankingActivity.this);
                            // Decoding runs asynchronously; by the time it completes the view may
                            // be gone, hence the null check before playing.
                            svgaParser.decodeFromAssets("open_treasure.svga", new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    if (svgaPrize != null) {
                                        svgaPrize.setVideoItem(svgaVideoEntity);
                                        svgaPrize.setVisibility(View.VISIBLE);
                                        svgaPrize.setLoops(0);
                                        svgaPrize.startAnimation();
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            }, (e) -> {
                            });
                        }
                    } else {
                        svgaPrize.setVisibility(View.VISIBLE);
                        tvPrizeNum.setVisibility(View.VISIBLE);
                        // Progress text such as 13/20 when afterRankingCount is 13.
                        tvPrizeNum.setText(afterRankingCount + "/" + 20);
                        ivPrizeGot.setVisibility(View.GONE);
                        String skinSvga = "flow_treasure.svga";
                        // The flowing animation file is chosen by Constant.IS_SKIN, the same
                        // switch that chose the marquee names.
                        if (!Constant.IS_SKIN) {
                            skinSvga = "flow_treasure_skin.svga";
                        }
                        SVGAParser svgaParser = new SVGAParser(RankingActivity.this);
                        svgaParser.decodeFromAssets(skinSvga, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                if (svgaPrize != null) {
                                    svgaPrize.setVideoItem(svgaVideoEntity);
                                    svgaPrize.setVisibility(View.VISIBLE);
                                    svgaPrize.setLoops(0);
                                    svgaPrize.startAnimation();
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        }, (e) -> {
                        });
                    }

                }
            }

            @Override
            public void onError() {
                // Each view is null-checked because the error can arrive after the views are no
                // longer available; all three are hidden on failure.
                if (ivPrizeGot != null) ivPrizeGot.setVisibility(View.GONE);
                if (svgaPrize != null) svgaPrize.setVisibility(View.GONE);
                if (tvPrizeNum != null) tvPrizeNum.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.cl_rank_rush, R.id.iv_rush_card, R.id.tv_onclick_help, R.id.tv_title_right,
            R.id.iv_ranking_help_list, R.id.tv_change_order, R.id.svga_go_draw, R.id.svga_puzzle_piece,
            R.id.svga_prize, R.id.iv_prize_got, R.id.cl_guide0, R.id.cl_guide1, R.id.cl_guide2,
            R.id.cl_rank_rush2})
    public void onViewClicked(View view) {
        // Repeated taps on the same view within FastClickUtil's window are dropped before any
        // branch runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // Rush card: an ended session only toasts; status 1 with a card id asks for
            // confirmation, plays reward video 67 and then calls useRushCard; status 2 toasts that
            // the card was used; any other status opens the reminder whose button leads to
            // MiaoshaActivity.
            case R.id.iv_rush_card: {
                if (status == 2 || status == 3) {
                    ToastUtil.show("本场已结束，请刷新再试");
                    return;
                } else if (rushCardStatus == 1) {
                    /*去使用冲刺卡*/
                    if (cardId == 0) {
                        ToastUtil.show("冲刺卡获取失败，请稍后再试");
                        return;
                    } else {
                        DialogUtil.showRankingUseRushCardDialog(
                                this,
                                new RankingUseRushCardDialog.Listener() {
                                    @Override
                                    public void onConfirm() {
                                        MediaPlayerUtil.showRewardVideoAd(
                                                RankingActivity.this,
                                                67,
                                                new RewardVideoAdCallBackImpls() {
                                                    @Override
                                                    public void onReward() {
                                                        // useRushCard runs only after onReward, so the card
                                                        // is spent only when the video reward is granted.
                                                        reportWatchRewardVideoOnce();
                                                        useRushCard();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }
                } else if (rushCardStatus == 2) {
                    ToastUtil.show("本场已使用冲刺卡");
                    return;
                } else {
                    DialogUtil.showRankingUseRushCardRemindDialog(
                            this,
                            "用户使用冲刺卡可以随机获得\n20~50层楼层",
                            () -> {
                                //去购买冲刺卡
                                toLinkPageNormal(MiaoshaActivity.class);
                            }
                    );
                }
                break;
            }
            case R.id.iv_prize_got: {
                ToastUtil.show("本场已领垒楼奖励");
                break;
            }
            // Fetches the friend help list for mId and shows it with the current status; the
            // dialog's button opens the copy dialog with the share text from getCopyStr.
            case R.id.iv_ranking_help_list: {
                RankingModel.getInstance().getFriendHelpList(this, mId, new CommonCallBack<FriendHelpBean>() {
                    @Override
                    public void onCallBack(FriendHelpBean result) {
                        DialogUtil.showFriendHelpListDialog(
                                RankingActivity.this,
                                result,
                                status,
                                () -> {
                                    DialogUtil.showRankingCopyDialog(RankingActivity.this, getCopyStr());
                                }
                        );
                    }

                    @Override
                    public void onError() {
                    }
                });

                break;
            }
            // The order can be edited only while status is 1; type 2 opens the money form,
            // otherwise isSkin chooses the skin form or the entity form.
            case R.id.tv_change_order: {
                if (status == 1) {
                    if (type == 2) {
                        ModifyMoneyOrderInfoActivity.start(this, mId);
                    } else {
                        if (isSkin) {
                            ModifySkinOrderInfoActivity.start(this, mId);
                        } else {
                            ModifyEntityOrderInfoActivity.start(this, mId);
                        }
                    }
                }
                break;
            }
            // The last guide panel's button ends the guide through step 3, which also performs one
            // stack without an ad.
            case R.id.cl_rank_rush2:
                initGuideStep(3);
                break;
            case R.id.cl_rank_rush: {
                actionRanking();
                break;
            }
            // At 20 floors or more the box opens the prize choice; below that it shows the floors
            // still needed, for example 20 - 13 = 7, and its confirm button stacks through
            // actionRanking.
            case R.id.svga_prize:

                if (afterRankingCount >= 20) {
                    showRanking20PrizeDialog();
                } else {
                    DialogUtil.showRankingUnder20Dialog(
                            this,
                            String.format("再垒<font color='#6E6F8F'> %d </font>楼必得", 20 - afterRankingCount),
                            Constant.IS_SKIN ? "同游戏高阶皮肤" : "同类型高价物品",
                            false,
                            new RankingUnder20Dialog.Listener() {
                                @Override
                                public void onConfirm() {
                                    actionRanking();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }
                    );
                }

                break;
            case R.id.svga_go_draw:
                //去抽奖
                FragmentDrawActivity.start(this, pid, mId, type);
                break;
            // Same type to category mapping as initDrawCount and getExchangeFragment: type 8 gives
            // "2", type 9 gives "3", anything else "1".
            case R.id.svga_puzzle_piece:
                //去拼图
                String category = type == 8 ? "2" : type == 9 ? "3" : "1";
                FragmentCompoundActivity.start(this, pid, category, "");
                break;
            case R.id.tv_onclick_help: {
                DialogUtil.showRankingCopyDialog(RankingActivity.this, getCopyStr());
                break;
            }
            // Opens the rules page in H5Activity; Constant.IS_SKIN chooses which of the two pages
            // is loaded.
            case R.id.tv_title_right: {
                String url = "http://www.rules-host.example/static/html/ranking_rule_jb_game.html";
                if (!Constant.IS_SKIN) {
                    url = "http://www.rules-host.example/static/html/ranking_rule_jb_phone.html";
                }
                startActivity(new Intent(this, H5Activity.class).putExtra(H5Activity.KEY_URL, url));
                break;
            }
            // Tapping guide step 0 shows step 1, and tapping step 1 shows step 2.
            case R.id.cl_guide0: {
                initGuideStep(1);
                break;
            }
            case R.id.cl_guide1: {
                initGuideStep(2);
                break;
            }
        }
    }

    /**
     * Returns true when the screen may close; false means a dialog was shown instead. The checks
     * run in order: ended session, no floors yet, stacks left outside the top ten, stacks left
     * inside the top ten, then no stacks left. Each of the first three dialogs stacks on confirm
     * and closes the screen on cancel.
     */
    private boolean checkBack() {
        if (status == 3 || status == 2) {
            return true;
        }
        // A user with no floors is told lastCount + 1 floors reach the top ten, lastCount being
        // the floor count of the tenth row.
        if (beforeRankingCount == 0) {
            DialogUtil.showExitRankingDialog(
                    this,
                    "再垒<font color=\"#6E6F8F\">" + (lastCount + 1) + "</font>层必进入前十",
                    new ExitRankingDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            actionRanking();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onDestroy() {

                        }
                    }
            );
            return false;
        } else if (limit > 0 && position > 10) {
            DialogUtil.showExitRankingDialog(
                    this,
                    "今日还剩" + limit + "层可垒<br/><br/>垒满后<font color=\"#6E6F8F\">100%</font>进前十",
                    new ExitRankingDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            actionRanking();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onDestroy() {

                        }
                    }
            );
            return false;
        } else if (limit > 0) {
            DialogUtil.showExitRankingInTenDialog(
                    this,
                    "继续垒楼",
                    "您快被其他小伙伴挤出前十啦<br/><br/>再垒" + limit + "次<font color=\"#6E6F8F\">必得</font>兑换资格",
                    true,
                    new ExitRankingInTenDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            actionRanking();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }
            );
            return false;
        } else {
            // Converts the 12-hour clock to a 0 to 23 hour: 3 PM has AM_PM 1 and HOUR 3, giving
            // 15, while noon has HOUR 0 and gives 12.
            int now = 0;
            Calendar calendar = Calendar.getInstance();
            if (calendar.get(Calendar.AM_PM) == 0) {
                now = calendar.get(Calendar.HOUR);
            } else {
                now = calendar.get(Calendar.HOUR) + 12;
            }
            if (limit <= 0) {
                if (canExit) {
                    return true;
                }
                // With no stacks left the text depends on the hour: up to 7 names the 08:00
                // refill, up to 15 the 16:00 refill, later hours a done-for-today message; confirm
                // closes the screen and cancel keeps it open.
                DialogUtil.showExitRankingInTenDialog(
                        this,
                        "我知道了",
                        now <= 7 ? "<font color=\"#6E6F8F\">今日08:00</font>会新增新的可垒楼层<br/><br/><font color=\"#6E6F8F\">今日垒满三场必得兑换资格</font>" :
                                now <= 15 ? "<font color=\"#6E6F8F\">今日16:00</font>会新增新的可垒楼层<br/><br/><font color=\"#6E6F8F\">今日垒满三场必得兑换资格</font>" :
                                        "超级棒！今日楼层全部垒满<br/><br/><font color=\"#6E6F8F\">连续垒满5日必得兑换资格</font>",
                        false,
                        new ExitRankingInTenDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }
                );
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Performs one stack when allowed: nothing once the session has ended; with takeCount above
     * zero it plays reward video 66 and stacks; with takeCount 0 but limit above zero it plays the
     * video, asks the server for a stack through addJump and stacks if one is granted; otherwise
     * it shows when stacks refill.
     */
    private void actionRanking() {
        if (status == 2 || status == 3) {
            return;
        }
        if (takeCount > 0) {
            MediaPlayerUtil.showRewardVideoAd(
                    RankingActivity.this,
                    66,
                    new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            reportWatchRewardVideoOnce();
                            addRank();
                            // The "ranking_once" statistics event is sent once per install,
                            // guarded by the SpCached flag of the same name.
                            if (!SpCached.isCached("ranking_once")) {
                                StatisticsHelper.onEventObject(RankingActivity.this, "ranking_once");
                                SpCached.saveCached("ranking_once");
                            }
                        }
                    }
            );
        } else if (limit > 0) {
            MediaPlayerUtil.showRewardVideoAd(
                    RankingActivity.this,
                    66,
                    new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            reportWatchRewardVideoOnce();
                            // takeCount is read again at reward time, so a count that became
                            // positive while the video played skips the addJump request.
                            if (takeCount == 0) {
                                RankingModel.getInstance().addJump(
                                        RankingActivity.this,
                                        mId,
                                        new CommonCallBack<NewRankingBean>() {
                                            @Override
                                            public void onCallBack(NewRankingBean result) {
                                                // takeCount is taken from the addJump answer, and
                                                // addRank runs only when the server actually granted
                                                // stacks.
                                                takeCount = result.getTakeCount();
                                                if (takeCount > 0) {
                                                    addRank();
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                            }
                                        }
                                );
                            }
                        }
                    }
            );
        } else {
            Calendar calendar = Calendar.getInstance();
            int hour = 0;
            if (calendar.get(Calendar.AM_PM) == 0) {
                hour = calendar.get(Calendar.HOUR);
            } else {
                hour = calendar.get(Calendar.HOUR) + 12;
            }
            // Same hour buckets as checkBack: up to 7 names today 08:00, up to 15 today 16:00,
            // later hours the next day 00:00.
            if (hour <= 7) {
                DialogUtil.showRankingTimeOutDialog(
                        this,
                        "啊噢~<br/>本时段的垒楼次数已经用完咯<br/><b><font color=\"#6E6F8F\">今日08:00</font></b>会再次刷新垒楼次数<br/>记得来保卫名次噢~",
                        "确定");
            } else if (hour <= 15) {
                DialogUtil.showRankingTimeOutDialog(
                        this,
                        "啊噢~<br/>本时段的垒楼次数已经用完咯<br/><b><font color=\"#6E6F8F\">今日16:00</font></b>会再次刷新垒楼次数<br/>记得来保卫名次噢~",
                        "确定");
            } else {
                DialogUtil.showRankingTimeOutDialog(
                        this,
                        "啊噢~<br/>本时段的垒楼次数已经用完咯<br/><b><font color=\"#6E6F8F\">次日00:00</font></b>会再次刷新垒楼次数<br/>记得来保卫名次噢~",
                        "确定");
            }
        }
    }

    /**
     * Countdown or day count of the puzzle fragment offer filled by getExchangeFragment.
     */
    @BindView(R.id.tv_draw_fragment)
    TextView tvDrawFragment;
    private CountDownTimerSupport timer;
    /**
     * Per-second countdown created in getExchangeFragment when less than a day is left; stopped in
     * onFinish and in onDestroy.
     */
    private CountDownTimerSupport timerFragment;
    @BindView(R.id.tv_prize_num)
    TextView tvPrizeNum;

    /**
     * Queries the draw count for pid and the mapped category; a count above 0 stops and hides the
     * go-draw animation, while 0 or less starts and shows it.
     */
    private void initDrawCount() {
        String category = type == 8 ? "2" : type == 9 ? "3" : "1";
        FragmentModel.getInstance().getUserDrawCount(
                this,
                String.valueOf(pid),
                category,
                new CommonCallBack<DrawCountBean>() {
                    @Override
                    public void onCallBack(DrawCountBean result) {
                        if (result.getCount() > 0) {
                            svgaGoDraw.stopAnimation();
                            svgaGoDraw.setVisibility(View.GONE);
                        } else {
                            svgaGoDraw.startAnimation();
                            svgaGoDraw.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                }
        );
    }

    /**
     * Shows the puzzle offer by its remaining milliseconds: more than one day shows whole days,
     * between zero and one day runs a per-second countdown, anything else hides both views.
     */
    private void getExchangeFragment() {
        String category = type == 8 ? "2" : type == 9 ? "3" : "1";
        FragmentModel.getInstance().getExchangeFragment(
                this,
                String.valueOf(pid),
                category,
                new CommonCallBack<FragmentBean>() {
                    @Override
                    public void onCallBack(FragmentBean result) {
                        if (result == null) return;
                        if (timer == null) {
                            if (result.getCountDown() > 86400000L) {
                                // Example: 200000000 ms becomes 200000000 / 1000 / 60 / 60 / 24,
                                // which floors to 2, so the text shows 2 days.
                                tvDrawFragment.setText("剩余天数:" + (int) Math.floor(result.getCountDown() / 1000 / 60 / 60 / 24) + "天");
                                tvDrawFragment.setVisibility(View.VISIBLE);
                                svgaPuzzlePiece.setVisibility(View.VISIBLE);
                            } else if (result.getCountDown() < 86400000L && result.getCountDown() > 0) {
                                tvDrawFragment.setVisibility(View.VISIBLE);
                                svgaPuzzlePiece.setVisibility(View.VISIBLE);
                                timerFragment = new CountDownTimerSupport(result.getCountDown(), 1000);
                                timerFragment.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Example: 3725000 ms left is 3725 s, shown as 01:02:05.
                                        tvDrawFragment.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, millisUntilFinished / 1000 % 3600 / 60, millisUntilFinished / 1000 % 3600 % 60));
                                    }

                                    @Override
                                    public void onFinish() {
                                        timerFragment.stop();
                                        tvDrawFragment.setVisibility(View.GONE);
                                        svgaPuzzlePiece.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onCancel() {
                                        super.onCancel();
                                    }
                                });
                                timerFragment.start();
                            } else {
                                // Views are null-checked here because this answer can arrive after
                                // they are no longer available.
                                if (tvDrawFragment != null)
                                    tvDrawFragment.setVisibility(View.GONE);
                                if (svgaPuzzlePiece != null)
                                    svgaPuzzlePiece.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Only runs for a real id, above 0. Statuses 1 and 2 store the card id with a coloured or grey
     * icon, status 3 only greys the icon, and other statuses leave the icon and cardId unchanged
     * while rushCardStatus still takes the new value.
     */
    private void getRushCard() {
        if (mId > 0) {
            RankingModel.getInstance().getRushCard(this, String.valueOf(mId), new CommonCallBack<RushCardBean>() {
                @Override
                public void onCallBack(RushCardBean result) {
                    rushCardStatus = result.getStatus();
                    switch (result.getStatus()) {
                        case 1: {
                            ivRushCard.setImageResource(R.mipmap.ic_my_rank_rush_card);
                            cardId = result.getSprintCard().getId();
                            break;
                        }
                        case 2: {
                            ivRushCard.setImageResource(R.mipmap.ic_my_rank_rush_card_gray);
                            cardId = result.getSprintCard().getId();
                            break;
                        }
                        case 3: {
                            ivRushCard.setImageResource(R.mipmap.ic_my_rank_rush_card_gray);
                            break;
                        }
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Loads the ranking and renders everything from it. isRefresh true carries online flags from
     * itemList; false draws them at random and, for a running session, starts the three-minute
     * poll and may open the guide. Afterwards it fills the podium and the list, scrolls to the
     * user's row and reloads the prize box and draw entry.
     */
    private void getRankInfo(boolean isRefresh) {
        RankingModel.getInstance().getRankingList(
                this,
                mId,
                new CommonCallBack<NewRankingBean>() {
                    @Override
                    public void onCallBack(NewRankingBean result) {
                        if (result == null) {
                            return;
                        }

                        img = result.getImg();
                        //设置奖品名称
                        if (!TextUtils.isEmpty(result.getName())) {
                            mExchangeName.setText("奖品:" + result.getName());
                        } else {
                            mExchangeName.setText("奖品:未知");
                        }

                        // The jump info is the user's own row; both floor counters are set to its
                        // count, so a crossing of 20 is only detected by later stacks.
                        if (result.getJumpInfo() != null) {
                            NewRankingBean.JumpInfo item = result.getJumpInfo();

                            tvMyNum.setText("NO." + item.getPosition());

                            ImageUtils.loadCornersImage(ivMyIcon, item.getImg(), 8);

                            beforeRankingCount = item.getCount();
                            tvMyCount.setText(beforeRankingCount + "");
                            //只显示竞技前10
                            if (result.getList().size() > 10) {
                                // Only the entry at index 10 is removed, so a list of exactly 11
                                // entries ends with ranks 1 to 10.
                                result.getList().remove(10);
                            }
                            position = item.getPosition();
                            afterRankingCount = beforeRankingCount;
                        }
                        // Statuses 2 and 3 end the session: stacking controls go away and all
                        // online flags are cleared; only status 2 also claims the reward.
                        status = result.getStatus();
                        if (status == 3 || status == 2) {
                            freshFinshStatus();
                            //结束
                            for (int i = 0; i < result.getList().size(); i++) {
                                NewRankingBean.Item item = result.getList().get(i);
                                item.setOnline(false);
                            }

                            itemList.clear();
                            itemList.addAll(result.getList());

                            String orderId = String.valueOf(result.getId());

                            if (status == 2) {
                                // The reward result decides the dialog: rank above 10 with
                                // integral 0 or more shows the result dialog, rank 10 or better
                                // with draws left shows the end animation that leads to the draw
                                // screen.
                                RankingModel.getInstance().receiveReward(
                                        RankingActivity.this,
                                        orderId,
                                        String.valueOf(result.getType()),
                                        new CommonCallBack<RankingResultBean>() {
                                            @Override
                                            public void onCallBack(RankingResultBean result) {
                                                if (result != null) {
                                                    if (result.getRanking() > 10 && result.getGetIntegral() >= 0) {
                                                        DialogUtil.showRankingResultDialog(
                                                                RankingActivity.this,
                                                                String.valueOf(result.getRanking()),
                                                                result.getGetIntegral(),
                                                                result.getHasSpringCard());
                                                    } else if (result.getRanking() <= 10 && result.getDrawCount() > 0) {
                                                        initSVGA(result.getRanking() + "", result.getDrawCount() + "");
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                            }
                                        }
                                );

                            }
                        } else {

                            /*此处最好逻辑仅仅在线上对比*/
                            if (isRefresh) {
                                // Entries are matched by name and id; an entry whose floor count
                                // grew since the last snapshot is marked online, and an unchanged
                                // one keeps its previous flag.
                                for (int i = 0; i < itemList.size(); i++) {
                                    NewRankingBean.Item itemTemp = itemList.get(i);
                                    for (int j = 0; j < result.getList().size(); j++) {
                                        NewRankingBean.Item itemTemp2 = result.getList().get(j);

                                        if (itemTemp.getName().equals(itemTemp2.getName()) && itemTemp.getId() == itemTemp2.getId()) {
                                            if (result.getList().get(i).getName().equals("我") && SpUser.getUserInfo().getUid().equals(result.getList().get(i).getId() + "")) {
                                                result.getList().get(i).setOnline(true);
                                            } else if (itemTemp2.getCount() > itemTemp.getCount()) {
                                                //之前是no数值小 现在成为no数值大 上线了
                                                result.getList().get(j).setOnline(true);
                                            } else {
                                                //状态不变
                                                result.getList().get(j).setOnline(itemTemp.isOnline());
                                            }
                                        }
                                    }
                                }
                            } else {
                                // First load after resume: each entry other than the user's own
                                // row, named "我" with a matching uid, gets a random online flag.
                                Random random = new Random();
                                for (int i = 0; i < result.getList().size(); i++) {
                                    if (result.getList().get(i).getName().equals("我") && SpUser.getUserInfo().getUid().equals(result.getList().get(i).getId() + "")) {
                                        result.getList().get(i).setOnline(true);
                                    } else {
                                        boolean online = random.nextBoolean();
                                        result.getList().get(i).setOnline(online);
                                    }
                                }
                            }
                            itemList.clear();
                            itemList.addAll(result.getList());

                            tvOrder.setVisibility(View.VISIBLE);
                            ivRushCard.setVisibility(View.VISIBLE);
                            // arg1 carries seconds left. Earlier messages are removed first so a
                            // single countdown chain ticks, and the first tick comes one second
                            // later. For example 90061000 ms becomes 90061 s, shown as 25:01:01.
                            Message message = mHandler.obtainMessage();
                            message.arg1 = result.getCountDown() / 1000;//倒计时
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendMessageDelayed(message, 1000);
                            nowTime = message.arg1;

                            // Under 86400 s is the final day: the help button and helper list
                            // appear, and the final-day notice shows once per session number, as
                            // checked through SpNotice.
                            if (nowTime < 86400) {
                                //24小时显示
                                tvOnclickHelp.setVisibility(View.VISIBLE);
                                ivRankRush.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);

                                tvHelpList.setVisibility(View.VISIBLE);
                                if (status != 3) {
                                    //弹窗暴击提醒
                                    if (!SpNotice.isRanking24HourNoticed(result.getNum())) {
                                        DialogUtil.showRankingRushDialog(
                                                RankingActivity.this,
                                                "冲刺阶段",
                                                "恭喜用户进入本场次的最后24小时。" +
                                                        " 将为你开启好友助力获得无限垒楼模式。" +
                                                        " 祝你可以挺进前十获得兑换奖品。",
                                                "确定",
                                                result.getNum());
                                    }
                                }
                            } else {
                                tvHelpList.setVisibility(View.INVISIBLE);
                                ivRankRush.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);
                                tvOnclickHelp.setVisibility(View.GONE);
                            }

                            // takeCount and limit from this load decide what the next stack
                            // attempt and checkBack do.
                            takeCount = result.getTakeCount();
                            limit = result.getLimit();
                            tvRankTakeCount.setVisibility(View.VISIBLE);
                            tvOnclickRush.setVisibility(View.VISIBLE);
                            if (limit > 0) {
                                ivRushFinger.setVisibility(View.VISIBLE);
                                tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                            } else {
                                ivRushFinger.setVisibility(View.GONE);
                                int now = 0;
                                Calendar calendar = Calendar.getInstance();
                                if (calendar.get(Calendar.AM_PM) == 0) {
                                    now = calendar.get(Calendar.HOUR);
                                } else {
                                    now = calendar.get(Calendar.HOUR) + 12;
                                }
                                if (now <= 7) {
                                    tvRankTakeCount.setText("次数将在今日08:00刷新");
                                } else if (now <= 15) {
                                    tvRankTakeCount.setText("次数将在今日16:00刷新");
                                } else {
                                    tvRankTakeCount.setText("次数将在次日00:00刷新");
                                }
                            }

                            // Only a plain load starts the poll, so each onResume starts it again.
                            // The guide opens only if it was never completed and more than a day
                            // is left.
                            if (!isRefresh) {
                                //定时刷新在线状态
                                checkOnline();
                                if (!SpGuide.isGuideRanking() && nowTime > 86400) {
                                    //引导垒楼
                                    guide();
                                }
                            }
                        }

                        // The podium reads indexes 0, 1 and 2, so the list must hold at least
                        // three entries. The user's slot shows its marker only while the session
                        // runs; other slots follow their online flag.
                        NewRankingBean.Item item = result.getList().get(0);
                        ImageUtils.loadCornersImage(mFirstIcon, item.getImg(), 8);
                        tvFirstName.setText(item.getName());
                        tvFirstCount.setText("楼层:" + item.getCount());
                        if (item.getName().equals("我")) {
                            if (status != 3 && status != 2) {
                                ivOnlineFirst.setVisibility(View.VISIBLE);
                            } else {
                                ivOnlineFirst.setVisibility(View.GONE);
                            }
                        } else {
                            if (item.isOnline()) {
                                ivOnlineFirst.setVisibility(View.VISIBLE);
                            } else {
                                ivOnlineFirst.setVisibility(View.GONE);
                            }
                        }


                        NewRankingBean.Item item2 = result.getList().get(1);
                        ImageUtils.loadCornersImage(mSecondIcon, item2.getImg(), 8);
                        tvSecondName.setText(item2.getName());
                        tvSecondCount.setText("楼层:" + item2.getCount());

                        if (item2.getName().equals("我")) {
                            if (status != 3 && status != 2) {
                                ivOnlineSecond.setVisibility(View.VISIBLE);
                            } else {
                                ivOnlineSecond.setVisibility(View.GONE);
                            }
                        } else {
                            if (item2.isOnline()) {
                                ivOnlineSecond.setVisibility(View.VISIBLE);
                            } else {
                                ivOnlineSecond.setVisibility(View.GONE);
                            }
                        }


                        NewRankingBean.Item item3 = result.getList().get(2);
                        ImageUtils.loadCornersImage(mThirdIcon, item3.getImg(), 8);
                        tvThirdName.setText(item3.getName());
                        tvThirdCount.setText("楼层:" + item3.getCount());

                        if (item3.getName().equals("我")) {
                            if (status != 3 && status != 2) {
                                ivOnlineThird.setVisibility(View.VISIBLE);
                            } else {
                                ivOnlineThird.setVisibility(View.GONE);
                            }
                        } else {
                            if (item3.isOnline()) {
                                ivOnlineThird.setVisibility(View.VISIBLE);
                            } else {
                                ivOnlineThird.setVisibility(View.GONE);
                            }
                        }

                        // type is set after the ended branch, which already used result.getType()
                        // directly for the reward claim.
                        type = result.getType();

                        // Removing the first element three times drops ranks 1 to 3, leaving ranks
                        // 4 onward for the adapter.
                        result.getList().remove(0);
                        result.getList().remove(0);
                        result.getList().remove(0);
                        rankingListAdapter.setNewData(result.getList());

                        // The list must still hold an entry after the three removals; its last row
                        // gives lastCount for checkBack.
                        lastCount = result.getList().get(result.getList().size() - 1).getCount();

                        sessionNum = result.getNum();
                        mTvTitleName.setText(sessionNum);
                        // Ranks 4 to 10 map to adapter rows 0 to 6, so rank 6 scrolls to row 2;
                        // ranks outside that range scroll the page to the top.
                        if (result.getJumpInfo() != null) {
                            if (position <= 10 && position >= 4) {
                                timerScroll(position - 4);
                            } else {
                                scrollViewMain.scrollTo(0, 0);
                            }
                        }
                        finishRefresh();

                        // The prize box and draw entry are reloaded only after the counters and
                        // type from this load are set, because both read them.
                        initFloatBox();
                        initDrawCount();
                    }

                    @Override
                    public void onError() {
                        finishRefresh();
                    }
                });
    }

    /**
     * Puts the screen in its ended state: takeCount and limit become -1, the stacking controls and
     * order button are hidden, the help button stays visible but no longer reacts, and the adapter
     * switches to its end display. The countdown handler calls it when time runs out.
     */
    private void freshFinshStatus() {
        takeCount = -1;
        limit = -1;

        rlBottomRush.setVisibility(View.GONE);
        tvRankTakeCount.setVisibility(View.GONE);
        tvOnclickRush.setVisibility(View.GONE);
        tvOnclickHelp.setVisibility(View.VISIBLE);
        tvOnclickHelp.setClickable(false);
        tvOrder.setVisibility(View.GONE);
        tvHelpList.setVisibility(View.VISIBLE);
        ivRushCard.setVisibility(View.GONE);
        rankingListAdapter.rankingEnd();
    }

    /**
     * End-of-session animation dialog with the draw count and rank texts; its callback opens the
     * draw screen for pid, mId and type.
     */
    private void initSVGA(String ranking, String drawCount) {
        DialogUtil.showSvgaRankingEndDialog(this, "ranking_end.svga", drawCount, ranking, () -> {
            //前往抽奖
            FragmentDrawActivity.start(this, pid, mId, type);
        });
    }


    /**
     * Sends one stack with jumpRanking and, once it answers, fetches the list again and renders
     * it. Unlike getRankInfo it compares the new rank with position to choose a rank-up dialog, a
     * podium animation or a plain floor animation, and it raises the 20-floor prize when the count
     * crosses 20.
     */
    private void addRank() {
        RankingModel.getInstance().jumpRanking(this, mId, new CommonCallBack<NewRankingBean>() {
            @Override
            public void onCallBack(NewRankingBean result) {
                if (result == null) {
                    return;
                }
                RankingModel.getInstance().getRankingList(
                        RankingActivity.this,
                        mId,
                        new CommonCallBack<NewRankingBean>() {
                            @Override
                            public void onCallBack(NewRankingBean result) {
                                if (result == null) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(result.getName())) {
                                    mExchangeName.setText("奖品:" + result.getName());
                                } else {
                                    mExchangeName.setText("奖品:未知");
                                }

                                if (result.getJumpInfo() != null) {
                                    NewRankingBean.JumpInfo item = result.getJumpInfo();

                                    tvMyNum.setText("NO." + item.getPosition());

                                    ImageUtils.loadCornersImage(ivMyIcon, item.getImg(), 8);

                                    afterRankingCount = item.getCount();
                                    tvMyCount.setText(afterRankingCount + "");

                                    // Example: 18 floors before and 21 after sets isBefore;
                                    // beforeRankingCount then takes the new count, so the next
                                    // stack does not trigger it again.
                                    if (afterRankingCount >= 20 && beforeRankingCount < 20) {
                                        isBefore = true;
                                    }
                                    beforeRankingCount = afterRankingCount;

                                    // Climbing within ranks 4 to 10 shows the rank-up dialog
                                    // against the entry at list index equal to the new rank, which
                                    // is the row just below the user, for example rank 6 compares
                                    // with index 6, the rank 7 entry. The scroll waits for the
                                    // dialog's callback.
                                    if (item.getPosition() <= 10 && item.getPosition() >= 4) {
                                        if (position > item.getPosition()) {
                                            DialogUtil.showRankingUpDialog(
                                                    RankingActivity.this,
                                                    result.getJumpInfo().getImg(),
                                                    result.getList().get(item.getPosition()).getImg(),
                                                    item.getPosition() + "",
                                                    result.getList().get(item.getPosition()).getPosition() + "",
                                                    "我",
                                                    result.getList().get(item.getPosition()).getName(),
                                                    item.getCount() + "",
                                                    result.getList().get(item.getPosition()).getCount() + "",
                                                    () -> timerScroll(result.getJumpInfo().getPosition() - 4));
                                        } else {
                                            // No climb: the floor animation plays, and when 20 was
                                            // just crossed it chains the prize dialog and clears
                                            // isBefore.
                                            if (isBefore) {
                                                isBefore = false;
                                                showRankOne(true);
                                            } else
                                                showRankOne(false);
                                            timerScroll(result.getJumpInfo().getPosition() - 4);
                                        }
                                    } else if (item.getPosition() <= 3) {
                                        // Reaching the podium scrolls to the top; a climb plays a
                                        // one-shot MyAnimation on that slot's container and starts
                                        // its SVGA.
                                        scrollViewMain.scrollTo(0, 0);
                                        if (position > item.getPosition()) {
                                            switch (item.getPosition()) {
                                                case 1:
                                                    MyAnimation anim = new MyAnimation();
                                                    anim.setRepeatCount(0);
                                                    clRankingFirst.startAnimation(anim);
                                                    svgaFirst.startAnimation();
                                                    break;
                                                case 2:
                                                    MyAnimation anim1 = new MyAnimation();
                                                    anim1.setRepeatCount(0);
                                                    clRankingSecond.startAnimation(anim1);
                                                    svgaSecond.startAnimation();
                                                    break;
                                                case 3:
                                                    MyAnimation anim2 = new MyAnimation();
                                                    anim2.setRepeatCount(0);
                                                    clRankingThird.startAnimation(anim2);
                                                    svgaThird.startAnimation();
                                                    break;
                                            }
                                        } else {
                                            if (isBefore) {
                                                isBefore = false;
                                                showRankOne(true);
                                            } else
                                                showRankOne(false);
                                        }
                                    } else {
                                        if (isBefore) {
                                            isBefore = false;
                                            showRankOne(true);
                                        } else
                                            showRankOne(false);
                                    }
                                    // The entry below the top ten is dropped only now, after the
                                    // rank-up dialog has read it as the one a rank-10 user overtook.
                                    if (result.getList().size() > 10) {
                                        result.getList().remove(10);
                                    }
                                    // Only the climb branches leave isBefore set, because the
                                    // others cleared it when calling showRankOne(true), so this
                                    // shows the prize dialog for climbs.
                                    if (isBefore) {
                                        isBefore = false;
                                        showRanking20PrizeDialog();
                                    }
                                    // position is overwritten only after every comparison above,
                                    // because those comparisons need the previous rank.
                                    position = item.getPosition();
                                }
                                // Same end handling as getRankInfo: statuses 2 and 3 clear online
                                // flags, and status 2 claims the reward, whose dialog here gets
                                // labelled rank and draw texts.
                                status = result.getStatus();
                                if (status == 3 || status == 2) {
                                    freshFinshStatus();
                                    //结束
                                    for (int i = 0; i < result.getList().size(); i++) {
                                        NewRankingBean.Item item = result.getList().get(i);
                                        item.setOnline(false);
                                    }
                                    itemList.clear();
                                    itemList.addAll(result.getList());
                                    if (status == 2) {

                                        RankingModel.getInstance().receiveReward(
                                                RankingActivity.this,
                                                String.valueOf(result.getId()),
                                                String.valueOf(result.getType()),
                                                new CommonCallBack<RankingResultBean>() {
                                                    @Override
                                                    public void onCallBack(RankingResultBean result) {
                                                        if (result != null) {
                                                            if (result.getRanking() > 10 && result.getGetIntegral() >= 0) {
                                                                DialogUtil.showRankingResultDialog(
                                                                        RankingActivity.this,
                                                                        String.valueOf(result.getRanking()),
                                                                        result.getGetIntegral(),
                                                                        result.getHasSpringCard());
                                                            } else if (result.getRanking() <= 10 && result.getDrawCount() > 0) {
                                                                initSVGA("本场名次:" + result.getRanking(), "获得抽奖次数:" + result.getDrawCount());
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError() {
                                                    }
                                                }
                                        );

                                    }
                                } else {
                                    /*此处最好逻辑仅仅在线上对比*/
                                    for (int i = 0; i < itemList.size(); i++) {
                                        NewRankingBean.Item itemTemp = itemList.get(i);
                                        for (int j = 0; j < result.getList().size(); j++) {
                                            NewRankingBean.Item itemTemp2 = result.getList().get(j);

                                            if (itemTemp.getName().equals(itemTemp2.getName()) && itemTemp.getId() == itemTemp2.getId()) {
                                                if (result.getList().get(i).getName().equals("我") && SpUser.getUserInfo().getUid().equals(result.getList().get(i).getId() + "")) {
                                                    result.getList().get(i).setOnline(true);
                                                } else if (itemTemp2.getCount() > itemTemp.getCount()) {
                                                    //之前是no数值小 现在成为no数值大 上线了
                                                    result.getList().get(j).setOnline(true);
                                                } else {
                                                    //状态不变
                                                    result.getList().get(j).setOnline(itemTemp.isOnline());
                                                }
                                            }
                                        }
                                    }
                                    itemList.clear();
                                    itemList.addAll(result.getList());

                                    tvOrder.setVisibility(View.VISIBLE);
                                    ivRushCard.setVisibility(View.VISIBLE);
                                    // The countdown chain is restarted from this answer's value.
                                    Message message = mHandler.obtainMessage();
                                    message.arg1 = result.getCountDown() / 1000;//倒计时
                                    mHandler.removeCallbacksAndMessages(null);
                                    mHandler.sendMessageDelayed(message, 1000);
                                    nowTime = message.arg1;

                                    if (nowTime < 86400) {
                                        //24小时显示
                                        tvOnclickHelp.setVisibility(View.VISIBLE);
                                        ivRankRush.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);
                                        tvHelpList.setVisibility(View.VISIBLE);
                                        if (status != 3) {
                                            //弹窗暴击提醒
                                            if (!SpNotice.isRanking24HourNoticed(result.getNum())) {
                                                DialogUtil.showRankingRushDialog(
                                                        RankingActivity.this,
                                                        "冲刺阶段",
                                                        "恭喜用户进入本场次的最后24小时。" +
                                                                " 将为你开启好友助力获得无限垒楼模式。" +
                                                                " 祝你可以挺进前十获得兑换奖品。",
                                                        "确定",
                                                        result.getNum());
                                            }
                                        }
                                    } else {
                                        tvHelpList.setVisibility(View.INVISIBLE);
                                        ivRankRush.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);
                                        tvOnclickHelp.setVisibility(View.GONE);
                                    }

                                    takeCount = result.getTakeCount();
                                    limit = result.getLimit();
                                    tvRankTakeCount.setVisibility(View.VISIBLE);
                                    tvOnclickRush.setVisibility(View.VISIBLE);
                                    if (limit > 0) {
                                        ivRushFinger.setVisibility(View.VISIBLE);
                                        tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                                    } else {
                                        ivRushFinger.setVisibility(View.GONE);
                                        int now = 0;
                                        Calendar calendar = Calendar.getInstance();
                                        if (calendar.get(Calendar.AM_PM) == 0) {
                                            now = calendar.get(Calendar.HOUR);
                                        } else {
                                            now = calendar.get(Calendar.HOUR) + 12;
                                        }
                                        if (now <= 7) {
                                            tvRankTakeCount.setText("次数将在今日08:00刷新");
                                        } else if (now <= 15) {
                                            tvRankTakeCount.setText("次数将在今日16:00刷新");
                                        } else {
                                            tvRankTakeCount.setText("次数将在次日00:00刷新");
                                        }
                                    }
                                }

                                NewRankingBean.Item item = result.getList().get(0);
                                ImageUtils.loadCornersImage(mFirstIcon, item.getImg(), 8);
                                tvFirstName.setText(item.getName());
                                tvFirstCount.setText("楼层:" + item.getCount());
                                if (item.getName().equals("我")) {
                                    if (status != 3 && status != 2) {
                                        ivOnlineFirst.setVisibility(View.VISIBLE);
                                    } else {
                                        ivOnlineFirst.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (item.isOnline()) {
                                        ivOnlineFirst.setVisibility(View.VISIBLE);
                                    } else {
                                        ivOnlineFirst.setVisibility(View.GONE);
                                    }
                                }


                                NewRankingBean.Item item2 = result.getList().get(1);
                                ImageUtils.loadCornersImage(mSecondIcon, item2.getImg(), 8);
                                tvSecondName.setText(item2.getName());
                                tvSecondCount.setText("楼层:" + item2.getCount());

                                if (item2.getName().equals("我")) {
                                    if (status != 3 && status != 2) {
                                        ivOnlineSecond.setVisibility(View.VISIBLE);
                                    } else {
                                        ivOnlineSecond.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (item2.isOnline()) {
                                        ivOnlineSecond.setVisibility(View.VISIBLE);
                                    } else {
                                        ivOnlineSecond.setVisibility(View.GONE);
                                    }
                                }


                                NewRankingBean.Item item3 = result.getList().get(2);
                                ImageUtils.loadCornersImage(mThirdIcon, item3.getImg(), 8);
                                tvThirdName.setText(item3.getName());
                                tvThirdCount.setText("楼层:" + item3.getCount());

                                if (item3.getName().equals("我")) {
                                    if (status != 3 && status != 2) {
                                        ivOnlineThird.setVisibility(View.VISIBLE);
                                    } else {
                                        ivOnlineThird.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (item3.isOnline()) {
                                        ivOnlineThird.setVisibility(View.VISIBLE);
                                    } else {
                                        ivOnlineThird.setVisibility(View.GONE);
                                    }
                                }


                                // The render ends with the prize box reload; the draw entry and
                                // refresh spinner are left as they were.
                                type = result.getType();
                                result.getList().remove(0);
                                result.getList().remove(0);
                                result.getList().remove(0);
                                rankingListAdapter.setNewData(result.getList());

                                lastCount = result.getList().get(result.getList().size() - 1).getCount();
                                initFloatBox();

                            }

                            @Override
                            public void onError() {
                            }
                        }
                );
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends the card id stored by getRushCard for the current entry; only an answer that carries
     * the user's row opens the result animation.
     */
    private void useRushCard() {
        if (mId > 0) {
            RankingModel.getInstance().useRushCard(
                    this,
                    String.valueOf(mId),
                    String.valueOf(cardId),
                    new CommonCallBack<NewRankingBean>() {
                        @Override
                        public void onCallBack(NewRankingBean result) {
                            if (result == null) {
                                return;
                            }

                            if (result.getJumpInfo() != null) {
                                initSVGARushResult(result);
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    }
            );
        }
    }

    /**
     * The floors gained are the new count minus the number shown in tvMyCount, for example 62 - 35
     * = 27. The dialog's callback then applies the answer to the screen as the other renders do.
     */
    private void initSVGARushResult(NewRankingBean result) {
        DialogUtil.showSvgaUseRushCardDialog(
                this,
                "ranking_rush_result.svga",
                result.getJumpInfo().getCount() - Integer.parseInt(tvMyCount.getText().toString()),
                result.getJumpInfo().getPosition(),
                () -> {
                    //刷新界面
                    if (result.getJumpInfo() != null) {
                        NewRankingBean.JumpInfo item = result.getJumpInfo();

                        tvMyNum.setText("NO." + item.getPosition());

                        ImageUtils.loadCornersImage(ivMyIcon, item.getImg(), 8);

                        afterRankingCount = item.getCount();
                        tvMyCount.setText(afterRankingCount + "");
                        // A rush that crosses 20 floors opens the prize dialog directly, without
                        // the floor animation used in addRank.
                        if (afterRankingCount >= 20 && beforeRankingCount < 20) {
                            showRanking20PrizeDialog();
                        }
                        beforeRankingCount = afterRankingCount;
                        //只显示竞技前10
                        if (result.getList().size() > 10) {
                            result.getList().remove(10);
                        }
                        position = item.getPosition();
                    }

                    // The answer's own status is not read; the ended branch depends on the status
                    // kept from the last load.
                    if (status == 3 || status == 2) {
                        freshFinshStatus();
                        //结束
                        for (int i = 0; i < result.getList().size(); i++) {
                            NewRankingBean.Item item = result.getList().get(i);
                            item.setOnline(false);
                        }

                        itemList.clear();
                        itemList.addAll(result.getList());

                    } else {

                        /*此处最好逻辑仅仅在线上对比*/
                        for (int i = 0; i < itemList.size(); i++) {
                            NewRankingBean.Item itemTemp = itemList.get(i);
                            for (int j = 0; j < result.getList().size(); j++) {
                                NewRankingBean.Item itemTemp2 = result.getList().get(j);

                                if (itemTemp.getName().equals(itemTemp2.getName()) && itemTemp.getId() == itemTemp2.getId()) {
                                    if (result.getList().get(i).getName().equals("我") && SpUser.getUserInfo().getUid().equals(result.getList().get(i).getId() + "")) {
                                        result.getList().get(i).setOnline(true);
                                    } else if (itemTemp2.getCount() > itemTemp.getCount()) {
                                        //之前是no数值小 现在成为no数值大 上线了
                                        result.getList().get(j).setOnline(true);
                                    } else {
                                        //状态不变
                                        result.getList().get(j).setOnline(itemTemp.isOnline());
                                    }
                                }
                            }
                        }
                        itemList.clear();
                        itemList.addAll(result.getList());

                        takeCount = result.getTakeCount();
                        limit = result.getLimit();
                        tvRankTakeCount.setVisibility(View.VISIBLE);
                        tvOnclickRush.setVisibility(View.VISIBLE);

                        // The final-day layout is chosen from nowTime kept by the countdown
                        // handler, since this answer's countdown is not read.
                        if (nowTime < 86400) {
                            tvHelpList.setVisibility(View.VISIBLE);
                            tvOnclickHelp.setVisibility(View.VISIBLE);
                            ivRankRush.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);
                        } else {
                            tvHelpList.setVisibility(View.INVISIBLE);
                            tvOnclickHelp.setVisibility(View.GONE);
                            ivRankRush.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);
                        }

                        if (limit > 0) {
                            ivRushFinger.setVisibility(View.VISIBLE);
                            tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                        } else {
                            ivRushFinger.setVisibility(View.GONE);
                            int now = 0;
                            Calendar calendar = Calendar.getInstance();
                            if (calendar.get(Calendar.AM_PM) == 0) {
                                now = calendar.get(Calendar.HOUR);
                            } else {
                                now = calendar.get(Calendar.HOUR) + 12;
                            }
                            if (now <= 7) {
                                tvRankTakeCount.setText("次数将在今日08:00刷新");
                            } else if (now <= 15) {
                                tvRankTakeCount.setText("次数将在今日16:00刷新");
                            } else {
                                tvRankTakeCount.setText("次数将在次日00:00刷新");
                            }
                        }
                    }

                    NewRankingBean.Item item = result.getList().get(0);
                    ImageUtils.loadCornersImage(mFirstIcon, item.getImg(), 8);
                    tvFirstName.setText(item.getName());
                    tvFirstCount.setText("楼层:" + item.getCount());
                    if (item.getName().equals("我")) {
                        if (status != 3 && status != 2) {
                            ivOnlineFirst.setVisibility(View.VISIBLE);
                        } else {
                            ivOnlineFirst.setVisibility(View.GONE);
                        }
                    } else {
                        if (item.isOnline()) {
                            ivOnlineFirst.setVisibility(View.VISIBLE);
                        } else {
                            ivOnlineFirst.setVisibility(View.GONE);
                        }
                    }


                    NewRankingBean.Item item2 = result.getList().get(1);
                    ImageUtils.loadCornersImage(mSecondIcon, item2.getImg(), 8);
                    tvSecondName.setText(item2.getName());
                    tvSecondCount.setText("楼层:" + item2.getCount());

                    if (item2.getName().equals("我")) {
                        if (status != 3 && status != 2) {
                            ivOnlineSecond.setVisibility(View.VISIBLE);
                        } else {
                            ivOnlineSecond.setVisibility(View.GONE);
                        }
                    } else {
                        if (item2.isOnline()) {
                            ivOnlineSecond.setVisibility(View.VISIBLE);
                        } else {
                            ivOnlineSecond.setVisibility(View.GONE);
                        }
                    }


                    NewRankingBean.Item item3 = result.getList().get(2);
                    ImageUtils.loadCornersImage(mThirdIcon, item3.getImg(), 8);
                    tvThirdName.setText(item3.getName());
                    tvThirdCount.setText("楼层:" + item3.getCount());

                    if (item3.getName().equals("我")) {
                        if (status != 3 && status != 2) {
                            ivOnlineThird.setVisibility(View.VISIBLE);
                        } else {
                            ivOnlineThird.setVisibility(View.GONE);
                        }
                    } else {
                        if (item3.isOnline()) {
                            ivOnlineThird.setVisibility(View.VISIBLE);
                        } else {
                            ivOnlineThird.setVisibility(View.GONE);
                        }
                    }


                    result.getList().remove(0);
                    result.getList().remove(0);
                    result.getList().remove(0);
                    rankingListAdapter.setNewData(result.getList());

                    lastCount = result.getList().get(result.getList().size() - 1).getCount();

                    // Only ranks 4 to 10 scroll to the user's row; other ranks leave the scroll
                    // position alone.
                    if (result.getJumpInfo() != null) {
                        if (position <= 10 && position >= 4) {
                            timerScroll(position - 4);
                        }
                    }
                    // The card is fetched again so its icon turns grey, and the prize box is
                    // rebuilt from the new floor count.
                    getRushCard();
                    initFloatBox();
                }
        );
    }


    private Message mMessage;

    //每秒刷新倒计时，结束后刷新榜单
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tvRankTime != null) {
                tvRankTime.setText(String.format("%02d:%02d:%02d", msg.arg1 / 3600, msg.arg1 % 3600 / 60, msg.arg1 % 3600 % 60));
                mMessage = obtainMessage();
                mMessage.arg1 = --msg.arg1;
                nowTime = --msg.arg1;
                if (mMessage.arg1 <= 0) {
                    tvRankTime.setText("00:00:00");
                    freshFinshStatus();
                    getRankInfo(true);
                    // Remaining messages are cleared so no tick follows the reload; the reload can
                    // start a new chain if the next session is running.
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    return;
                }
                sendMessageDelayed(mMessage, 1000);
            }
        }
    };


    /**
     * Starts a TimerManager loop every 3 minutes, 180000 ms. Later calls fetch the list, carry the
     * online flags and update the podium and rows 4 to 10; the user's row, counters and countdown
     * are left alone. onDestroy cancels the loop.
     */
    private void checkOnline() {
        TimerManager.getInstance()
                .setDelayTime(60 * 3 * 1000)
                .startRecycle(this, () -> {
                    if (!isFirstCheck) {
                        RankingModel.getInstance().getRankingList(
                                this,
                                mId,
                                new CommonCallBack<NewRankingBean>() {
                                    @Override
                                    public void onCallBack(NewRankingBean result) {
                                        if (result == null) {
                                            return;
                                        }

                                        // With no snapshot yet the new list becomes the snapshot
                                        // as it arrives, with the flags the server sent.
                                        if (itemList.size() == 0) {
                                            itemList.addAll(result.getList());
                                        } else {
                                            for (int i = 0; i < itemList.size(); i++) {
                                                NewRankingBean.Item itemTemp = itemList.get(i);
                                                for (int j = 0; j < result.getList().size(); j++) {
                                                    NewRankingBean.Item itemTemp2 = result.getList().get(j);
                                                    if (itemTemp.getName().equals(itemTemp2.getName()) && itemTemp.getId() == itemTemp2.getId()) {
                                                        if (result.getList().get(i).getName().equals("我") && SpUser.getUserInfo().getUid().equals(result.getList().get(i).getId() + "")) {
                                                            result.getList().get(i).setOnline(true);
                                                        } else if (itemTemp2.getCount() > itemTemp.getCount()) {
                                                            //之前是no数值小 现在成为no数值大 上线了
                                                            result.getList().get(j).setOnline(true);
                                                        } else {
                                                            //状态不变
                                                            result.getList().get(j).setOnline(itemTemp.isOnline());
                                                        }
                                                    }
                                                }
                                            }
                                            itemList.clear();
                                            itemList.addAll(result.getList());
                                        }


                                        // The top three stand on the podium below, so the adapter
                                        // lists ranks 4 to 10, as after every other load.
                                        rankingListAdapter.setNewData(new ArrayList<>(result.getList().subList(3, Math.min(result.getList().size(), 10))));
                                        NewRankingBean.Item item = result.getList().get(0);
                                        ImageUtils.loadCornersImage(mFirstIcon, item.getImg(), 8);
                                        tvFirstName.setText(item.getName());
                                        tvFirstCount.setText("楼层:" + item.getCount());
                                        if (item.getName().equals("我")) {
                                            if (status != 3 && status != 2) {
                                                ivOnlineFirst.setVisibility(View.VISIBLE);
                                            } else {
                                                ivOnlineFirst.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (item.isOnline()) {
                                                ivOnlineFirst.setVisibility(View.VISIBLE);
                                            } else {
                                                ivOnlineFirst.setVisibility(View.GONE);
                                            }
                                        }


                                        NewRankingBean.Item item2 = result.getList().get(1);
                                        ImageUtils.loadCornersImage(mSecondIcon, item2.getImg(), 8);
                                        tvSecondName.setText(item2.getName());
                                        tvSecondCount.setText("楼层:" + item2.getCount());


                                        if (item2.getName().equals("我")) {
                                            if (status != 3 && status != 2) {
                                                ivOnlineSecond.setVisibility(View.VISIBLE);
                                            } else {
                                                ivOnlineSecond.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (item2.isOnline()) {
                                                ivOnlineSecond.setVisibility(View.VISIBLE);
                                            } else {
                                                ivOnlineSecond.setVisibility(View.GONE);
                                            }
                                        }


                                        NewRankingBean.Item item3 = result.getList().get(2);
                                        ImageUtils.loadCornersImage(mThirdIcon, item3.getImg(), 8);
                                        tvThirdName.setText(item3.getName());
                                        tvThirdCount.setText("楼层:" + item3.getCount());


                                        if (item3.getName().equals("我")) {
                                            if (status != 3 && status != 2) {
                                                ivOnlineThird.setVisibility(View.VISIBLE);
                                            } else {
                                                ivOnlineThird.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (item3.isOnline()) {
                                                ivOnlineThird.setVisibility(View.VISIBLE);
                                            } else {
                                                ivOnlineThird.setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                }
                        );
                    } else {
                        isFirstCheck = false;
                    }
                });
    }

    /**
     * Shows where to look up the exchange record, then closes the screen.
     */
    private void noFindExchangeInfo() {
        ToastUtil.show("查询不到您的兑奖信息或商品已下架，您可从\"我的\"->\"兑换记录\"查询哦");
        finish();
    }

    /**
     * Entry point: passes the ranking entry id and product id as the two extras read in
     * initLayout.
     */
    public static void start(Context context, int mId, int pid) {
        context.startActivity(new Intent(context, RankingActivity.class)
                .putExtra(KEY_ID, mId)
                .putExtra(KEY_PID, pid));
    }

    /**
     * Share text for friend help: the entry id is embedded between asterisks, followed by the
     * download link from ConfigManager.
     */
    private String getCopyStr() {
        return "我马上就要免费获得好礼了，快来帮我助力一下！" + "\n" + "你也可以拿到~*" + mId + "*" + "\n" + "1.长按-复制这段话" + "\n" + "2.点下面的链接下载安装app，然后打开就行了！" + "\n" + ConfigManager.getInstance().getFIR_URL();
    }

    @BindView(R.id.tv_change_order)
    TextView tvOrder;
    @BindView(R.id.tv_onclick_help)
    TextView tvOnclickHelp;
    @BindView(R.id.iv_ranking_help_list)
    ImageView tvHelpList;
    /**
     * Stops every source of later callbacks before the activity goes away: countdown messages,
     * EventBus delivery, the three-minute poll and the fragment countdown.
     */
    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBusHelper.unregister(this);
        TimerManager.getInstance().cancel();
        if (timer != null) {
            timer.stop();
        }
        if (timerFragment != null) {
            timerFragment.stop();
        }
        super.onDestroy();
    }

    @BindView(R.id.scrollView_main)
    NestedScrollView scrollViewMain;


    /**
     * Only a spinner that is actually showing is stopped, so loads not started by a pull leave the
     * layout untouched.
     */
    final void finishRefresh() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Screen y of the scroll view, measured on the first scrollByDistance call and then reused; 0
     * means not yet measured.
     */
    private int nestedScrollViewTop = 0;

    /**
     * Seconds left in the session, set by each load and each tick; below 86400, one day, the
     * screen shows the final-day layout.
     */
    private long nowTime;
    /**
     * Session state from the server: 0 until the first load, 1 allows order editing, 2 and 3 mean
     * ended with 2 also claiming the reward, and other values are treated as running.
     */
    private int status;

    /**
     * Reloads the ranking, rush card and puzzle offer on every return to the screen, with
     * isRefresh false, so online flags are drawn again and the poll is restarted.
     */
    @Override
    protected void onResume() {
        getRankInfo(false);
        getRushCard();
        getExchangeFragment();
        super.onResume();
    }


    /**
     * The parameter is an adapter row, 0 for rank 4. After the one-second wait the row's view is
     * looked up; a row with no view yet gives null and no scroll.
     */
    private void timerScroll(int position) {
        // Views are measured and scrolled on the main thread, a second later.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                int[] cls = new int[2];//[0]:x,[1]:y
                View v = rankingListAdapter.getViewByPosition(position, R.id.cl_main);
                if (v != null) {
                    v.getLocationOnScreen(cls);
                    // Target is the row's screen y less 100 dp, so the row stops below the top of
                    // the page.
                    scrollByDistance(cls[1] - DpAndPx.dip2px(100f));
                }
        }, 1000);
    }

    /**
     * Scrolls by the target y less the scroll view's top. Example: a row at 1500 px on a 3x screen
     * gives 1500 - 300 = 1200, and with the view's top at 200 the scroll is 1000 px, applied as a
     * fling and a smooth scroll.
     */
    public void scrollByDistance(int distance) {
        int[] cls = new int[2];//[0]:x,[1]:y
        if (nestedScrollViewTop == 0) {
            if (scrollViewMain != null) {
                scrollViewMain.getLocationOnScreen(cls);
            }
            nestedScrollViewTop = cls[1];
        }
        int dis = distance - nestedScrollViewTop;
        if (scrollViewMain != null) {
            scrollViewMain.fling(dis);//设置惯性大小
            scrollViewMain.smoothScrollBy(0, dis);//滑动使用 ScrollView.
        }
    }

    /**
     * Shows the guide overlay with the same stack count or refill text as the main bar, then shows
     * its first step.
     */
    private void guide() {

        clGuide.setVisibility(View.VISIBLE);

        if (nowTime < 86400) {
            //24小时显示
            tvGuideOnclickHelp.setVisibility(View.INVISIBLE);
        } else {
            tvGuideOnclickHelp.setVisibility(View.GONE);
        }

        if (limit > 0) {
            tvGuideRankingTakeCount.setText(String.format("本轮剩余次数：%d", limit));
        } else {
            int now = 0;
            Calendar calendar = Calendar.getInstance();
            if (calendar.get(Calendar.AM_PM) == 0) {
                now = calendar.get(Calendar.HOUR);
            } else {
                now = calendar.get(Calendar.HOUR) + 12;
            }
            if (now <= 7) {
                tvGuideRankingTakeCount.setText("次数将在今日08:00刷新");
            } else if (now <= 15) {
                tvGuideRankingTakeCount.setText("次数将在今日16:00刷新");
            } else {
                tvGuideRankingTakeCount.setText("次数将在次日00:00刷新");
            }
        }

        initGuideStep(0);
    }

    /**
     * Steps 0 to 2 show one panel and hide the other two while keeping their space. Step 3 sends
     * the "ranking_guide_success" event once, hides the overlay, stores that the guide was done so
     * it never opens again, and stacks once through addRank without an ad.
     */
    private void initGuideStep(int step) {
        switch (step) {
            case 0:
                clGuide0.setVisibility(View.VISIBLE);
                clGuide1.setVisibility(View.INVISIBLE);
                clGuide2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                clGuide0.setVisibility(View.INVISIBLE);
                clGuide1.setVisibility(View.VISIBLE);
                clGuide2.setVisibility(View.INVISIBLE);
                break;
            case 2:
                clGuide0.setVisibility(View.INVISIBLE);
                clGuide1.setVisibility(View.INVISIBLE);
                clGuide2.setVisibility(View.VISIBLE);
                break;
            case 3:
                //完成垒楼
                if (!SpCached.isCached("ranking_guide_success")) {
                    StatisticsHelper.onEventObject(this, "ranking_guide_success");
                    SpCached.saveCached("ranking_guide_success");
                }
                clGuide.setVisibility(View.GONE);
                SpGuide.setGuideRanking(true);
                addRank();
                break;
        }
    }

    /**
     * Back goes through checkBack; when a dialog was shown instead, returning false swallows the
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkBack()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread; any ExchangeEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeEvent(ExchangeEvent event) {
        finish();
    }

    /**
     * Set by the first rewarded video of this screen and never cleared.
     */
    private boolean isReportWatchRewardVideoOnce;

    /**
     * Only the first call sets the flag; later calls return at once.
     */
    private void reportWatchRewardVideoOnce() {
        if (isReportWatchRewardVideoOnce) {
            return;
        }
        isReportWatchRewardVideoOnce = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * When the product is not a skin, isSkin false, the prize dialog uses the skin product id from
     * SpConfig; otherwise it uses this screen's pid. Confirming opens the skin or entity exchange
     * screen, chosen by Constant.IS_SKIN, with mode 6 and the session number.
     */
    private void showRanking20PrizeDialog() {
        if (!isSkin) {
            DialogUtil.showRanking20PrizeDialog(RankingActivity.this, sessionNum, SpConfig.getSkinPid(), type, new Ranking20PrizeDialog.Listener() {
                @Override
                public void onConfirm(Product product) {
                    if (Constant.IS_SKIN) {
                        SkinExchangeInfoActivity.start(RankingActivity.this, 6, product, false, sessionNum);
                    } else {
                        EntityExchangeInfoActivity.start(RankingActivity.this, 6, product, false, sessionNum);
                    }
                }
            });
        } else {
            DialogUtil.showRanking20PrizeDialog(RankingActivity.this, sessionNum, pid, type, new Ranking20PrizeDialog.Listener() {
                @Override
                public void onConfirm(Product product) {
                    if (Constant.IS_SKIN) {
                        SkinExchangeInfoActivity.start(RankingActivity.this, 6, product, false, sessionNum);
                    } else {
                        EntityExchangeInfoActivity.start(RankingActivity.this, 6, product, false, sessionNum);
                    }
                }
            });
        }
    }

    /**
     * Plays the floor-added animation; with true its listener opens the 20-floor prize dialog
     * afterwards, with false no listener is set.
     */
    private void showRankOne(boolean isBefore) {
        if (isBefore) {
            DialogUtil.showSVGADialog(getSupportFragmentManager(), "rank_floor_add.svga", new SimpleListener() {
                @Override
                public void onListen() {
                    showRanking20PrizeDialog();
                }
            });
        } else {
            DialogUtil.showSVGADialog(getSupportFragmentManager(), "rank_floor_add.svga", null);
        }
    }
}
