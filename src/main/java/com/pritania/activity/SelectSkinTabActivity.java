/*
 * Shows the prize categories as tabs and lets the user confirm one checked product. initLayout
 * registers for events, observes the category result and only then sends the request. Each result
 * cancels the loading dialog, then either builds the tabs through IndexTabHelper or, on failure
 * with no tabs yet, shows the reload view. Check events from the tab lists keep mSelectProduct
 * current. Confirming posts that product and closes the screen, so a choice leaves this screen
 * only on confirm.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.index.IndexTabHelper;
import com.pritania.core.index.IndexViewModel;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.event.SelectSkinListCheckEvent;
import com.pritania.event.SelectSkinListFinishEvent;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * 选择皮肤: the prize categories as tabs, each a SelectSkinListFragment. The item checked last (its
 * SelectSkinListCheckEvent) is the choice; confirming posts it in a SelectSkinListFinishEvent,
 * which SelectSkinFragment saves and shows as the new target.
 */
public class SelectSkinTabActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;

    /**
     * Scoped to this activity through ViewModelProvider, so reload requests and the observer share
     * one instance and its result LiveData.
     */
    private IndexViewModel mIndexViewModel;
    private LoadingDialog mLoadingDialog;
    /**
     * The checked product, null when nothing is checked.
     */
    private Product mSelectProduct;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SelectSkinTabActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_skin_tab;
    }

    @Override
    protected void initLayout() {
        initToolBar(Constant.IS_SKIN ? "选择皮肤" : "选择福利", "", null);
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(this);
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // The observer is attached before queryType runs, so the first result is seen. It stays
        // attached for the activity's life, so a result from a later reload also lands here.
        mIndexViewModel.getWelfareTypeResult().observe(this, typeList -> {
            mLoadingDialog.cancel();
            if (typeList != null) {
                mLl404.setVisibility(View.GONE);
                // Each successful result builds a fresh IndexTabHelper on the same TabLayout and
                // ViewPager2, including a result that arrives after a reload.
                new IndexTabHelper(this, typeList, true).init(mTabLayout, mViewPager);
            } else if (mViewPager.getAdapter() == null) {
                // A failure shows the reload view only while no tabs are built.
                mLl404.setVisibility(View.VISIBLE);
            }
        });
        queryType();
    }

    /**
     * Same category request as the home page: style 1 with ads, Config.STYLE_ID + 100 without.
     */
    private void queryType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        // For example, with ads off and a STYLE_ID of 5, the request carries style 105.
        if (AdConfig.OPEN_AD) {
            map.put("style", 1);
        } else {
            map.put("style", Config.STYLE_ID + 100);
        }
        // Only the observer cancels the dialog, and it does so on success and on failure alike.
        mLoadingDialog.show();
        mIndexViewModel.getWelfareType(map);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_reload})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Confirming with nothing checked, or after an uncheck, only shows a toast and
                // keeps the screen open.
                if (mSelectProduct == null) {
                    ToastUtil.show(Constant.IS_SKIN ? "请选择一个皮肤" : "请选择一种福利");
                    return;
                }
                // Posted before finish, so the product goes out on the bus as this screen closes.
                EventBusHelper.post(new SelectSkinListFinishEvent(mSelectProduct));
                finish();
                break;
            case R.id.tv_reload:
                queryType();
                break;
            default:
                break;
        }
    }

    /**
     * A check anywhere makes that product the choice (the other tabs clear their own checks); an
     * uncheck leaves no choice. Events from a search list are not this screen's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSkinListCheckEvent(SelectSkinListCheckEvent event) {
        if (event.isFromSearch()) {
            return;
        }
        mSelectProduct = event.isCancelCheck() ? null : event.getProduct();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initLayout, so no events are delivered to this activity after
        // it is destroyed.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
