/*
 * Shows the win record for the last seven days as tabs backed by a ViewPager2, one tab per date.
 * initList builds the date list first, then initTab asks the server for a date-to-status map,
 * copies matching statuses onto that list and hands it to MiaoShaRecoredTabHelper. A
 * WelfareStatusEvent repeats the request, so the activity registers with the event bus in
 * initLayout and unregisters in onDestroy. Banner and interstitial ads show when ads are enabled.
 */
package com.pritania.core.miaosha;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.miaosha.bean.MiaoShaTitleBean;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SnapUpModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DateUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiaoShaRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_pic)
    ViewPager2 vpPic;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    private MiaoShaRecoredTabHelper miaoShaRecoredTabHelper;
    /**
     * Seven entries, oldest date first; statuses start false and are updated in place by each
     * initTab.
     */
    private ArrayList<MiaoShaTitleBean> miaoShaTitleBeans = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_miaosha_record;
    }

    @Override
    protected void initLayout() {
        // Paired with the unregister in onDestroy; while registered, the bus delivers events to
        // onChangeData.
        EventBusHelper.register(this);
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        mTvTitleName.setText("中奖记录");
        mTvTitleRight.setVisibility(View.GONE);
        // initList must run before initTab, whose callback indexes positions 0 to 6.
        initList();
        initTab();

        //显示下边界Banner广告
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
            AdManage.getInstance().showInsertAd(this, 43, null);
        }
    }

    private void initList() {
        for (int i = 0; i < 7; i++) {
            // Offset 6 - i puts the date six days back at index 0 and offset 0 at index 6, in
            // yyyy-MM-dd form for comparing with the map keys.
            miaoShaTitleBeans.add(new MiaoShaTitleBean(DateUtil.before("yyyy-MM-dd", new Date(), 6 - i), false));
        }
    }

    private void initTab() {
        // The callback runs on each load and on each WelfareStatusEvent, rebuilding the tab helper
        // over the same list.
        SnapUpModel.getInstance().getLastSevenDayRecord(this, new CommonCallBack<LinkedHashMap<String, Boolean>>() {
            @Override
            public void onCallBack(LinkedHashMap<String, Boolean> stringBooleanMap) {
                if (stringBooleanMap != null) {
                    // Keys are compared as exact strings. Keys that match no listed date are
                    // ignored, and dates missing from the map keep their previous status.
                    for (Map.Entry<String, Boolean> entry : stringBooleanMap.entrySet()) {
                        for (int i = 0; i < 7; i++) {
                            if (miaoShaTitleBeans.get(i).getDate().equals(entry.getKey())) {
                                miaoShaTitleBeans.get(i).setStatus(entry.getValue());
                            }
                        }
                    }
                }


                // Built even when the map is null, so the tabs appear with the current statuses;
                // on error no helper is built.
                miaoShaRecoredTabHelper = new MiaoShaRecoredTabHelper(MiaoShaRecordActivity.this, miaoShaTitleBeans);
                miaoShaRecoredTabHelper.init(mTabLayout, vpPic);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread because it leads to the tabs being rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeData(WelfareStatusEvent event) {
        initTab();
    }


}
