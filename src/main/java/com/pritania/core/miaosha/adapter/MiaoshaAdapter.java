/*
 * Supplies a ViewPager with one MiaoshaFragment page per goods entry, so the page count follows
 * the size of the list.
 */
package com.pritania.core.miaosha.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.core.miaosha.fragment.MiaoshaFragment;
import com.pritania.model.bean.SnapUpDetailsBean;

import java.util.List;

public class MiaoshaAdapter extends FragmentPagerAdapter {
    private List<SnapUpDetailsBean.Goods> typeList;
    private int unDrawCount = 0;

    public MiaoshaAdapter(FragmentManager fm, List<SnapUpDetailsBean.Goods> typeList, int unDrawCount) {
        super(fm);
        this.typeList = typeList;
        this.unDrawCount = unDrawCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is created with its own index and handed the whole goods list rather than a
        // single entry.
        MiaoshaFragment miaoshaFragment =
                MiaoshaFragment.newInstance(position);
        miaoshaFragment.initData(typeList);
        return miaoshaFragment;
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
