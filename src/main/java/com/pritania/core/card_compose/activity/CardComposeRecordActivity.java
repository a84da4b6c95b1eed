/*
 * Shows the prize-record screen: a toolbar with a rule action, two tabs built by
 * CardComposeRecordTabHelper over a ViewPager2, and banner and interstitial ads when
 * AdConfig.OPEN_AD is set. initLayout sets up the toolbar first, then the tabs, then the ads, all
 * inside the container views that the binding class fills.
 */
package com.pritania.core.card_compose.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.card_compose.adpater.CardComposeRecordTypePagerAdapter;
import com.pritania.core.card_compose.helper.CardComposeRecordTabHelper;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.plugs.CallBack;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class CardComposeRecordActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.vpPic)
    ViewPager2 vpPic;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    /**
     * Holds the tab titles; initTab appends to it, so each call adds two more entries.
     */
    private List<String> list = new ArrayList<>();
    private List<BaseFragment> baseFragments = new ArrayList<>();
    private CardComposeRecordTypePagerAdapter typePagerAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_card_compose_record;
    }

    @Override
    protected void initLayout() {
        initToolBar("奖品记录", "活动规则", new CallBack() {
            @Override
            public void call(Object o) {
                CardComposeDialogUtil.showCardComposeRule(CardComposeRecordActivity.this);
            }
        });
        initTab();

        // Both ads are requested only when the global ad switch is on; the banner is placed into
        // the bound mFlAd container.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
            AdManage.getInstance().showInsertAd(this, 51, null);
        }
    }

    private void initTab() {
        list.add("合成中");
        list.add("待领取");
        // The helper receives exactly the two titles added above, in that order.
        CardComposeRecordTabHelper tabHelper = new CardComposeRecordTabHelper(CardComposeRecordActivity.this, list);
        tabHelper.init(mTabLayout, vpPic);
    }

}
