/*
 * Loads the draw sessions once when the screen opens, then builds a ViewPager of MiaoshaAdapter
 * pages with one tab per session. Each tab is labelled with its session time and, by position, as
 * running or upcoming. The session list and the cached SpMiaoSha times go to the adapter together.
 * Banner and interstitial ads are requested next to the load only when AdConfig.OPEN_AD is on.
 */
package com.pritania.core.miaosha;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.miao_sha.SpMiaoSha;
import com.pritania.core.miaosha.adapter.MiaoshaAdapter;
import com.pritania.model.SnapUpModel;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DateUtil;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.List;

/**
 * 幸运抽奖: one page per session of snapUpNew/getNewDetails. Page 0 is the running session, the
 * others count down to their start; each page reloads this screen when its countdown ends.
 */
public class MiaoshaActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @Override
    protected int getLayout() {
        return R.layout.activity_miaosha;
    }

    @Override
    protected void initLayout() {
        // The toolbar's right-hand text opens the win record screen.
        initToolBar("幸运抽奖", "中奖记录", data -> toLinkPageNormal(MiaoShaRecordActivity.class));
        getData();
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
            AdManage.getInstance().showInsertAd(this, 42, null);
        }
    }

    private void getData() {
        SnapUpModel.getInstance().getSnapUpData(this, new CommonCallBack<SnapUpDetailsBean>() {
            @Override
            public void onCallBack(SnapUpDetailsBean bean) {
                // A reply without sessions leaves the pager empty.
                if (bean.getData() == null || bean.getData().getList() == null || mViewPager == null) {
                    // A null mViewPager is also treated as nothing to build, so a reply that
                    // arrives without bound views changes nothing.
                    return;
                }
                initPager(bean.getData().getList());
            }

            // A failed load leaves the screen with no pages and shows no message.
            @Override
            public void onError() {
            }
        });
    }

    private void initPager(List<SnapUpDetailsBean.Goods> list) {
        mViewPager.setAdapter(new MiaoshaAdapter(getSupportFragmentManager(), list, SpMiaoSha.getTimes()));
        // Keeping every page alive means no session page is destroyed when it is far from the
        // current one. For example, with 5 sessions all 5 stay built.
        mViewPager.setOffscreenPageLimit(list.size());
        // setupWithViewPager builds the tabs from the adapter, so the tab texts have to be set
        // after this call or they would be replaced.
        mTabLayout.setupWithViewPager(mViewPager);
        // The pages have no titles, so each tab is named after its session time.
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                // Running or upcoming is chosen only by position, so the order of the server list
                // decides which session counts as current. The session time is passed to DateUtil
                // as a string.
                tab.setText(DateUtil.setSessionNum(String.valueOf(list.get(i).getTime()))
                        + (i == 0 ? "\n抢购中" : "\n即将开始"));
            }
        }
    }
}
