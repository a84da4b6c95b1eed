/*
 * Shows the bag screen: a three-tab pager set up by MyBagTabHelper, optional ads, and a header
 * shortcut to expired fragment records. initLayout sets the title and click handlers, builds the
 * tabs, shows banner and interstitial ads only when AdConfig.OPEN_AD is on, and then requests the
 * expired record list. The reply decides whether the header shortcut, which opens
 * OverdueFragmentActivity, is shown or hidden.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.BagTypePagerAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.entity.OutTimeFragmentBean;
import com.pritania.helper.MyBagTabHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.FragmentModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class MyBagActivity extends BaseActivity {

    @BindView(R.id.vpPic)
    ViewPager2 vpPic;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.toolbar)
    Toolbar mToolbar; // 标题
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;// 标题名称
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;// 标题右侧;
    @BindView(R.id.iv_title_right_red_point)
    ImageView ivSymbol;
    @BindView(R.id.cl_right)
    ConstraintLayout clRight;

    private List<String> list = new ArrayList<>();
    private BagTypePagerAdapter typePagerAdapter;
    private List<BaseFragment> baseFragments = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_my_bag;
    }

    @Override
    protected void initLayout() {
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        mTvTitleName.setText("背包");
        // The shortcut is clickable from the start; whether it is visible is left to
        // getFragmentList's reply.
        clRight.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                toLinkPageNormal(OverdueFragmentActivity.class);
            }
        });

        initTab();
        // Ads are skipped entirely when OPEN_AD is off; the banner goes into mFlAd at the small
        // banner height.
        if (AdConfig.OPEN_AD) {
            /** banner广告 */
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);

            /* 插屏广告 */
            AdManage.getInstance().showInsertAd(this, 100, null);
        }
        getFragmentList();// 获取过期碎片记录

    }

    private void initTab() {
        list.add("全部");
        list.add("碎片");
        list.add("道具");
        // The helper is handed the filled label list together with the tab bar and pager it links.
        new MyBagTabHelper(this, list).init(mTabLayout, vpPic);
    }

    private void getFragmentList() {

        FragmentModel.getInstance().getOverdueFragmentRecord(this, new CommonCallBack<OutTimeFragmentBean>() {
            @Override
            public void onCallBack(OutTimeFragmentBean data) {
                if (data != null) {
                    // A non-empty list shows the shortcut with the expired label and icon, an
                    // empty one hides it, and a null reply changes nothing. Each view is
                    // null-checked because the binding's unbind sets these fields to null and the
                    // reply may arrive after that.
                    if (data.getList().size() > 0) {
                        if (clRight != null)
                            clRight.setVisibility(View.VISIBLE);
                        if (mTvTitleRight != null)
                            mTvTitleRight.setText("已过期");
                        if (ivSymbol != null)
                            ivSymbol.setImageResource(R.mipmap.ic_out_time);
                        if (mTvTitleRight != null)
                            mTvTitleRight.setVisibility(View.VISIBLE);
                    } else {
                        if (clRight != null)
                            clRight.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError() {
                // On a failed request the header keeps whatever visibility the layout gives it.
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }
}
