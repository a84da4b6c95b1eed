/*
 * Switches between two panels driven by the SpClockIn store: initView shows the skin grid and
 * requests its list when no skin is saved, or the chosen skin with its progress otherwise. Picking
 * a tile saves the skin and runs initView again, which flips to the progress panel. The button
 * goes through onViewClicked, which checks the day goal and today's state before clockIn updates
 * the counters and updateProgress redraws the texts. Every decision reads SpClockIn afresh, so the
 * screen keeps no progress of its own.
 */
package com.pritania.core.clock_in;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.config.ExchangeStatus;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.entity.ClockInBean;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.HashMap;

/**
 * 皮肤打卡: the user picks a skin from daka/get_cache_pifu, then clocks in CLOCK_IN_TIMES times a
 * day (one rewarded video each, or one tap without ads). A day with all its clock-ins counts, and
 * CLOCK_IN_DAYS days in a row unlock a free skin (exchange status 4), after which SpClockIn is
 * cleared by the exchange screen.
 */
public class ClockInActivity extends BaseActivity {
    @BindView(R.id.rv_clock_in_skin)
    RecyclerView mRvSkin;
    @BindView(R.id.ll_clock_in_choose)
    LinearLayout mLlChoose;
    @BindView(R.id.ll_clock_in_progress)
    LinearLayout mLlProgress;
    @BindView(R.id.iv_clock_in_skin)
    ImageView mIvSkin;
    @BindView(R.id.tv_clock_in_skin_name)
    TextView mTvSkinName;
    @BindView(R.id.tv_clock_in_days)
    TextView mTvDays;
    @BindView(R.id.tv_clock_in_times)
    TextView mTvTimes;
    @BindView(R.id.tv_clock_in)
    TextView mTvClockIn;

    private ClockInViewModel viewModel;
    private final SkinAdapter mAdapter = new SkinAdapter();

    @Override
    protected int getLayout() {
        return R.layout.activity_clock_in;
    }

    @Override
    protected void initLayout() {
        initToolBar("皮肤打卡", "", data -> onBackPressed(), null);
        mRvSkin.setLayoutManager(new GridLayoutManager(this, 3));
        mRvSkin.setAdapter(mAdapter);
        // The tile's bean is saved as the chosen skin; initView then finds a skin and leaves the
        // grid, so no list request follows.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SpClockIn.saveSkinInfo(mAdapter.getItem(position));
            initView();
        });
        viewModel = new ViewModelProvider(this).get(ClockInViewModel.class);
        // A null list leaves the grid as it was.
        viewModel.getClockInResult().observe(this, list -> {
            if (list != null) {
                mAdapter.setList(list);
            }
        });
        initView();
    }

    /**
     * Without a chosen skin the skin list shows; otherwise the chosen skin and today's progress.
     */
    private void initView() {
        // Only the no-skin state requests the skin list; with a skin saved the grid stays hidden.
        if (!SpClockIn.checkChooseSkin()) {
            mLlChoose.setVisibility(View.VISIBLE);
            mLlProgress.setVisibility(View.GONE);
            HashMap<String, Object> map = new HashMap<>();
            map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
            viewModel.getClockInList(map);
            return;
        }
        mLlChoose.setVisibility(View.GONE);
        mLlProgress.setVisibility(View.VISIBLE);
        ClockInBean skin = SpClockIn.getClockInInfo();
        ImageUtils.loadImgByUrl(mIvSkin, skin.getImg());
        mTvSkinName.setText(skin.getName());
        updateProgress();
    }

    private void updateProgress() {
        int days = SpClockIn.getDays();
        // Both counts are capped at their goals for display, so stored days above CLOCK_IN_DAYS
        // still read as CLOCK_IN_DAYS/CLOCK_IN_DAYS.
        mTvDays.setText(String.format("已连续打卡 %d/%d 天", Math.min(days, Constant.CLOCK_IN_DAYS), Constant.CLOCK_IN_DAYS));
        mTvTimes.setText(String.format("今日打卡 %d/%d 次", Math.min(SpClockIn.getTimes(), Constant.CLOCK_IN_TIMES), Constant.CLOCK_IN_TIMES));
        // The reward check comes first, so once the day goal is reached the button offers the skin
        // even on a day already clocked in.
        if (days >= Constant.CLOCK_IN_DAYS) {
            mTvClockIn.setText("领取皮肤");
        } else if (SpClockIn.isClockInToday()) {
            mTvClockIn.setText("今日已打卡");
        } else {
            mTvClockIn.setText("打卡");
        }
    }

    @OnClick(R.id.tv_clock_in)
    public void onViewClicked(View view) {
        // Rapid repeat taps, as judged by FastClickUtil for this view id, stop here.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // Reaching the goal turns the button into the skin claim, which goes through the
        // skin-choice dialog instead of a clock-in.
        if (SpClockIn.getDays() >= Constant.CLOCK_IN_DAYS) {
            DialogUtil.showChoiceSkin(getSupportFragmentManager(), ExchangeStatus.CLOCK_IN_TEN_DAYS);
            return;
        }
        if (SpClockIn.isClockInToday()) {
            ToastUtil.show("今日已完成打卡，明天再来吧");
            return;
        }
        // With ads on, clockIn runs only from onReward, so a clock-in counts only when the reward
        // callback fires.
        if (AdConfig.OPEN_AD) {
            MediaPlayerUtil.showRewardVideoAd(this, 40, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    clockIn();
                }
            });
        } else {
            clockIn();
        }
    }

    /**
     * One clock-in; the last one of the day marks the day, and the last day opens the skin choice.
     */
    private void clockIn() {
        // The tap is counted before the check, so the tap that reaches CLOCK_IN_TIMES is the one
        // that adds a day and, on the last day, opens the skin choice at once.
        SpClockIn.addTimes();
        if (SpClockIn.getTimes() >= Constant.CLOCK_IN_TIMES) {
            SpClockIn.addDays();
            if (SpClockIn.getDays() >= Constant.CLOCK_IN_DAYS) {
                DialogUtil.showChoiceSkin(getSupportFragmentManager(), ExchangeStatus.CLOCK_IN_TEN_DAYS);
            } else {
                ToastUtil.show("今日打卡完成，明天继续哦");
            }
        }
        // The reward callback can arrive late; the null check skips the redraw once the bound view
        // is gone.
        if (mTvClockIn != null) {
            updateProgress();
        }
    }

    /**
     * Leaving with a skin chosen and today's clock-in unfinished asks first.
     */
    @Override
    public void onBackPressed() {
        // Only a chosen skin with today unfinished asks; without a skin, or after today's
        // clock-ins, back leaves at once. The toolbar's back arrow also comes through here.
        if (SpClockIn.checkChooseSkin() && !SpClockIn.isClockInToday()) {
            ClockInChangeSkinDialog dialog = new ClockInChangeSkinDialog();
            // Leaving from the dialog calls finish directly, skipping super.onBackPressed.
            dialog.setLeaveCallBack(this::finish);
            dialog.show(getSupportFragmentManager(), "clock_in_leave");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Skin tiles: image and name.
     */
    private static class SkinAdapter extends BaseQuickAdapter<ClockInBean, BaseViewHolder> {
        /**
         * Static, so the adapter holds no reference to the activity.
         */
        SkinAdapter() {
            super(R.layout.item_clock_in_skin);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ClockInBean item) {
            ImageUtils.loadCornersImage(holder.getView(R.id.iv_skin), item.getImg(), 6);
            holder.setText(R.id.tv_skin_name, item.getName());
        }
    }
}
