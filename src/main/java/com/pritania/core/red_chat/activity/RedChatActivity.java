/*
 * Runs a simulated red-packet group chat screen. The chat history is read from SpRedChat storage,
 * and two starter packets are seeded on the first visit. Only the newest ten entries are shown,
 * and pull-to-refresh moves the window back ten at a time through startNum. A 59-second countdown
 * ticking every second makes NPCs post messages every five seconds. While the user has a pending
 * packet, the countdown also gives NPCs a chance each tick to claim one of its three shares
 * through getUserPrize. Each claim writes to storage and posts RedChatRefreshRecordEvent, which
 * this activity receives to reload the list; the coin, activity and card events credit rewards and
 * show dialogs.
 */
package com.pritania.core.red_chat.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.log.KLog;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.common.ScoreManager;
import com.pritania.core.card_compose.bean.CardComposeAppointCardBean;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.red_chat.adapter.RedChatAdapter;
import com.pritania.core.red_chat.bean.RedChatRecordBean;
import com.pritania.core.red_chat.event.RedChatRefreshRecordEvent;
import com.pritania.core.red_chat.event.RedChatShowActiveEvent;
import com.pritania.core.red_chat.event.RedChatShowCardEvent;
import com.pritania.core.red_chat.event.RedChatShowCoinEvent;
import com.pritania.core.red_chat.util.SpRedChat;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ToastUtil;
import com.pritania.util.Util;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红包群
 */

public class RedChatActivity extends BaseActivity {
    @BindView(R.id.srl_red_paper)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_red_paper)
    RecyclerView recyclerView;
    /**
     * Full record last read from SpRedChat; replaced by initRedChatInfo on the first visit and
     * reloaded on every refreshRedChat.
     */
    RedChatRecordBean chatRecord = new RedChatRecordBean();
    /**
     * The slice currently handed to the adapter; the item click handler indexes it by adapter
     * position, so it must always be the same list passed to mAdapter.setList.
     */
    List<RedChatRecordBean.ChatInfo> list = new ArrayList<>();
    @BindView(R.id.et_red_paper_send)
    EditText mEtSend;
    private ClassicsHeader classicsHeader;
    private RedChatAdapter mAdapter = new RedChatAdapter();
    /**
     * Null means no countdown exists; onFinish and onCancel reset it to null, and onResume or
     * npcSendRedPaper then builds a new one through initTimer.
     */
    private CountDownTimerSupport mTimer;
    private Random random = new Random();
    //处理刷新后的下标
    private int startNum = 0;
    /**
     * True while an NPC claim is being processed, so later ticks do not start a second claim;
     * getUserPrize clears it at its end, and onTick clears it when nothing is left to claim.
     */
    private boolean isGetPrize = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_red_chat;
    }

    @Override
    protected void initLayout() {
        // Registered before the timer or any child screen can post events; balanced by the
        // unregister in onDestroy.
        EventBusHelper.register(this);
        initToolBar("红包群","",null);
        classicsHeader = new ClassicsHeader(this);
        // Assigned through the class, so this text is static and shared by every ClassicsHeader
        // rather than set on this header alone.
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉加载历史记录";
        classicsHeader.setAccentColor(getResources().getColor(R.color.black));
        mRefreshLayout.setRefreshHeader(classicsHeader);
        // Each pull widens the window toward older entries. Example with 25 records: initData sets
        // startNum to 15; the first pull lowers it to 5 and shows 20 entries; the second pull sets
        // it to 0 and shows all 25; a third pull only closes the header.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新没有数据的时候就取上一部分的数据
            if (startNum > 10) {
                startNum -= 10;
                refreshRedChat(false);
            } else if (startNum > 0) {
                startNum = 0;
                refreshRedChat(false);
            } else {
                // Nothing older remains, so the spinner is closed here; otherwise it would keep
                // spinning with no reload to finish it.
                if (mRefreshLayout != null) {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                }
            }
        });

        initResponseListener();
        // Stored history is loaded first; on a first visit initRedChatInfo replaces it with the
        // freshly seeded record.
        chatRecord = SpRedChat.getRedChatRecord();
        // The flag is set by initRedChatInfo, so the starter packets are seeded only once.
        if (!SpRedChat.getIsRedChat()) {
            initRedChatInfo();
        }
        initData();
    }

    private void initData() {
        recyclerView.setAdapter(mAdapter);
        // Shows at most the last ten records and remembers where that window starts. Example with
        // 14 records: startNum becomes 4 and entries 4 to 13 are shown; with 7 records the whole
        // list is shown and startNum stays 0.
        if (chatRecord.getList() != null && chatRecord.getList().size() > 0) {
            if (chatRecord.getList().size() > 10) {
                startNum = chatRecord.getList().size() - 10;
                list = chatRecord.getList().subList(startNum, chatRecord.getList().size());
            } else {
                list = chatRecord.getList();
            }
            mAdapter.setList(list);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.smoothScrollToPosition(mAdapter.getData().size());
        //添加点击控件
        mAdapter.addChildClickViewIds(R.id.cl_other_send_paper, R.id.cl_my_send_paper);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //从集合中拿去点击的数据,直接传到详情页面
            RedChatRecordBean.ChatInfo info = list.get(position);
            // The debounce is keyed by the clicked view's id, so a quick second tap on the same
            // kind of bubble is dropped.
            if (FastClickUtil.isFastClick(view.getId())) {
                return;
            }
            switch (view.getId()) {
                case R.id.cl_my_send_paper:
                    // The user's own packets always open the detail page through start with the
                    // flag set.
                    RedChatDetailActivity.start(this, info, true);
                    break;
                case R.id.cl_other_send_paper:
                    // Another sender's packet opens the same way once fully claimed; otherwise it
                    // is passed as the extra key_chat_info with a dialog-style animation and
                    // without that flag.
                    if (info.isPrizeStatus()) {
                        RedChatDetailActivity.start(this, info, true);
                    } else {
                        Intent intent = new Intent(this, RedChatDetailActivity.class);
                        intent.putExtra("key_chat_info", info);
                        startActivity(intent);
                        overridePendingTransition(R.anim.default_dialog_in, R.anim.default_dialog_out);
                    }
                    break;
            }
        });
    }



    /**
     * Chooses an NPC message from index, which callers draw with random.nextInt(7), giving 0 to 6.
     * Index 1 sends a coin packet, 2 an activity packet, 3 or 4 a card packet, and 0, 5 or 6 a
     * plain message, so the odds are 1/7, 1/7, 2/7 and 3/7. The SpRedChat call does the actual
     * sending.
     */
    private void npcSendRedPaper(int index) {
        //npc每个间隔时间发送消息
        KLog.d("mmm+进来了");
        // When called from onFinish, mTimer was just set to null, so this starts the next
        // 59-second round and keeps the NPC loop running; the other two branches only log.
        if (mTimer == null) {
            initTimer();
        } else if (mTimer.isFinish()) {
            KLog.d("mmm+进来了isFinish");
        } else {
            KLog.d("mmm+另外情况");
        }

        switch (index) {
            case 1:
                SpRedChat.sendCoinRed();
                break;
            case 2:
                SpRedChat.sendActiveRed();
                break;
            case 3:
            case 4:
                SpRedChat.sendCardRed();
                break;
            default:
                SpRedChat.sendNormalMsg();
                break;
        }
    }

    //初始化聊天的数据
    private void initRedChatInfo() {
        // Builds the two starter messages with ids 1 and 2. The first is a coin packet capped at
        // 888 and the second an activity packet capped at 66. Their chatType values 1 and 2 match
        // the coin and activity branches in getUserPrize.
        RedChatRecordBean bean = new RedChatRecordBean();
        List<RedChatRecordBean.ChatInfo> list = new ArrayList<>();
        //1.初始化第一条分享金额红包的聊天记录
        RedChatRecordBean.ChatInfo info = new RedChatRecordBean.ChatInfo();
        info.setUserType(1);
        info.setSendType(1);
        info.setChatType(1);
        info.setId(1);
        info.setHead("http://www.assets.example/static/head/head.png");
        info.setName(DesensitizationUtils.getShowName(CommonUtil.genUid()));
        info.setMaxCoin(888);
        // The display name is derived from the cap, so 888 gives "888金币".
        info.setRedPaperName(info.getMaxCoin() + "金币");
        //获取当前时间
        info.setCreateDate(DateUtil.getNowDate());
        //2.活跃度红包的聊天记录
        RedChatRecordBean.ChatInfo info1 = new RedChatRecordBean.ChatInfo();
        info1.setUserType(1);
        info1.setSendType(1);
        info1.setChatType(2);
        info1.setId(2);
        info1.setHead("http://www.assets.example/static/head/head.png");
        info1.setName(DesensitizationUtils.getShowName(CommonUtil.genUid()));
        info1.setMaxActive(66);
        info1.setRedPaperName(info1.getMaxActive() + "活跃度");
        //获取当前时间
        info1.setCreateDate(DateUtil.getNowDate());
        list.add(info);
        list.add(info1);
        bean.setList(list);
        // The record is saved before the seeded flag is set, so no flag can be stored without its
        // data.
        SpRedChat.saveRedChatRecord(bean);
        SpRedChat.setIsRedChat();
        chatRecord = bean;
    }

    @OnClick({R.id.tv_customer_reply_send, R.id.tv_red_paper_send_msg})
    public void onclick(View view) {
        // One debounce shared by both buttons, keyed by the clicked id.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_red_paper_send_msg:
                String name = mEtSend.getText().toString().trim();
                // The input is trimmed first, so whitespace-only text is rejected with a toast and
                // nothing is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("请输入消息");
                    return;
                }
                // The input is cleared only after the message has been handed to SpRedChat.
                SpRedChat.sendNormalMsgFromUser(name);
                mEtSend.setText("");
                break;
            case R.id.tv_customer_reply_send:
                //点击发金币，活跃度，卡片红包
                toLinkPageNormal(RedChatSendActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick runs after the screen is gone.
        if (mTimer != null) {
            mTimer.stop();
        }
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.d("mmm+onResume");
        // This also runs right after initLayout on first start, so the countdown is created here
        // on the first visit; later visits continue a paused round.
        if (mTimer != null) {
            mTimer.resume();
            KLog.d("mmm+mTimer.resume()");
        }else {
            initTimer();
            KLog.d("mmm+mTimer.initTimer)");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a running countdown, so the next onResume continues from the remaining time.
        if (mTimer != null && mTimer.isStart()) {
            mTimer.pause();
            KLog.d("mmm+mTimer停止了");
        }
    }

    private void initTimer() {
        if (mTimer == null) {
            // One round lasts 59 seconds, and onTick receives the remaining milliseconds about
            // once per second.
            mTimer = new CountDownTimerSupport(59000, 1000);
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {

                @Override
                public void onTick(long millisUntilFinished) {
                    //每秒回调一次
                    KLog.d("mmm+进来倒计时:" + "millisUntilFinished" + millisUntilFinished);

                    //判断是否发了红包，如果发是，获取最后一条红包记录, 随机产生一个随机大小概率,判断获取红包奖励的第几档
                    if (SpRedChat.getUserIsRedChat() && !isGetPrize) {
                        //判断随机区间
                        if (random.nextInt(10) > 4) {
                            isGetPrize = true;
                            // Works on the user's most recent packet; the number of claims already
                            // stored in it picks which share comes next.
                            RedChatRecordBean.ChatInfo info = SpRedChat.getUserRedChatRecord().getList().get(SpRedChat.getUserRedChatRecord().getList().size() - 1);
                            if (info.getPaperInfos() == null || info.getPaperInfos().size() == 0) {
                                //判断最后一条数据是否参加过了红包，没有的话就要参加一次抢红包
                                getUserPrize(info, 1);
                            } else if (info.getPaperInfos().size() == 1) {
                                //计算第二个奖励
                                getUserPrize(info, 2);
                            } else if (info.getPaperInfos().size() == 2) {
                                //计算第三个奖励
                                getUserPrize(info, 3);
                            }else {
                                // All three shares are already gone, so the guard is released and
                                // later ticks may roll again.
                                isGetPrize = false;
                            }

                        }
                    }
                    //每隔5秒发一条数据
                    if (millisUntilFinished % 5000 == 0) {
                        // No NPC messages are posted while the activity is closing.
                        if (!isFinishing()) {
                            npcSendRedPaper(random.nextInt(7));
                        }
                    }

                }

                @Override
                public void onFinish() {
                    KLog.d("mmm+时间结束了");
                    // Cleared before npcSendRedPaper so that its initTimer call builds and starts
                    // a fresh countdown.
                    mTimer = null;
                    npcSendRedPaper(random.nextInt(7));
                }

                @Override
                public void onCancel() {
                    // A cancelled countdown is dropped so onResume creates a new one.
                    mTimer = null;
                }

            });
            mTimer.start();
        }
    }

    //改变布局列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedChatEvent(RedChatRefreshRecordEvent event) {
        //改变状态
        refreshRedChat(true);

    }

    /**
     * 刷新数据
     * 收完红包记录之后，刷新下拉刷新
     * 发送完成之后刷新发送结果
     */
    private void refreshRedChat(boolean isFirst) {
        // Reloads from storage but keeps startNum, so new records are appended to the current
        // window. Example: with startNum 15 and 27 stored records, entries 15 to 26 are shown.
        chatRecord = SpRedChat.getRedChatRecord();
        //处理刷新后的结果
        if (chatRecord.getList() != null && chatRecord.getList().size() > 0) {
            //避免一直刷新没有数据
            if (startNum != 0) {
                list = chatRecord.getList().subList(startNum, chatRecord.getList().size());
            } else {
                list = chatRecord.getList();
            }
            // true is the event-driven path, which scrolls to the bottom; false is the
            // pull-to-refresh path, which closes the header and leaves the scroll position alone.
            if (isFirst) {
                mAdapter.setList(list);
                recyclerView.smoothScrollToPosition(mAdapter.getData().size());
            } else {
                if (mRefreshLayout != null) {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                }
                mAdapter.setList(list);
            }
        }
    }

    /**
     * 弹窗事件通知活动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCoinEvent(RedChatShowCoinEvent event) {
        //直接显示无需领取
        //调用获取余额现在逻辑
        double score = ScoreManager.getInstance().addRandomScore(this);
        ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score),ScoreModel.TYPE_SCORE_1, bean -> {
            MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.base_coin_drop);
            if (mMediaPlayer != null) {
                // Each player frees itself when playback ends, since no reference to it is kept.
                mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mMediaPlayer.start();
            }
            KLog.d("mmm+添加成功金币:" + score);
            DialogUtil.showReceiveCardDialog(getSupportFragmentManager(), 1, String.valueOf(Util.getNoZeroString(score)), "", 1);
        });
    }

    /**
     * 弹窗事件通知活动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowActiveEvent(RedChatShowActiveEvent event) {
        //直接显示无需领取
        String adActive = String.valueOf(random.nextInt(7) + 1);
        int numActive = Integer.parseInt(adActive);
        KLog.d("mmm+adActive:" + adActive);
        //调用获取余额现在逻辑
        ActiveModel.getInstance().addActiveCheckLogin(this, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, numActive, true, data -> {
            KLog.d("mmm+adActive里面:" + numActive);
            DialogUtil.showReceiveCardDialog(getSupportFragmentManager(), 2, String.valueOf(numActive), "", 1);
        });
    }

    /**
     * 直接显示卡片弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCardEvent(RedChatShowCardEvent event) {
        //直接显示无需领取
        HashMap<String, String> param = new HashMap<>();
        // The card id from the event is posted to app/collectCardById; the response's name,
        // picture and quality fill dialog type 3.
        param.put("id", String.valueOf(event.getBean().getId()));
        MyHttpUtil.postWithToken("app/collectCardById", param).execute(new ClassCallBack<Result<CardComposeAppointCardBean>>() {
            @Override
            public void onResponse(Result<CardComposeAppointCardBean> response, int id) {
                DialogUtil.showReceiveCardDialog(getSupportFragmentManager(), 3, response.getResultBody().getData().getName(),
                        response.getResultBody().getData().getPicture(), response.getResultBody().getData().getCardQuality());
                //刷新卡片的数量
                EventBusHelper.post(new CardComposeRefreshCardListEvent());
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }



    /**
     * 领取分享金额的红包
     */
    private void getUserPrize(RedChatRecordBean.ChatInfo info, int index) {
        // Claims one share of the user's packet per call. Stage 1 splits the cap into three
        // amounts through SpRedChat.getRandom and records the first claimer with the first amount.
        // Stage 2 adds a second claimer with coin2 or active2, and stage 3 adds the third and
        // marks the packet complete. Each stage saves through editAndAddRedChatRecord together
        // with a chatType 3 entry built from the claimer's name, then posts the refresh event.
        switch (index) {
            case 1:
                switch (info.getChatType()) {
                    case 1:
                        //金币红包,先分出三档金币
                        List<String> coins = SpRedChat.getRandom(info.getMaxCoin(), 3);
                        info.setCoinPrize(1);
                        info.setCoin1(Integer.parseInt(coins.get(0)));
                        info.setCoin2(Integer.parseInt(coins.get(1)));
                        info.setCoin3(Integer.parseInt(coins.get(2)));
                        List<RedChatRecordBean.PaperInfo> list = new ArrayList<>();
                        List<String> prize = SpRedChat.getRandomImage();
                        // The pair from getRandomImage fills the claimer fields, and its second
                        // element is the name later stages compare against to avoid repeats.
                        list.add(new RedChatRecordBean.PaperInfo(prize.get(0), prize.get(1),
                                coins.get(0) + "金币", DateUtil.getNowDate()));
                        info.setPaperInfos(list);
                        //再把红包的结果记录给他
                        SpRedChat.editAndAddRedChatRecord(info, new RedChatRecordBean.ChatInfo(3, prize.get(1)));
                        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                        break;
                    case 2:
                        //活跃度,先分出三档活跃度
                        List<String> actives = SpRedChat.getRandom(info.getMaxActive(), 3);
                        info.setActivePrize(0);
                        info.setActive1(Integer.parseInt(actives.get(0)));
                        info.setActive2(Integer.parseInt(actives.get(1)));
                        info.setActive3(Integer.parseInt(actives.get(2)));
                        List<RedChatRecordBean.PaperInfo> list1 = new ArrayList<>();
                        List<String> prize1 = SpRedChat.getRandomImage();
                        list1.add(new RedChatRecordBean.PaperInfo(prize1.get(0), prize1.get(1), actives.get(0) + "活跃度", DateUtil.getNowDate()));
                        info.setPaperInfos(list1);
                        //再把红包的结果记录给他
                        SpRedChat.editAndAddRedChatRecord(info, new RedChatRecordBean.ChatInfo(3, prize1.get(1)));
                        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                        break;
                    default:
                        //卡片
                        KLog.d("mmm--进入调取服务已经结束");
                        List<RedChatRecordBean.PaperInfo> list2 = new ArrayList<>();
                        List<String> prize2 = SpRedChat.getRandomImage();
                        list2.add(new RedChatRecordBean.PaperInfo(prize2.get(0), prize2.get(1), "卡片*1", DateUtil.getNowDate()));
                        info.setPaperInfos(list2);
                        //再把红包的结果记录给他
                        SpRedChat.editAndAddRedChatRecord(info, new RedChatRecordBean.ChatInfo(3, prize2.get(1)));
                        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                        break;
                }

                break;
            case 2:
                switch (info.getChatType()) {
                    case 1:
                        //第二次金币抽奖
                        List<String> prize3 = new ArrayList<>();
                        // Draws up to 100 times for a claimer whose name differs from the first
                        // one; if all 100 draws match, the last draw is used anyway.
                        for (int i = 0; i < 100; i++) {
                            prize3 = SpRedChat.getRandomImage();
                            //防止领到相同的头像
                            if (!prize3.get(1).equals(info.getPaperInfos().get(0).getName())) {
                                break;
                            }
                        }
                        info.getPaperInfos().add(new RedChatRecordBean.PaperInfo(prize3.get(0), prize3.get(1),
                                info.getCoin2() + "金币", DateUtil.getNowDate()));
                        //再把红包的结果记录给他
                        SpRedChat.editAndAddRedChatRecord(info, new RedChatRecordBean.ChatInfo(3, prize3.get(1)));
                        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                        break;
                    case 2:
                        //活跃度
                        List<String> prize4 = new ArrayList<>();
                        for (int i = 0; i < 100; i++) {
                            prize4 = SpRedChat.getRandomImage();
                            if (!prize4.get(1).equals(info.getPaperInfos().get(0).getName())) {
                                break;
                            }
                        }
                        info.getPaperInfos().add(new RedChatRecordBean.PaperInfo(prize4.get(0), prize4.get(1), info.getActive2() + "活跃度", DateUtil.getNowDate()));
                        //再把红包的结果记录给他
                        SpRedChat.editAndAddRedChatRecord(info, new RedChatRecordBean.ChatInfo(3, prize4.get(1)));
                        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                        break;
                    default:
                        //卡片
                        List<String> prize5 = new ArrayList<>();
                        for (int i = 0; i < 100; i++) {
                            prize5 = SpRedChat.getRandomImage();
                            if (!prize5.get(1).equals(info.getPaperInfos().get(0).getName())) {
                                break;
                            }
                        }
                        info.getPaperInfos().add(new RedChatRecordBean.PaperInfo(prize5.get(0), prize5.get(1), "卡片*1", DateUtil.getNowDate()));
                        //再把红包的结果记录给他
                        SpRedChat.editAndAddRedChatRecord(info, new RedChatRecordBean.ChatInfo(3, prize5.get(1)));
                        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                        break;
                }
                break;
            case 3:
                switch (info.getChatType()) {
                    case 1:
                        List<String> prize6 = new ArrayList<>();
                        for (int i = 0; i < 100; i++) {
                            prize6 = SpRedChat.getRandomImage();
                            // The third claimer must differ from both earlier claimers, so the
                            // draw is checked against the first two names.
                            if (!prize6.get(1).equals(info.getPaperInfos().get(0).getName()) && !prize6.get(1).equals(info.getPaperInfos()
                                    .get(1).getName())) {
                                break;
                            }
                        }
                        info.getPaperInfos().add(new RedChatRecordBean.PaperInfo(prize6.get(0), prize6.get(1),
                                info.getCoin3() + "金币", DateUtil.getNowDate()));
                        //再把红包的结果记录给他
                        RedChatRecordBean.ChatInfo info5 = new RedChatRecordBean.ChatInfo(3, prize6.get(1));
                        //领取完了
                        info.setPrizeStatus(true);
                        SpRedChat.editAndAddRedChatRecord(info, info5);
                        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                        break;
                    case 2:
                        //活跃度
                        List<String> prize7 = new ArrayList<>();
                        for (int i = 0; i < 100; i++) {
                            prize7 = SpRedChat.getRandomImage();
                            if (!prize7.get(1).equals(info.getPaperInfos().get(0).getName()) && !prize7.get(1).equals(info.getPaperInfos()
                                    .get(1).getName())) {
                                break;
                            }
                        }
                        info.getPaperInfos().add(new RedChatRecordBean.PaperInfo(prize7.get(0), prize7.get(1), info.getActive3() + "活跃度", DateUtil.getNowDate()));
                        //再把红包的结果记录给他
                        RedChatRecordBean.ChatInfo info6 = new RedChatRecordBean.ChatInfo(3, prize7.get(1));
                        info.setPrizeStatus(true);
                        SpRedChat.editAndAddRedChatRecord(info, info6);
                        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                        break;
                    default:
                        //卡片
                        List<String> prize8 = new ArrayList<>();
                        for (int i = 0; i < 100; i++) {
                            prize8 = SpRedChat.getRandomImage();
                            if (!prize8.get(1).equals(info.getPaperInfos().get(0).getName()) && !prize8.get(1).equals(info.getPaperInfos()
                                    .get(1).getName())) {
                                break;
                            }
                        }
                        info.getPaperInfos().add(new RedChatRecordBean.PaperInfo(prize8.get(0), prize8.get(1), "卡片*1", DateUtil.getNowDate()));
                        //再把红包的结果记录给他
                        RedChatRecordBean.ChatInfo chatInfo3 = new RedChatRecordBean.ChatInfo(3, prize8.get(1));
                        info.setPrizeStatus(true);
                        SpRedChat.editAndAddRedChatRecord(info, chatInfo3);
                        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
                        break;
                }
                //清空类型号
                SpRedChat.setUserIsRedChat(false);
                break;
        }
        // Releases the guard set in onTick so a later tick can claim the next share.
        isGetPrize = false;
    }

    private void initResponseListener() {

    }

}
