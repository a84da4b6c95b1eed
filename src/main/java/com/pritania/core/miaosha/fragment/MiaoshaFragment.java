/*
 * Shows one flash-draw session: the index from the arguments picks an entry in the goods list,
 * whose items go into a vertical list and whose jackpot goes into an auto-scrolling horizontal
 * strip. A Handler posts itself every second to run the countdown. Index 0 is the running session
 * and can be entered; other indexes only count down to their start. Entering goes takeDraw, then
 * either a rewarded ad or the local daily allowance, then addDrawTimes, whose server reply updates
 * the item, the adapter and SpDrawChange. initData(List) must supply goods before initLayout runs,
 * and DrawChangeEvent refreshes one item from the cache.
 */
package com.pritania.core.miaosha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrotro.log.KLog;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.cache.SpDrawChange;
import com.pritania.cache.miao_sha.SpMiaoSha;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.miaosha.MiaoShaGiftPoolActivity;
import com.pritania.core.miaosha.MiaoShaRecordActivity;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.core.miaosha.adapter.GiftPoolAdapter;
import com.pritania.core.miaosha.adapter.SnapUpDetailAdapter;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.DrawChangeEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SnapUpModel;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.model.bean.TakeDrawBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.pritania.widget.AutoPollRecyclerView;
import com.pritania.widget.RecyclerViewTouch;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiaoshaFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the session index.
     */
    private static final String KEY_ID = "KEY_ID";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    //其他整点 开始 倒计时
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    //   开奖倒计时 或者 距离开始倒计时
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_gift_pool)
    AutoPollRecyclerView rvGiftPool;
    @BindView(R.id.tv_luck_draw_record)
    TextView tvLuckDrawRecord;

    private SnapUpDetailAdapter adapter;

    /**
     * Goods for every session, indexed by the session index; initData(List) replaces the reference
     * rather than copying the list.
     */
    private List<SnapUpDetailsBean.Goods> goods = new ArrayList<>();

    private GiftPoolAdapter giftPoolAdapter;

    /**
     * Session index read from the arguments; 0 means the current session, and any other value
     * means a later session that has not started.
     */
    private int position;

    /**
     * Created in initLayout; takeDraw cancels it when it refuses a session that has not started.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Keeps the index in the argument bundle so that it survives when Android re-creates the
     * fragment.
     */
    public static MiaoshaFragment newInstance(int data) {
        MiaoshaFragment mMiaoshaFragment = new MiaoshaFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, data);
        mMiaoshaFragment.setArguments(args);
        return mMiaoshaFragment;
    }

    /**
     * Public overload that only stores the list; the private initData(int) does the binding.
     */
    public void initData(List<SnapUpDetailsBean.Goods> c) {
        this.goods = c;
    }

    @Override
    protected int getLayout() {
        return R.layout.miaosha_fragment_item;
    }

    @Override
    protected void initLayout() {
        // 注册事件
        EventBusHelper.register(this);
        // Relies on the bundle set by newInstance; a fragment built any other way has no arguments
        // here.
        position = getArguments().getInt(KEY_ID);
        mLoadingDialog = new LoadingDialog(getContext());
        // Registration above and this binding both happen on each initLayout; onDestroy undoes the
        // registration.
        initData(position);
    }

    private void initData(int position) {
        tvLuckDrawRecord.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                toLinkPageNormal(MiaoShaRecordActivity.class);
            }
        });

        // With an empty list and a non-zero index, only the record link is wired. With an empty
        // list and index 0, goods.get throws below and the catch swallows it, so the result is the
        // same.
        if (goods.size() <= 0 && position != 0) {
            return;
        }
        try {
            SnapUpDetailsBean.Goods mGoods = goods.get(position);
            // First countdown tick, with arg1 as seconds remaining and arg2 as the session time
            // passed along unchanged; the handler reposts it every second from then on.
            Message msg = mHandler.obtainMessage();
            // Both branches read the same element, so the countdown source does not depend on the
            // index.
            if (position == 0) {
                msg.arg1 = mGoods.getCountdown();
                msg.arg2 = mGoods.getTime();
            } else {
                msg.arg1 = goods.get(position).getCountdown();
                msg.arg2 = goods.get(position).getTime();
            }
            mHandler.sendMessageDelayed(msg, 1000);
            // The adapter gets the session index, which it can use to render entries differently
            // for sessions that have not started.
            adapter = new SnapUpDetailAdapter(position, mGoods.getListImage());
            rvList.setLayoutManager(new GridLayoutManager(getContext(), 1));
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                    MediaPlayerUtil.playMusic(getContext(), R.raw.click);
                    // 查看礼品池
                    MiaoShaGiftPoolActivity.start(getContext(), position, i);
                }
            });
            // The button index i addresses mGoods.getItem(), the same list handed to the adapter
            // below, so screen positions and items line up.
            adapter.setOnItemButtonClickListener(i -> {
                // 参与窗口
                if (SpUser.checkLogin()) {
                    SnapUpDetailsBean.Item item = mGoods.getItem().get(i);
                    takeDraw(item);
                } else {
                    showLoginDialog();
                }
            });
            rvList.setAdapter(adapter);
            // Items are set only after the adapter is attached to the list.
            adapter.setNewData(goods.get(position).getItem());

            // 设置礼品池
            giftPoolAdapter = new GiftPoolAdapter(mGoods.getJackpot());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // A touch listener is attached before auto-scroll starts, so touches on the strip are
            // handled by RecyclerViewTouch.
            RecyclerViewTouch recyclerViewTouch = new RecyclerViewTouch();
            rvGiftPool.addOnItemTouchListener(recyclerViewTouch);
            rvGiftPool.setLayoutManager(linearLayoutManager);
            rvGiftPool.setAdapter(giftPoolAdapter);
            // Starts auto-scrolling; onDestroy stops it.
            rvGiftPool.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 参与抽奖
     */
    private void takeDraw(SnapUpDetailsBean.Item item) {
        // Only session 0 accepts entries.
        if (position > 0) {
            mLoadingDialog.cancel();
            ToastUtil.show("还未开始");
            return;
        }
        // With ads on, each entry costs one rewarded video and the count is added only in
        // onReward. With ads off, a locally stored allowance gates entry and is reduced after a
        // successful reply.
        if (AdConfig.OPEN_AD) {
            MediaPlayerUtil.showRewardVideoAd(getActivity(), 44, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    addDrawTimes(item);
                }
            });
        } else {
            if (SpMiaoSha.getTimes() <= 0) {
                ToastUtil.show("抽奖机会用完了，明天再来哦");
            } else {
                addDrawTimes(item);
            }
        }
    }

    private void addDrawTimes(SnapUpDetailsBean.Item item) {
        try {
            // The statistics event is sent only for items with a name, and its failure cannot
            // block the draw call below.
            if (item != null && !TextUtils.isEmpty(item.getName())) {
                StatisticsHelper.onEvent(getContext(), "luck_draw", item.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SnapUpModel.getInstance().addDrawTimes(getContext(), item, new CommonCallBack<TakeDrawBean>() {
            @Override
            public void onCallBack(TakeDrawBean bean) {
                try {
                    // Code 1 with a non-null payload is the only reply that changes state; any
                    // other reply, and onError, leave the item and the allowance untouched.
                    if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                        item.setDrawCount(bean.getData().getDrawCount());
                        item.setAllDrawCount(bean.getData().getAllDrawCount());
                        adapter.notifyDataSetChanged();
                        // Records the new count under the item name so that other listeners can
                        // read it from SpDrawChange.
                        SpDrawChange.addDrawChane(item.getName(), item.getDrawCount());

                        // The allowance drops only on the ad-free path and only after success, so
                        // a failed request does not use up a chance.
                        if (!AdConfig.OPEN_AD) {
                            SpMiaoSha.reduceTimes();
                        }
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
     * 显示登录框
     */
    private void showLoginDialog() {
        if (getActivity() == null) {
            return;
        }
        // The callback runs after a successful login and broadcasts LoginStatusEvent(true) for
        // subscribers to refresh.
        LoginActivity.start(getActivity(), () -> {
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

    /**
     * 开奖倒计时，每秒刷新一次
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The title is reset on every tick: a draw countdown for session 0 and a start
            // countdown for the others.
            if (position == 0) {
                tv_title.setText("距离本场开奖");
            } else {
                tv_title.setText("距离本场开始");
            }

            /**
             * *********************其他整点 开奖 倒计时***************************************
             */
            if (tvTime1 == null || tvTime2 == null || tvTime3 == null) {
                // The bound views are nulled by unbind; returning here without reposting ends the
                // tick loop.
                return;
            }

            // Splits the seconds into hours, minutes and seconds; for example 3725 gives 3725/3600
            // = 1, 125/60 = 2 and 125%60 = 5, shown as 01:02:05.
            if (msg.arg1 > 0) {
                tvTime1.setText((String.format("%02d", msg.arg1 / (60 * 60))));
                tvTime2.setText((String.format("%02d", msg.arg1 % (60 * 60) / 60)));
                tvTime3.setText((String.format("%02d", msg.arg1 % (60 * 60) % 60)));
            } else if (msg.arg1 == 0) {
                // At exactly zero the digits show 00, the host activity is finished and
                // MiaoshaActivity is started again with a fade transition; the repost below still
                // runs.
                tvTime1.setText((String.format("%02d", 0)));
                tvTime2.setText((String.format("%02d", 0)));
                tvTime3.setText((String.format("%02d", 0)));
                getActivity().finish();
                Intent intent = new Intent(getContext(), MiaoshaActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_fade_out, R.anim.anim_fade_in);
            } else {
                // Negative values keep showing zeros while ticking continues.
                tvTime1.setText((String.format("%02d", 0)));
                tvTime2.setText((String.format("%02d", 0)));
                tvTime3.setText((String.format("%02d", 0)));
            }
            // The next tick carries arg1 minus one and the same arg2, after another 1000 ms.
            Message msg2 = obtainMessage();
            /**
             * *********************其他整点倒计时************************************
             */
            //自减
            msg2.arg1 = --msg.arg1;
            msg2.arg2 = msg.arg2;
            //每隔1000毫秒执行一次
            sendMessageDelayed(msg2, 1000);
        }
    };

    @Override
    public void onDestroy() {
        // 注销事件
        EventBusHelper.unregister(this);
        // Clearing every pending message stops the countdown so that it cannot touch the fragment
        // after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        // Stops the gift-pool auto-scroll started in initData.
        if (rvGiftPool != null) {
            rvGiftPool.stop();
        }
        super.onDestroy();
    }

    /**
     * 抽奖更改事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawChange(DrawChangeEvent event) {
        KLog.d("mmm有收到事件通知");
        // The changed item's index and counts come from SpDrawChange, not from the event itself.
        int position = SpDrawChange.getPosition();

        // The index is applied to the current adapter's data, which is the item list of this
        // fragment's session.
        SnapUpDetailsBean.Item item = adapter.getData().get(position);
        item.setDrawCount(SpDrawChange.getCount());
        item.setAllDrawCount(SpDrawChange.getAllCount());
        adapter.notifyDataSetChanged();
    }



}
