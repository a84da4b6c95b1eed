/*
 * Info screen: initLayout sets a back-only title bar and fills two lines, one from the required
 * value in SpConfig and one from the user's current value in SpActive, both read once when the
 * screen opens.
 */
package com.pritania.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.config.SpConfig;
import com.sw.basiclib.cache.active.SpActive;

/**
 * 活跃度攻略: how to earn the activity points that exchanging a prize needs, with the amount needed
 * (SpConfig.getNeedActive) and the user's current amount. Opened from the Tasks tab.
 */
public class ActiveStrategyActivity extends BaseActivity {

    @BindView(R.id.tv_need_active)
    TextView mTvNeedActive;
    @BindView(R.id.tv_current_active)
    TextView mTvCurrentActive;

    @Override
    protected int getLayout() {
        return R.layout.activity_active_strategy;
    }

    @Override
    protected void initLayout() {
        // Empty right text leaves the right title view untouched; back finishes the screen.
        initToolBar("活跃度攻略", "", null);
        mTvNeedActive.setText(String.format("兑换奖品需要活跃度达到%d", SpConfig.getNeedActive()));
        mTvCurrentActive.setText(String.format("当前活跃度：%d", SpActive.getActive()));
    }
}
