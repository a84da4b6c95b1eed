/*
 * Requests the list of card types for the configured platform id from a fragment-scoped view
 * model. When a non-null list arrives it builds the tabs and pager through CardComposeTabHelper.
 * Page-switch requests come in over EventBus as GetCardChoiceEvent and are checked against the
 * last received list. Registration happens in initLayout and is undone in onDestroy.
 */
package com.pritania.core.card_compose.fragement;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.card_compose.helper.CardComposeTabHelper;
import com.pritania.core.card_compose.model.CardComposeTypeModel;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.event.GetCardChoiceEvent;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardFragment extends BaseFragment {

    public static CardFragment newInstance() {
        return new CardFragment();
    }

    @BindView(R.id.view_pager)
    ViewPager2 viewPager2;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.tv_rule)
    TextView tvRule;

    private CardComposeTypeModel cardComposeTypeModel;

    /**
     * Starts empty, so a switch request that comes before any result sees size() - 1 = -1. Page 0
     * is then greater than -1, and the "last page" toast is shown.
     */
    private List<CardComposeType> mTypeList = new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.fragment_card;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);

        // Scoped to this fragment, so the model lives as long as the fragment does.
        cardComposeTypeModel = new ViewModelProvider(this)
                .get(CardComposeTypeModel.class);

        queryType();

        initResponseListener();

        tvRule.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                CardComposeDialogUtil.showCardComposeRule(getContext());
            }
        });
    }

    private void initResponseListener() {
        // The lambda parameter shadows the field, so the assignment uses this. A null result is
        // ignored, which keeps the previous list and tabs. Each non-null result creates a new
        // helper and initialises the tab layout and pager again.
        cardComposeTypeModel.getCardTypeResult().observe(this, mTypeList -> {
            if (mTypeList != null) {
                this.mTypeList = mTypeList;

                CardComposeTabHelper helper = new CardComposeTabHelper(getActivity(), mTypeList, false);

                helper.init(tabLayout, viewPager2);
            }
        });
    }

    private void queryType() {
        HashMap<String, Object> map = new HashMap<>();
        // The request carries a single entry, appId, filled with the platform id from
        // ConfigManager.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        cardComposeTypeModel.getCardType(map);
    }

    // 跳转页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActiveEvent(GetCardChoiceEvent event) {
        // Delivered on the main thread, because switchPage changes the tab layout and pager.
        switchPage(event.getCardPage());
    }

    /**
     * 左右切换
     */
    private void switchPage(int nowCardPage) {
        // Example: with 3 types, page 3 is greater than 2 and shows the toast, while page 1
        // selects tab 1 and pager item 1.
        if (nowCardPage > mTypeList.size() - 1) {
            ToastUtil.showAtCenter("已经最后一页了");
        } else {
            // The tab and the pager are both set so they stay in step.
            tabLayout.selectTab(tabLayout.getTabAt(nowCardPage));
            viewPager2.setCurrentItem(nowCardPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initLayout.
        EventBusHelper.unregister(this);
    }
}
