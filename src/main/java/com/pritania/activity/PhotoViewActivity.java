/*
 * Shows a swipeable set of images passed as one comma-separated string in the "imgList" extra,
 * opening on the page given by "position". A small banner ad is shown below when ads are enabled.
 * OrderInfoActivity launches it with a single screenshot string and position 0.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.MyImageAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PhotoViewActivity extends BaseActivity{
    @BindView(R.id.vp_show)
    ViewPager viewPager;

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    private String imgListStr;
    private MyImageAdapter myImageAdapter;
    private int position;//当前图片的位置
    List<String> mList;

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        imgListStr = intent.getStringExtra("imgList");
        position = intent.getIntExtra("position",0);

        // An empty or missing string shows a toast and finishes the screen instead of building a
        // list.
        if (!TextUtils.isEmpty(imgListStr)){
            mList = strToList(imgListStr);
        }else {
            ToastUtil.show("图片不存在！");
            finish();
        }

        myImageAdapter = new MyImageAdapter(this, mList);
        viewPager.setAdapter(myImageAdapter);
        // Opens on the requested page, for example page 2 of "a,b,c" shows c.
        viewPager.setCurrentItem(position);

        // The banner is placed into mFlAd only when the global ad switch is on.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(PhotoViewActivity.this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }

    }

    /**
     * StringTokenizer skips empty pieces, so "a.png,,b.png," gives two entries, a.png and b.png,
     * and a string of only commas gives an empty list.
     */
    public List<String> strToList(String s) {
        List<String> list = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(s, ",");
        int count = st.countTokens();
        for (int i = 0; i < count; i++) {
            list.add((String) st.nextToken());
        }

        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
