/*
 * Shows the detail of a coin, activity-point or card red packet, plays its unopened and opening
 * animations, and awards the prize. initLayout reads the ChatInfo and the open flag from the
 * Intent. An opened packet goes straight to initRedPaperFinish. An unopened one loops an idle
 * animation until it is tapped; the tap shows a reward video, and the reward then resolves the
 * prize and plays the opening animation. Packets with userType 1 draw a prize in getPrize, credit
 * it through ScoreModel, ActiveModel or a card request, build three record entries, persist the
 * bean through SpRedChat and post a refresh event. Other user types only display the stored
 * entries.
 */
package com.pritania.core.red_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.lanrotro.log.KLog;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeAppointCardBean;
import com.pritania.core.card_compose.bean.CardComposeAppointCardInfoBean;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.red_chat.adapter.RedChatShowPrizeAdapter;
import com.pritania.core.red_chat.bean.RedChatRecordBean;
import com.pritania.core.red_chat.event.RedChatRefreshRecordEvent;
import com.pritania.core.red_chat.util.SpRedChat;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ActiveBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.DateUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ThreadHelper;
import com.pritania.util.Util;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

public class RedChatDetailActivity extends BaseActivity {


    /**
     * Intent extra keys that start writes and initLayout reads.
     */
    public static final String KEY_CHAT_INFO = "key_chat_info";
    public static final String KEY_IS_OPEN = "key_is_open";

    /**
     * Record read from the Intent. getPrize changes its prize, entries and status before handing
     * it to SpRedChat.editRedChatRecord, so those changes are what gets stored.
     */
    private RedChatRecordBean.ChatInfo mBean;
    private RedChatShowPrizeAdapter mAdapter = new RedChatShowPrizeAdapter();

    private CardComposeViewModel cardComposeViewModel;


    /**
     * Amounts that initView displays. showPrize sets them from a stored prize, getPrize sets them
     * from a fresh draw, and otherwise they stay 0.
     */
    private int coinNum = 0;
    private int active = 0;
    private Random random = new Random();
    /**
     * Word inserted into the sender line; initLayout replaces it according to the chat type.
     */
    private String redPaperTypeName = "金币";
    @BindView(R.id.cl_body)
    ConstraintLayout clBody;
    @BindView(R.id.cl_open_red_paper)
    ConstraintLayout clOpenRedPaper;
    @BindView(R.id.cl_red_paper_detail_coin_info)
    ConstraintLayout mClCoin;
    @BindView(R.id.cl_red_paper_detail_active_info)
    ConstraintLayout mClActive;
    @BindView(R.id.cl_red_paper_detail_card_info)
    ConstraintLayout mClCard;
    @BindView(R.id.iv_show_num)
    ImageView ivShowNum;
    @BindView(R.id.tv_show_num)
    TextView tvShowNum;

    @BindView(R.id.tv_red_paper_send_info)
    TextView mTvSendInfo;
    @BindView(R.id.rv_red_paper_get_prize)
    RecyclerView mRvShowPrize;
    @BindView(R.id.tv_red_paper_detail_coin_name)
    TextView mTvCoin;
    @BindView(R.id.tv_red_paper_detail_active_name)
    TextView mTvActive;
    @BindView(R.id.tv_red_paper__detail_card_name)
    TextView mTvCardName;
    @BindView(R.id.iv_red_paper_detail_card)
    ImageView mIvCard;
    @BindView(R.id.iv_red_paper_send_head)
    CircleImageView mIvHead;
    /**
     * This view, svRedPaper, clBody, clOpenRedPaper and openName are package-visible, and the two
     * parse-completion classes read and change them directly.
     */
    @BindView(R.id.sv_red_paper_open)
    SVGAImageView svRedPaperOpen;
    @BindView(R.id.sv_red_paper)
    SVGAImageView svRedPaper;
    @BindView(R.id.v_cover_red_chat)
    View vCoverRedChat;
    /**
     * Text drawn into the animations' "text_name" slot. It is assigned only for unopened packets
     * of chat type 1, 2 or 3.
     */
    String openName;
    private Boolean isOpen;

    /**
     * Set to true by the opening callback the first time a step beyond frame 20 arrives, and never
     * reset.
     */
    private boolean isShowClBody=false;


    @Override
    protected int getLayout() {
        return R.layout.activity_red_chat_detail;
    }

    @Override
    protected void initLayout() {
        // Both extras are written by start. The bean must be present, because every later step
        // reads it.
        mBean = (RedChatRecordBean.ChatInfo) getIntent().getSerializableExtra(KEY_CHAT_INFO);
        isOpen = getIntent().getBooleanExtra(KEY_IS_OPEN, false);
        initToolBar("", "", null);
        ImageUtils.loadImgByUrl(mIvHead, mBean.getHead());
        // Type 1 means coins, type 2 activity points, and any other value is handled as a card,
        // the same as the default branches below. For types 1 and 2 the header counter shows the
        // current balance. For cards, the view-model observer fills it in later.
        if (mBean.getChatType() == 1) {
            redPaperTypeName = "金币";
            tvShowNum.setText(SpScore.getNoZeroScoreStr());
            ivShowNum.setImageResource(R.mipmap.ic_coin_20_20_normal);
        } else if (mBean.getChatType() == 2) {
            redPaperTypeName = "活跃度";
            tvShowNum.setText(String.valueOf(SpActive.getActive()));
            ivShowNum.setImageResource(R.mipmap.ic_active_20_20_normal);
        } else {
            redPaperTypeName = "卡片";
            ivShowNum.setImageResource(R.mipmap.ic_card_free);
            // The observer is registered after the query is issued. LiveData still delivers its
            // latest value once the activity becomes active, so a quick answer is not lost.
            cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", String.valueOf(mBean.getCardId()));
            cardComposeViewModel.queryCardInfoById(map);
            initResponseListener();
        }
        mTvSendInfo.setText(mBean.getName() + "分享的" + redPaperTypeName + "红包");
        //根据chatType不同显示不同的
        switch (mBean.getChatType()) {
            case 1:
                mClCoin.setVisibility(View.VISIBLE);
                mClActive.setVisibility(View.GONE);
                mClCard.setVisibility(View.GONE);
                break;
            case 2:
                mClCoin.setVisibility(View.GONE);
                mClActive.setVisibility(View.VISIBLE);
                mClCard.setVisibility(View.GONE);
                break;
            case 3:
            default:
                mClCoin.setVisibility(View.GONE);
                mClActive.setVisibility(View.GONE);
                mClCard.setVisibility(View.VISIBLE);
                break;
        }
        // Opened packets skip both animations and show the result at once. initRedPaperFinish can
        // still award a prize on this path if a userType 1 packet has no prize status.
        if (isOpen) {
            clBody.setVisibility(View.VISIBLE);
            clOpenRedPaper.setVisibility(View.GONE);
            vCoverRedChat.setVisibility(View.GONE);
            svRedPaperOpen.setVisibility(View.GONE);
            initRedPaperFinish();
        } else {
            // INVISIBLE rather than GONE keeps the body's layout space; OpenPaperParseCompletion
            // later makes it VISIBLE.
            clBody.setVisibility(View.INVISIBLE);
            clOpenRedPaper.setVisibility(View.VISIBLE);
            vCoverRedChat.setVisibility(View.VISIBLE);
            switch (mBean.getChatType()){
                case 1:
                    openName=mBean.getMaxCoin()+"金币";
                    break;
                case 2:
                    openName=mBean.getMaxActive()+"活跃度";
                    break;
                case 3:
                    openName=mBean.getCardName();
                    // Names longer than 8 characters are cut to 6 characters plus "...". For
                    // example, a 10-character name becomes 9 characters, while names of 7 or 8
                    // characters stay whole.
                    if (openName.length()>8){
                        openName=openName.substring(0,6)+"...";
                    }
                    break;
            }
            // The callback is attached here, before the reward flow can start the opening
            // animation on this view.
            svRedPaperOpen.setCallback(new SimpleSVGACallback(){
                @Override
                public void onStep(int i, double v) {
                    super.onStep(i, v);
                    KLog.d("mmm现在i的值是" + i+"isShowClBody"+isShowClBody);
                    if (!isShowClBody&&i>20){
                        KLog.d("mmm现在i的值是" + i+"我进来显示了哈哈");
                        isShowClBody=true;
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // When the single opening play ends, the cover, the open overlay and the
                    // animation view are cleared. This leaves the body, which was made visible
                    // when the play started.
                    vCoverRedChat.setVisibility(View.GONE);
                    clOpenRedPaper.setVisibility(View.INVISIBLE);
                    svRedPaperOpen.setVisibility(View.GONE);
                    KLog.d("mmm现在i的值是我结束了");

                }
            });
            // Only unopened packets load the idle animation.
            initRedPaperStart();
        }
    }

    private void initResponseListener() {
        // Updates the card counter each time card info arrives and ignores null results.
        cardComposeViewModel.getAppointCardInfoBean().observe(this, result -> {
            if (result != null) {
                setTvShowNum(result);
            }
        });

    }

    /**
     * 红包打开开始特效
     */
    private void initRedPaperStart() {
        // Glide's submit().get() blocks the calling thread, so the bitmap loads on a new thread.
        // The parser is then started back on the UI thread, because its callback changes views.
        new Thread(() -> {
            try {
                Bitmap bitmap;
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                // Coin and activity packets use a bundled icon, and cards load the card image URL;
                // both use Glide's AUTOMATIC disk cache strategy.
                switch (mBean.getChatType()) {
                    case 1:
                        bitmap = Glide.with(this).asBitmap().load(R.mipmap.ic_coin_20_20_normal).apply(options).submit().get();
                        break;
                    case 2:
                        bitmap = Glide.with(this).asBitmap().load(R.mipmap.ic_active_20_20_normal).apply(options).submit().get();
                        break;
                    case 3:
                    default:
                        bitmap = Glide.with(this).asBitmap().load(mBean.getCardImage()).apply(options).submit().get();
                        break;
                }
                Bitmap finalBitmap = bitmap;
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(this);
                    String name = "red_paper_open_start.svga";
                    // Card packets use their own pair of assets, one for the idle animation and
                    // one for the opening.
                    if (mBean.getChatType() == 3) {
                        name = "red_paper_open_start_card.svga";
                    }
                    parser.decodeFromAssets(name, new StartPaperParseCompletion(this, finalBitmap), (files) -> {

                    });
                });
            } catch (ExecutionException | InterruptedException e) {
                // If loading fails or is interrupted, the trace is printed and no animation is
                // started, so the overlay stays without its idle animation.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 红包打开过程特效
     */
    private void initOpenRadPaperProcess() {
        // The prize is resolved before the opening animation loads. Coin and activity amounts are
        // therefore already set when the body is revealed, while a card result arrives only when
        // its network request returns.
        initRedPaperFinish();
        new Thread(() -> {
            try {
                Bitmap bitmap;
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                switch (mBean.getChatType()) {
                    case 1:
                        bitmap = Glide.with(this).asBitmap().load(R.mipmap.ic_coin_20_20_normal).apply(options).submit().get();
                        break;
                    case 2:
                        bitmap = Glide.with(this).asBitmap().load(R.mipmap.ic_active_20_20_normal).apply(options).submit().get();
                        break;
                    case 3:
                    default:
                        bitmap = Glide.with(this).asBitmap().load(mBean.getCardImage()).apply(options).submit().get();
                        break;
                }
                Bitmap finalBitmap = bitmap;
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(this);
                    String name = "red_paper_open_process.svga";
                    if (mBean.getChatType() == 3) {
                        name = "red_paper_open_process_card.svga";
                    }
                    parser.decodeFromAssets(name, new OpenPaperParseCompletion(this, finalBitmap), (files) -> {

                    });
                });
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 显示最终结果
     */
    private void initRedPaperFinish() {
        // The adapter is attached each time this runs. Stored entries show if there are any, and
        // getPrize replaces them with three new entries after a successful award.
        mRvShowPrize.setAdapter(mAdapter);
        if (mBean.getPaperInfos() != null && mBean.getPaperInfos().size() > 0) {
            mAdapter.setList(mBean.getPaperInfos());
        }
        mRvShowPrize.setLayoutManager(new LinearLayoutManager(this));
        // Only userType 1 packets are awarded; every other type just displays what is stored.
        if (mBean.getUserType() == 1) {
            initServiceRedPaper();
        } else {
            initUserRedPaper();
        }
    }

    /**
     * 玩家操作
     */
    private void initUserRedPaper() {
        if (mBean.getPaperInfos() != null && mBean.getPaperInfos().size() > 0) {
            mAdapter.setList(mBean.getPaperInfos());
        }
        initView();
    }

    /**
     * 服务器操作
     */
    private void initServiceRedPaper() {
        // A bean already marked as awarded only restores its amounts, so it does not go through
        // getPrize and is not credited again.
        if (mBean.isPrizeStatus()) {
            showPrize();
        } else {
            getPrize(mBean.getChatType());
        }
        initView();
    }

    /**
     * 已获奖显示页
     */
    private void showPrize() {
        // A stored amount of zero or less leaves the matching counter at its current value.
        if (mBean.getCoinPrize() > 0) {
            coinNum = mBean.getCoinPrize();
        }
        if (mBean.getActivePrize() > 0) {
            active = mBean.getActivePrize();
        }
    }

    /**
     * 未获奖进行初始化操作
     */
    private void getPrize(int chatType) {
        // Two lists from SpRedChat supply the elements at indices 0 and 1 for the two entries that
        // are not the user's.
        List<String> randomImage1 = SpRedChat.getRandomImage();
        List<String> randomImage2 = SpRedChat.getRandomImage();
        switch (chatType) {
            case 1: {
                // getRandom returns three values built from the maximum coin amount. Index 2
                // becomes this user's prize, and indices 0 and 1 label the other two entries. The
                // amount is set on coinNum before the score call returns, so initView, which runs
                // right after getPrize, already shows it.
                List<String> random = SpRedChat.getRandom(mBean.getMaxCoin(), 3);
                coinNum = Integer.parseInt(random.get(2));
                mBean.setCoinPrize(coinNum);
                ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coinNum),
                        ScoreModel.TYPE_SCORE_1, (bean) -> {
                            // Plays a coin sound and releases the player when playback completes.
                            // MediaPlayer.create returns null on failure, and the sound is then
                            // skipped.
                            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.base_coin_drop);
                            if (mediaPlayer != null) {
                                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                mediaPlayer.start();
                            }
                            KLog.d("mmm+添加成功金币:" + coinNum);
                            tvShowNum.setText(Util.getNoZeroString(bean.getAllScore()));
                            List<RedChatRecordBean.PaperInfo> list = new ArrayList<>();
                            // The first entry gets a random offset of 40–79 for
                            // DateUtil.getNowDateBefore and the second gets 0–39, so the first
                            // always has the larger offset. The user's own entry is labelled "我"
                            // and carries the current date.
                            list.add(new RedChatRecordBean.PaperInfo(randomImage1.get(0), randomImage1.get(1), String.valueOf(random.get(0) + "金币"),
                                    DateUtil.getNowDateBefore(this.random.nextInt(40) + 40)));
                            list.add(new RedChatRecordBean.PaperInfo(randomImage2.get(0), randomImage2.get(1), String.valueOf(random.get(1) + "金币"),
                                    DateUtil.getNowDateBefore(this.random.nextInt(40))));
                            list.add(new RedChatRecordBean.PaperInfo("http://www.app-assets.example/static/head/head.png", "我",
                                    String.valueOf(random.get(2) + "金币"), DateUtil.getNowDate()));
                            // The entries, the prize status and the persisted record change only
                            // after the credit succeeds. The refresh event then lets listeners
                            // reload the record list.
                            mBean.setPaperInfos(list);
                            mBean.setPrizeStatus(true);
                            mAdapter.setList(list);
                            SpRedChat.editRedChatRecord(mBean);
                            EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                        });
                break;
            }
            case 2: {
                // Uses the same three-value draw as the coin branch, based on the maximum activity
                // amount; the user's share is credited through ActiveModel with a login check.
                List<String> random = SpRedChat.getRandom(mBean.getMaxActive(), 3);
                active = Integer.parseInt(random.get(2));
                mBean.setActivePrize(Integer.parseInt(random.get(2)));
                ActiveModel.getInstance().addActiveCheckLogin(RedChatDetailActivity.this, ActiveModel.TYPE_ACTIVE_MINE_VIDEO,
                        active, true, new ActiveModel.AddKillActiveListener() {
                            @Override
                            public void addSuccess(ActiveBean bean) {
                                KLog.d("mmm+adActive里面:" + active);
                                tvShowNum.setText(Util.getNoZeroString(bean.getActivity()));
                                List<RedChatRecordBean.PaperInfo> list = new ArrayList<>();
                                list.add(new RedChatRecordBean.PaperInfo(randomImage1.get(0), randomImage1.get(1), String.valueOf(random.get(0) + "活跃度"),
                                        DateUtil.getNowDateBefore(RedChatDetailActivity.this.random.nextInt(40) + 40)));
                                list.add(new RedChatRecordBean.PaperInfo(randomImage2.get(0), randomImage2.get(1), String.valueOf(random.get(1) + "活跃度"),
                                        DateUtil.getNowDateBefore(RedChatDetailActivity.this.random.nextInt(40))));
                                list.add(new RedChatRecordBean.PaperInfo("http://www.app-assets.example/static/head/head.png", "我",
                                        String.valueOf(random.get(2) + "活跃度"), DateUtil.getNowDate()));
                                mBean.setPaperInfos(list);
                                mBean.setPrizeStatus(true);
                                mAdapter.setList(list);
                                SpRedChat.editRedChatRecord(mBean);
                                EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                            }
                        });
                break;
            }
            case 3:
            default: {
                // Card packets need a server call. The loading dialog is cancelled on error, on a
                // response, and on any exception while the response is handled.
                LoadingDialog loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(mBean.getCardId()));
                MyHttpUtil.postWithToken("app/collectCardById", map).execute(new ClassCallBack<Result<CardComposeAppointCardBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<CardComposeAppointCardBean> result, int id) {
                        try {
                            KLog.d("mmm--进入调取服务已经结束");
                            loadingDialog.cancel();
                            // The returned card data updates the counter. If the body or data is
                            // missing, the exception handler only cancels the dialog, so no
                            // entries or status are saved.
                            setTvShowNum(result.getResultBody().getData());
                            List<RedChatRecordBean.PaperInfo> list = new ArrayList<>();
                            // All three card entries read "卡片*1" instead of an amount.
                            list.add(new RedChatRecordBean.PaperInfo(randomImage1.get(0), randomImage1.get(1), "卡片*1",
                                    DateUtil.getNowDateBefore(random.nextInt(40) + 40)));
                            list.add(new RedChatRecordBean.PaperInfo(randomImage2.get(0), randomImage2.get(1), "卡片*1",
                                    DateUtil.getNowDateBefore(random.nextInt(40))));
                            list.add(new RedChatRecordBean.PaperInfo("http://www.app-assets.example/static/head/head.png", "我",
                                    "卡片*1", DateUtil.getNowDate()));
                            mBean.setPaperInfos(list);
                            mBean.setPrizeStatus(true);
                            mAdapter.setList(list);
                            SpRedChat.editRedChatRecord(mBean);
                            EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                        } catch (Exception e) {
                            loadingDialog.cancel();
                        }
                    }
                });
                break;
            }
        }
    }

    private void setTvShowNum(CardComposeAppointCardInfoBean result) {
        // Quality 3 caps the count at 5, quality 4 at 8, and any other quality at 3. For quality
        // 4, a count of 3 shows "3/8", but a count of 9 shows just "8", because the capped branch
        // has no suffix.
        switch (result.getCardQuality()) {
            case 3:
                tvShowNum.setText(result.getCardCount() > 5 ? "5" : result.getCardCount() + "/5");
                break;
            case 4:
                tvShowNum.setText(result.getCardCount() > 8 ? "8" : result.getCardCount() + "/8");
                break;
            default:
                tvShowNum.setText(result.getCardCount() > 3 ? "3" : result.getCardCount() + "/3");
                break;

        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // For userType 2, the coin and activity amounts are hidden and the card name is shown
        // without "*1". For other user types, the drawn amount or the name with "*1" is shown.
        switch (mBean.getChatType()) {
            case 1:
                if (mBean.getUserType() == 2) {
                    mTvCoin.setVisibility(View.INVISIBLE);
                } else {
                    mTvCoin.setText(String.valueOf(coinNum));
                }
                break;
            case 2:
                if (mBean.getUserType() == 2) {
                    mTvActive.setVisibility(View.INVISIBLE);
                } else {
                    mTvActive.setText(String.valueOf(active));
                }
                break;
            case 3:
            default:
                // The card image loads with corner radius 6, and only when its URL is non-empty.
                if (mBean.getCardImage() != null && !mBean.getCardImage().isEmpty()) {
                    ImageUtils.loadCornersImage(mIvCard, mBean.getCardImage(), 6);
                }
                if (mBean.getUserType() == 2) {
                    if (mBean.getCardName() != null && !mBean.getCardName().isEmpty()) {
                        mTvCardName.setText(mBean.getCardName());
                    }
                } else {
                    if (mBean.getCardName() != null && !mBean.getCardName().isEmpty()) {
                        mTvCardName.setText(mBean.getCardName() + "*1");
                    }
                }
                break;
        }
    }

    @OnClick({R.id.cl_open_red_paper, R.id.sv_red_paper_open, R.id.sv_red_paper, R.id.iv_close, R.id.tv_close})
    public void onclick(View view) {
        // Repeated taps on the same view within FastClickUtil's window are ignored.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.sv_red_paper:
                // Tapping the idle animation plays a reward video, and the packet opens only from
                // the onReward callback.
                MediaPlayerUtil.showRewardVideoAd(this, 1, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        initOpenRadPaperProcess();
                    }
                });
                break;
            case R.id.tv_close:
                finish();
                break;
            // The overlay, the opening view and iv_close are bound to this handler but trigger no
            // action.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 跳转红包详情
     *
     * @param context 上下文
     * @param bean    红包记录详情
     * @param isOpen  是否已打开
     */
    public static void start(Context context, RedChatRecordBean.ChatInfo bean, Boolean isOpen) {
        // Opens the detail screen with the record and its open flag as extras under the keys
        // above.
        context.startActivity(new Intent(context, RedChatDetailActivity.class)
                .putExtra(KEY_CHAT_INFO, bean).putExtra(KEY_IS_OPEN, isOpen));
    }
}
