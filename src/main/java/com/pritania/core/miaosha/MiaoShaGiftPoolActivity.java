/*
 * Shows one flash-sale prize pool. The two intent positions pick a goods group and an item inside
 * it from the snap-up data, and the screen then fills in the item's price, counts, countdown and
 * draw probability. Loading is chained through callbacks: initLayout starts the snap-up request,
 * its success runs initView, and initView requests the jackpot list and only then builds the
 * scrolling gift strip. A separate request fills the barrage of generated participation lines, and
 * a banner ad shows when ads are enabled. The confirm button adds draw times after a reward video,
 * or against a locally stored counter when ads are off, then updates the views and stored counts
 * and posts an event.
 */
package com.pritania.core.miaosha;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.SpDrawChange;
import com.pritania.cache.miao_sha.SpMiaoSha;
import com.pritania.core.miaosha.adapter.JackpotGiftPoolAdapter;
import com.pritania.entity.RandomImgBean;
import com.pritania.event.DrawChangeEvent;
import com.pritania.model.RankingModel;
import com.pritania.model.SnapUpModel;
import com.pritania.model.bean.JackpotPoolBean;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.model.bean.TakeDrawBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.pritania.widget.AutoPollRecyclerView;
import com.pritania.widget.RecyclerViewTouch;
import com.pritania.widget.barrage.Barrage;
import com.pritania.widget.barrage.BarrageView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MiaoShaGiftPoolActivity extends BaseActivity {


    /**
     * Intent extra key for the index into the snap-up goods list; 0 is also the only value whose
     * draw button stays active.
     */
    public final static String KEY_MAIN_POSITION = "key_main_position";

    /**
     * Intent extra key for the index into the chosen goods' item list.
     */
    public final static String KEY_DIVIDE_POSITION = "key_divide_position";

    private int mainPosition = 0;

    private int dividePosition = 0;

    /**
     * Null until the snap-up callback picks it; initView returns early while it is null.
     */
    private SnapUpDetailsBean.Item item;

    /**
     * Set together with item in the snap-up callback; its countdown drives the opening timer.
     */
    private SnapUpDetailsBean.Goods goods;

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @BindView(R.id.rv_gift_pool)
    AutoPollRecyclerView rvGiftPool;

    @BindView(R.id.barrageView_gift_pool)
    BarrageView barrageView;

    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;

    @BindView(R.id.tv_gift_pool_name)
    TextView tvName;

    @BindView(R.id.tv_gift_pool_price_old)
    TextView tvOldPrice;

    @BindView(R.id.tv_gift_pool_price_new)
    TextView tvNewPrice;

    @BindView(R.id.tv_gift_pool_join_num)
    TextView tvJoinNum;

    @BindView(R.id.tv_gift_pool_take_num)
    TextView tvTakeNum;

    @BindView(R.id.tv_gift_pool_draw_probability)
    TextView tvDrawProbability;

    @BindView(R.id.tv_gift_confirm)
    TextView tvGiftConfirm;

    @BindView(R.id.iv_gift_pool_bg)
    ImageView ivGiftBg;

    /**
     * Countdown to the pool opening; replaced on each initView and stopped in onDestroy.
     */
    private CountDownTimerSupport mTimer;

    private JackpotGiftPoolAdapter giftPoolAdapter;

    /**
     * Jackpot entries from the server, with the current item appended last as a product entry.
     */
    private List<JackpotPoolBean.Jackpot> listGift;

    private boolean isPost = false;

    /**
     * Launches the screen; both positions fall back to 0 when missing from the intent.
     */
    public static void start(Context context, int mainPosition, int dividePosition) {
        Intent starter = new Intent(context, MiaoShaGiftPoolActivity.class)
                .putExtra(KEY_MAIN_POSITION, mainPosition)
                .putExtra(KEY_DIVIDE_POSITION, dividePosition);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_miaosha_gift_pool;
    }

    @Override
    protected void initLayout() {
        mainPosition = getIntent().getIntExtra(KEY_MAIN_POSITION, 0);
        dividePosition = getIntent().getIntExtra(KEY_DIVIDE_POSITION, 0);
        // The three requests start independently; only filling the views waits on getData's
        // callback.
        getData();
        initMarquee();
        initAdShow();
    }

    @OnClick({R.id.iv_back, R.id.tv_gift_confirm})
    public void OnClick(View view) {
        // Repeated taps on the same view within the FastClickUtil window are ignored.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gift_confirm:
                //抽奖
                if (mainPosition == 0) {
                    // Only the first goods group may draw; other groups get the grey not-started
                    // button in initView.
                    takeDraw();
                }
                break;
        }
    }

    /**
     * Fetches snap-up details and picks goods by mainPosition and item by dividePosition. An index
     * past either list throws, the exception is caught, and the screen stays unfilled.
     */
    private void getData() {
        SnapUpModel.getInstance().getSnapUpData(this, new CommonCallBack<SnapUpDetailsBean>() {
            @Override
            public void onCallBack(SnapUpDetailsBean o) {
                try {
                    if (o == null || o.getCode() != 1 || o.getData() == null || o.getData().getList() == null) {
                        return;
                    }

                    // An empty list leaves the views at their layout defaults.
                    if (o.getData().getList().size() == 0) {
                        return;
                    }

                    goods = o.getData().getList().get(mainPosition);
                    item = goods.getItem().get(dividePosition);
                    initView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void initView() {
        if (item == null) {
            return;
        }
        ImageUtils.loadImg(ivGiftBg, item.getImg_url());

        tvTakeNum.setText(String.valueOf(item.getDrawCount()) + "次");

        tvJoinNum.setText("已有" + item.getAllDrawCount() + "人参与");

        // Shows the chance already stored for this item's name; the draw count passed in is not
        // used in the result.
        getDrawChange(item.getDrawCount());

        tvNewPrice.setText(String.valueOf(item.getPrice()));

        tvOldPrice.setText("RMB: " + String.valueOf(item.getCost_value()));

        // Strike-through marks the original price; anti-alias is included because setFlags
        // replaces all paint flags.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        tvName.setText(item.getName());

        try {
            // A countdown of zero or less skips the timer, so tvOpenTime keeps its layout text.
            if (goods.getCountdown() > 0) {
                // Resetting the older timer keeps two timers from writing the same view when
                // initView runs again.
                if (mTimer != null) {
                    mTimer.reset();
                }
                // The countdown arrives in seconds and is converted to milliseconds, with one tick
                // per second.
                mTimer = new CountDownTimerSupport(goods.getCountdown() * 1000, 1000);
                mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished > 0) {
                            if (tvOpenTime != null) {
                                // Formats hours:minutes:seconds. For example, 3,725,000 ms is 3725
                                // s, giving 01:02:05. Hours are not wrapped at 24.
                                tvOpenTime.setText(String.format("%02d:%02d:%02d",
                                        millisUntilFinished / 1000 / 3600,
                                        millisUntilFinished / 1000 % 3600 / 60,
                                        millisUntilFinished / 1000 % 3600 % 60));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                if (!mTimer.isStart()) {
                    mTimer.start();
                }
            }
        } catch (Exception e) {
        }

        // Groups other than the first get a grey, not-started button.
        if (mainPosition != 0) {
            tvGiftConfirm.setBackgroundResource(R.mipmap.ic_btn_big_406_106_gray);
            tvGiftConfirm.setText("尚未开始");
        }

        // Requested only after item is set, because the appended product entry copies item's image
        // and name.
        SnapUpModel.getInstance().getJackpotData(this, new CommonCallBack<JackpotPoolBean>() {
            @Override
            public void onCallBack(JackpotPoolBean o) {
                try {
                    if (o == null || o.getCode() != 1 || o.getData() == null) {
                        return;
                    }

                    // With an empty jackpot list the gift strip is never built.
                    if (o.getData().getJackpot().size() == 0) {
                        return;
                    }

                    listGift = o.getData().getJackpot();
                    JackpotPoolBean.Jackpot jackpot = new JackpotPoolBean.Jackpot();
                    jackpot.setImg_url(item.getImg_url());
                    jackpot.setName(item.getName());
                    jackpot.setIsProduct(true);
                    // The current prize goes to the end of the list and is flagged as the product,
                    // so the adapter can tell it apart from jackpot entries.
                    listGift.add(jackpot);
                    initGiftPool();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void initAdShow() {
        //显示下边界Banner广告
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    /**
     * Builds a horizontal strip over listGift, attaches RecyclerViewTouch as an item touch
     * listener and starts the auto-scroll; runs once per successful jackpot response.
     */
    private void initGiftPool() {
        giftPoolAdapter = new JackpotGiftPoolAdapter(listGift);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        RecyclerViewTouch divider = new RecyclerViewTouch();
        rvGiftPool.addOnItemTouchListener(divider);
        rvGiftPool.setLayoutManager(layoutManager);
        rvGiftPool.setAdapter(giftPoolAdapter);
        rvGiftPool.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only a running timer; a missing or never-started timer needs nothing.
        if (mTimer != null
                && mTimer.isStart()) {
            mTimer.stop();
        }
    }

    /**
     * Builds one barrage line per returned image, each with a masked generated user name and a
     * random count from 1 to 20 (nextInt(20) gives 0 to 19, plus 1).
     */
    private void initMarquee() {
        RankingModel.getInstance().getRandomImg(this, new CommonCallBack<RandomImgBean>() {
            @Override
            public void onCallBack(RandomImgBean randomImgBean) {
                if (randomImgBean != null) {
                    ArrayList<Barrage> sentenceList = new ArrayList<>();
                    int total = randomImgBean.getList().size();
                    Random random = new Random();
                    for (int i = 0; i < total; ++i) {
                        int rmbNum = random.nextInt(20) + 1;
                        sentenceList.add(new Barrage(String.format("用户%s参与了%s次", DesensitizationUtils.getShowName(CommonUtil.genUid()), rmbNum),
                                randomImgBean.getList().get(i)));
                    }


                    // An empty image list triggers a new request, so requests repeat until at
                    // least one image comes back.
                    if (sentenceList.size() > 0) {
                        barrageView.setMoveX(false);
                        barrageView.setStop(true);
                        barrageView.setSentenceList(sentenceList);
                        barrageView.startBarrageView();
                    } else {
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
     * With ads on, each rewarded video grants one addDrawTimes call. With ads off, the stored
     * SpMiaoSha counter gates the call and is only reduced after the server accepts it.
     */
    private void takeDraw() {
        if (mainPosition > 0) {
            ToastUtil.show("还未开始");
            return;
        }
        if (AdConfig.OPEN_AD) {
            MediaPlayerUtil.showRewardVideoAd(this, 45, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    addDrawTimes(item);
                }
            });
        } else {
            if (SpMiaoSha.getTimes() <= 0) {
                ToastUtil.show("提升机会用完了，明天再来哦");
            } else {
                addDrawTimes(item);
            }
        }
    }

    /**
     * Logs a statistics event named after the prize, then asks the server to add draw times. On
     * success the returned counts replace the item's, the stored chance is raised, the counts are
     * stored under dividePosition and a DrawChangeEvent is posted.
     */
    private void addDrawTimes(SnapUpDetailsBean.Item item) {
        try {
            // The event is sent only when the prize has a name, and a failure while sending it
            // does not stop the request.
            if (item != null && !TextUtils.isEmpty(item.getName())) {
                StatisticsHelper.onEvent(this, "luck_draw", item.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SnapUpModel.getInstance().addDrawTimes(this, item, new CommonCallBack<TakeDrawBean>() {
            @Override
            public void onCallBack(TakeDrawBean bean) {
                try {
                    if (bean == null || bean.getCode() != 1 || bean.getData() == null) {
                        return;
                    }
                    item.setDrawCount(bean.getData().getDrawCount());
                    item.setAllDrawCount(bean.getData().getAllDrawCount());
                    // Adds to the stored chance through SpDrawChange using the updated draw count
                    // before the count texts are rewritten.
                    setDrawChange(item.getDrawCount());

                    tvTakeNum.setText(String.valueOf(item.getDrawCount()) + "次");

                    tvJoinNum.setText("已有" + item.getAllDrawCount() + "人参与");

                    // Counts are written to storage before the event is posted, so screens
                    // handling the event read the new values.
                    SpDrawChange.putPosition(dividePosition);
                    SpDrawChange.putCount(item.getDrawCount());
                    SpDrawChange.putAllCount(item.getAllDrawCount());
                    EventBusHelper.post(new DrawChangeEvent());

                    // Only the ad-free path consumes the local counter; the rewarded-video path is
                    // not counted.
                    if (!AdConfig.OPEN_AD) {
                        SpMiaoSha.reduceTimes();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Adds to the stored chance for this item name and shows it capped at 99%: 99.4 shows as 99%,
     * and 12.5 shows as 12.50%.
     */
    private void setDrawChange(int drawCount) {
        double d = SpDrawChange.addDrawChane(item.getName(), drawCount);
        if (d >= 99) {
            tvDrawProbability.setText(String.valueOf(99) + "%");
        } else {
            tvDrawProbability.setText(String.format("%.2f", d) + "%");
        }

    }

    /**
     * Reads the stored chance for this item name without changing it, with the same 99% cap and
     * two-decimal format.
     */
    private void getDrawChange(int drawCount) {
        double d = SpDrawChange.getDrawChane(item.getName());
        if (d >= 99) {
            tvDrawProbability.setText(String.valueOf(99) + "%");
        } else {
            tvDrawProbability.setText(String.format("%.2f", d) + "%");
        }
    }


}
