/*
 * Shows a nine-slot puzzle screen for one product. It reads a product id, a type id and an
 * optional expiry string from the launching Intent, asks FragmentModel for the piece counts, and
 * then paints each slot plus a validity line. With no expiry string the screen runs in active mode
 * and also fetches the last queue session; with one it shows the expiry date instead. The id field
 * is written by both async callbacks and is later passed on click to other screens. A Handler
 * ticks a per-second countdown, and an EventBus subscription closes the screen when an out-of-time
 * event arrives.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.FragmentBean;
import com.pritania.entity.QueueInfoBean;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.FragmentOutTimeEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.FragmentModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCompoundActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;

    @BindView(R.id.iv_logo_1)
    ImageView iv_logo_1;
    @BindView(R.id.iv_logo_2)
    ImageView iv_logo_2;
    @BindView(R.id.iv_logo_3)
    ImageView iv_logo_3;
    @BindView(R.id.iv_logo_4)
    ImageView iv_logo_4;
    @BindView(R.id.iv_logo_5)
    ImageView iv_logo_5;
    @BindView(R.id.iv_logo_6)
    ImageView iv_logo_6;
    @BindView(R.id.iv_logo_7)
    ImageView iv_logo_7;
    @BindView(R.id.iv_logo_8)
    ImageView iv_logo_8;
    @BindView(R.id.iv_logo_9)
    ImageView iv_logo_9;

    @BindView(R.id.tv_logo_1)
    TextView tv_logo_1;
    @BindView(R.id.tv_logo_2)
    TextView tv_logo_2;
    @BindView(R.id.tv_logo_3)
    TextView tv_logo_3;
    @BindView(R.id.tv_logo_4)
    TextView tv_logo_4;
    @BindView(R.id.tv_logo_5)
    TextView tv_logo_5;
    @BindView(R.id.tv_logo_6)
    TextView tv_logo_6;
    @BindView(R.id.tv_logo_7)
    TextView tv_logo_7;
    @BindView(R.id.tv_logo_8)
    TextView tv_logo_8;
    @BindView(R.id.tv_logo_9)
    TextView tv_logo_9;

    @BindView(R.id.iv_welfare_img)
    ImageView ivWelfareImg;

    @BindView(R.id.tv_last_queue_info)
    TextView tvLastQueueInfo;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_get_fragment)
    TextView tvGetFragment;
    @BindView(R.id.tv_out_time)
    TextView tvOutTime;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    /**
     * Product id from the Intent, sent as a string to every FragmentModel request and to the
     * screens opened on click.
     */
    private int pid = 0;
    /**
     * Queue session id, written by both the initSession callback and initFragmentView, so
     * whichever runs last decides what RankingActivity and FragmentDrawActivity receive.
     */
    private int id = 0;
    /**
     * Expiry text from the Intent; an empty or null value selects active mode in initMainView and
     * initFragmentCount.
     */
    private String outTimeStr = "";
    private String productName;
    /**
     * Piece type taken from the server result and forwarded to FragmentDrawActivity.
     */
    private int type;
    /**
     * Latest message scheduled by the countdown ticker.
     */
    private Message mMessage;
    // Countdown ticker: arg1 holds the remaining seconds
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once unbinding has cleared tvTime, a tick neither updates nor reschedules, so the
            // chain of delayed messages ends there.
            if (tvTime != null) {
                // Splits the remaining seconds into hours, minutes and seconds; for example, arg1
                // 3725 shows 01:02:05.
                tvTime.setText(String.format("剩余时间：%02d:%02d:%02d", (msg.arg1 / 3600), (msg.arg1 % 3600) / 60, (msg.arg1 % 3600) % 60));
                // A fresh message is needed because the Looper recycles the delivered one after
                // handleMessage returns.
                mMessage = obtainMessage();
                mMessage.arg1 = --msg.arg1;
                // When the decremented value reaches zero, the display is forced to 00:00:00 and
                // queued ticks are dropped; for example, arg1 1 shows 00:00:01, the next value is
                // 0, and zeros appear at once without another delay.
                if (mMessage.arg1 <= 0) {
                    tvTime.setText("00:00:00");
                    if (mHandler != null)
                        mHandler.removeCallbacksAndMessages(null);
                    return;
                }
                // Reschedules itself one second later with the decremented count.
                sendMessageDelayed(mMessage, 1000);
            }
        }
    };
    private String typeId;

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_compound;
    }

    /**
     * Runs once the layout is bound; the EventBus registration here is matched by the unregister
     * in onDestroy.
     */
    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        mTvTitleName.setText("拼图合成");
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        // Reads the three extras written by start; only a pid of exactly 0 aborts setup with a
        // toast, which leaves the screen with no data and no ad.
        pid = getIntent().getIntExtra(KEY_PID, -1);
        typeId = getIntent().getStringExtra(KEY_TYPE);
        outTimeStr = getIntent().getStringExtra(KEY_OUT_TIME);
        if (pid == 0) {
            ToastUtil.show("商品信息有误");
            return;
        }

        // Loads piece counts and then sets visibility for the mode; both depend on outTimeStr read
        // above.
        initFragmentCount();
        initMainView();
        InfoFlowAdHelper.initAd(this, 84, mFlAd);
    }

    /**
     * Switches between active mode (fetch the running session, show the get-pieces button and tip)
     * and expired mode (show the expiry date, hide the button and tip); the queue line starts
     * hidden and only the initSession callback reveals it.
     */
    private void initMainView() {
        tvLastQueueInfo.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(outTimeStr)) {
            initSession();
            tvGetFragment.setVisibility(View.VISIBLE);
            tvOutTime.setVisibility(View.INVISIBLE);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvGetFragment.setVisibility(View.GONE);
            tvOutTime.setVisibility(View.VISIBLE);
            tvOutTime.setText(String.format("过期时间：%s", outTimeStr));
            tvTip.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the product's last queue session; a null result keeps the queue line hidden,
     * otherwise it shows the session number and stores the session id for the ranking click;
     * errors are ignored.
     */
    private void initSession() {
        FragmentModel.getInstance().getLastQueueInfo(this, String.valueOf(pid), new CommonCallBack<QueueInfoBean>() {
            @Override
            public void onCallBack(QueueInfoBean queueInfoBean) {
                if (queueInfoBean != null) {
                    tvLastQueueInfo.setVisibility(View.VISIBLE);
                    tvLastQueueInfo.setText(String.format("%s   进行中", queueInfoBean.getNum()));
                    id = queueInfoBean.getId();
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Expired mode requests out-of-time piece info by pid; active mode requests exchange pieces by
     * pid and type id; both feed initFragmentView, and errors leave the slots as laid out.
     */
    private void initFragmentCount() {
        if (!TextUtils.isEmpty(outTimeStr)) {
            FragmentModel.getInstance().getOutTimeFragmentInfo(this, String.valueOf(pid), new CommonCallBack<FragmentBean>() {
                @Override
                public void onCallBack(FragmentBean fragmentBean) {
                    initFragmentView(fragmentBean, outTimeStr);
                }

                @Override
                public void onError() {

                }
            });

        } else {
            FragmentModel.getInstance().getExchangeFragment(this, String.valueOf(pid), typeId, new CommonCallBack<FragmentBean>() {
                @Override
                public void onCallBack(FragmentBean fragmentBean) {
                    if (fragmentBean != null) {
                        initFragmentView(fragmentBean, outTimeStr);
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Fills the product image, the slots and the validity line from one server result; the
     * outTimeStr parameter carries the same value as the field.
     */
    private void initFragmentView(FragmentBean fragmentBean, String outTimeStr) {
        productName = fragmentBean.getName();
        type = fragmentBean.getType();
        // Overwrites any session id already stored by initSession.
        id = fragmentBean.getQueueId();

        // Names containing 点券 use a bundled image instead of loading the URL from getImg.
        if (!TextUtils.isEmpty(productName) && productName.contains("点券")) {
            ivWelfareImg.setImageResource(R.mipmap.ic_exchange_money);
        } else {
            ImageUtils.loadImgByUrl(ivWelfareImg, fragmentBean.getImg());
        }
        // Keys are slot numbers as strings from "1" upward; the loop visits 1 through size, so a
        // 9-entry map covers every slot once, and numbers above 9 match no case.
        Map<String, Integer> fragments = fragmentBean.getFragments();
        for (int i = 1; i <= fragments.size(); i++) {
            int count = fragments.get(String.valueOf(i));
            // A slot holding pieces gets the transparent-background drawable and an "N张" count; an
            // empty slot gets the plain drawable and 0张; slots 1, 3, 7 and 9 have their own
            // drawables, while the rest share one pair.
            switch (i) {
                case 1:
                    if (count > 0) {
                        iv_logo_1.setBackgroundResource(R.drawable.bg_fragment_patch_1_transparent);
                        tv_logo_1.setText(String.format("%d张", count));
                    } else {
                        iv_logo_1.setBackgroundResource(R.drawable.bg_fragment_patch_1);
                        tv_logo_1.setText("0张");
                    }
                    break;
                case 2:
                    if (count > 0) {
                        iv_logo_2.setBackgroundResource(R.drawable.bg_fragment_patch_transparent);
                        tv_logo_2.setText(String.format("%d张", count));
                    } else {
                        iv_logo_2.setBackgroundResource(R.drawable.bg_fragment_patch);
                        tv_logo_2.setText("0张");
                    }
                    break;
                case 3:
                    if (count > 0) {
                        iv_logo_3.setBackgroundResource(R.drawable.bg_fragment_patch_3_transparent);
                        tv_logo_3.setText(String.format("%d张", count));
                    } else {
                        iv_logo_3.setBackgroundResource(R.drawable.bg_fragment_patch_3);
                        tv_logo_3.setText("0张");
                    }
                    break;
                case 4:
                    if (count > 0) {
                        iv_logo_4.setBackgroundResource(R.drawable.bg_fragment_patch_transparent);
                        tv_logo_4.setText(String.format("%d张", count));
                    } else {
                        iv_logo_4.setBackgroundResource(R.drawable.bg_fragment_patch);
                        tv_logo_4.setText("0张");
                    }
                    break;
                case 5:
                    if (count > 0) {
                        iv_logo_5.setBackgroundResource(R.drawable.bg_fragment_patch_transparent);
                        tv_logo_5.setText(String.format("%d张", count));
                    } else {
                        iv_logo_5.setBackgroundResource(R.drawable.bg_fragment_patch);
                        tv_logo_5.setText("0张");
                    }
                    break;
                case 6:
                    if (count > 0) {
                        iv_logo_6.setBackgroundResource(R.drawable.bg_fragment_patch_transparent);
                        tv_logo_6.setText(String.format("%d张", count));
                    } else {
                        iv_logo_6.setBackgroundResource(R.drawable.bg_fragment_patch);
                        tv_logo_6.setText("0张");
                    }
                    break;
                case 7:
                    if (count > 0) {
                        iv_logo_7.setBackgroundResource(R.drawable.bg_fragment_patch_7_transparent);
                        tv_logo_7.setText(String.format("%d张", count));
                    } else {
                        iv_logo_7.setBackgroundResource(R.drawable.bg_fragment_patch_7);
                        tv_logo_7.setText("0张");
                    }
                    break;
                case 8:
                    if (count > 0) {
                        iv_logo_8.setBackgroundResource(R.drawable.bg_fragment_patch_transparent);
                        tv_logo_8.setText(String.format("%d张", count));
                    } else {
                        iv_logo_8.setBackgroundResource(R.drawable.bg_fragment_patch);
                        tv_logo_8.setText("0张");
                    }
                    break;
                case 9:
                    if (count > 0) {
                        iv_logo_9.setBackgroundResource(R.drawable.bg_fragment_patch_9_transparent);
                        tv_logo_9.setText(String.format("%d张", count));
                    } else {
                        iv_logo_9.setBackgroundResource(R.drawable.bg_fragment_patch_9);
                        tv_logo_9.setText("0张");
                    }
                    break;
            }
        }
        // The countdown is in milliseconds: more than one day (86,400,000) shows whole days, for
        // example 259,200,000 gives 3天; between zero and one day starts the ticker; otherwise
        // active mode shows a notice and expired mode hides the line.
        if (fragmentBean.getCountDown() > 86400000) {
            tvTime.setText("有效天数:" + (int) Math.floor(fragmentBean.getCountDown() / 1000L / 60L / 60L / 24L) + "天");
            tvTime.setVisibility(View.VISIBLE);
        } else if (fragmentBean.getCountDown() < 86400000 && fragmentBean.getCountDown() > 0) {
            // Converts to seconds for the ticker, for example 5,400,000 ms becomes 5400, which
            // shows 01:30:00 after the first one-second delay; clearing queued messages first
            // keeps a repeat call from running two tickers at once.
            Message message = mHandler.obtainMessage();
            message.arg1 = (int) fragmentBean.getCountDown() / 1000;
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendMessageDelayed(message, 1000);
            tvTime.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(outTimeStr)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("仅限垒楼中的场次有效");
        } else {
            tvTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Repeat taps on the same view are filtered by FastClickUtil before dispatch.
     */
    @OnClick({R.id.tv_last_queue_info, R.id.tv_get_fragment, R.id.tv_my_fragment})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.tv_last_queue_info:
                // Opens the ranking for the stored session id, posts ExchangeEvent to other
                // subscribers, and closes this screen.
                RankingActivity.start(FragmentCompoundActivity.this, id, pid);
                EventBusHelper.post(new ExchangeEvent());
                finish();
                break;
            case R.id.tv_get_fragment:
                // Opens the draw screen with pid, session id and piece type; this screen stays
                // open underneath.
                FragmentDrawActivity.start(FragmentCompoundActivity.this, pid, id, type);
                break;
            case R.id.tv_my_fragment:
                toLinkPageNormal(MyBagActivity.class);
                finish();
                break;
        }
    }

    /**
     * Intent extra keys shared by start and initLayout.
     */
    public static final String KEY_PID = "key_pid";
    public static final String KEY_OUT_TIME = "key_out_time";
    public static final String KEY_TYPE = "key_type";

    /**
     * Launches the screen; a null or empty outTimeStr gives active mode, and any other text is
     * shown as the expiry date.
     */
    public static void start(Context context, int pid, String type, String outTimeStr) {
        context.startActivity(new Intent(context, FragmentCompoundActivity.class).putExtra(KEY_PID, pid).
                putExtra(KEY_OUT_TIME, outTimeStr).putExtra(KEY_TYPE, type));
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread while registered, from initLayout until onDestroy; it simply
     * closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentOutTimeEvent(FragmentOutTimeEvent event) {
        finish();
    }
}
