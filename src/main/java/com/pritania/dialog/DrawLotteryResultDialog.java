/*
 * Reveals the items of one draw result one at a time in a grid, then offers buttons whose label
 * and callback depend on how many items have type 8. The items come through the constructor.
 * initLayout sizes the grid and labels the confirm button. initListener wires the buttons and
 * starts a timer that appends one item per tick until all are shown. Tapping the background skips
 * the animation and shows everything at once. The owner hears the outcome through the Listener
 * given to setListener, and onDestroy also clears a stored flag in SpConfig.
 */
package com.pritania.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritania.BaseDialogFragment;
import com.pritania.R;
import com.pritania.adapter.LastDrawLotteryResultAdapter;
import com.pritania.cache.config.SpConfig;
import com.pritania.core.miaosha.bean.LastDrawRecordBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DateUtil;
import com.pritania.util.DpAndPx;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;

public class DrawLotteryResultDialog extends BaseDialogFragment {
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_draw_result_item)
    RecyclerView rvItem;
    @BindView(R.id.tv_session)
    TextView tvSession;
    @BindView(R.id.ns_main)
    NestedScrollView nsMain;
    @BindView(R.id.cl_main)
    ConstraintLayout clMain;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Full result set; the no-argument constructor leaves it empty, which makes initLayout close
     * the dialog at once.
     */
    private List<LastDrawRecordBean.Item> rewardItemBeans = new ArrayList<>();
    /**
     * Starts empty and is handed to the adapter, so the grid begins blank and fills as the timer
     * adds items.
     */
    private List<LastDrawRecordBean.Item> list = new ArrayList<>();
    /**
     * Count of items with type 8, set in initLayout and passed to onConfirm.
     */
    private int prizeCount = 0;
    private LastDrawLotteryResultAdapter drawResultAdapter;
    private Listener listener;
    private CountDownTimerSupport timer;
    /**
     * Index of the next item the timer adds; once it reaches the list size the timer stops.
     */
    private int itemCount = 0;

    public DrawLotteryResultDialog() {
    }

    public DrawLotteryResultDialog(List<LastDrawRecordBean.Item> rewardItemBeans) {
        this.rewardItemBeans = rewardItemBeans;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_draw_result_more;
    }

    @Override
    protected int setGravity() {
        return Gravity.TOP;
    }

    @Override
    protected float setWidth() {
        return 1.0f;
    }

    @Override
    protected void initLayout(View view) {
        // Calls listener only when one was set.
        if (rewardItemBeans.size() == 0) {
            if (listener != null) {
                listener.onCancel();
            }
            dismissAllowingStateLoss();
            return;
        }
        //适配高度
        if (rewardItemBeans.size() > 25) {
            // Above 25 items the scroll area is fixed at 320 dp; smaller lists keep the layout's
            // own height.
            ViewGroup.LayoutParams params = nsMain.getLayoutParams();
            params.height = DpAndPx.dip2px(320f);
            nsMain.setLayoutParams(params);
        }
        drawResultAdapter = new LastDrawLotteryResultAdapter();
        // Columns equal the item count for one to four items and are capped at five otherwise, so
        // 3 items fill one row and 12 items make rows of 5, 5 and 2.
        if (rewardItemBeans.size() == 1) {
            rvItem.setLayoutManager(new GridLayoutManager(getContext(), 1));
        } else if (rewardItemBeans.size() == 2) {
            rvItem.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else if (rewardItemBeans.size() == 3) {
            rvItem.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else if (rewardItemBeans.size() == 4) {
            rvItem.setLayoutManager(new GridLayoutManager(getContext(), 4));
        } else {
            rvItem.setLayoutManager(new GridLayoutManager(getContext(), 5));
        }
        rvItem.setAdapter(drawResultAdapter);
        drawResultAdapter.setNewData(list);
        // The session label is built only from the first item's time.
        tvSession.setText(DateUtil.setSessionNum(String.valueOf(rewardItemBeans.get(0).getTime())) + "场次");
        for (int i = 0; i < rewardItemBeans.size(); i++) {
            if (rewardItemBeans.get(i).getType() == 8) {
                prizeCount++;
            }
        }
        // One type-8 item gives the first label, two or more the second, none the third.
        if (prizeCount == 1) {
            tvConfirm.setText("前往兑换");
        } else if (prizeCount > 1) {
            tvConfirm.setText("前往抽奖记录兑换");
        } else {
            tvConfirm.setText("收下并参加下一场");
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                listener.onCancel();
                dismissAllowingStateLoss();
            }
        });
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onConfirm(prizeCount);
                }
                dismissAllowingStateLoss();
            }
        });
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismissAllowingStateLoss();
            }
        });
        // Ticks every 100 ms over 1,600,000 ms, far longer than needed: 12 items are all added
        // after about 1.2 s, and the tick handler then stops the timer itself.
        timer = new CountDownTimerSupport(1600000, 100);
        timer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // nsMain becomes null when the view binding is cleared, so a tick after that only
                // stops the timer.
                if (nsMain != null) {
                    if (itemCount < rewardItemBeans.size()) {
                        drawResultAdapter.addData(rewardItemBeans.get(itemCount));
                        // Scrolls to the bottom after each addition so the newest item stays in
                        // view.
                        nsMain.fullScroll(View.FOCUS_DOWN);
                        itemCount++;
                    } else {
                        timer.stop();
                    }
                } else {
                    timer.stop();
                }
            }
        });
        timer.start();

        clMain.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Acts only while the reveal is running: it swaps in the complete list without
                // animation and stops the timer so nothing more is appended.
                if (!timer.isFinish()) {
                    drawResultAdapter.noAnimation();
                    drawResultAdapter.setNewData(rewardItemBeans);
                    timer.stop();
                    nsMain.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }

    public interface Listener {
        void onCancel();

        void onConfirm(int prizeCount);

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onCancel runs on every destroy, so after the back or cancel button it is called a second
     * time. It is skipped when no listener was set.
     */
    @Override
    public void onDestroy() {
        if (listener != null) {
            listener.onCancel();
        }
        // Resets the stored main-dialog flag to false if it was true.
        if (SpConfig.getMainDialogShow()) {
            SpConfig.saveMainDialogShow(false);
        }
        super.onDestroy();
    }
}
