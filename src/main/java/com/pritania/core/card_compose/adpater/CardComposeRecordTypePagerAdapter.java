/*
 * Fills a ViewPager from two parallel lists: getPageTitle reads titleList and getItem reads
 * fragmentList at the same position. getCount takes the page count from titleList alone, and
 * FragmentPagerAdapter asks getItem only when it first builds a page's fragment.
 */
package com.pritania.core.card_compose.adpater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.BaseFragment;

import java.util.List;

/**
 * Prize-record tabs for a ViewPager: one page per title, the pages given in the same order.
 */
public class CardComposeRecordTypePagerAdapter extends FragmentPagerAdapter {
    private final List<String> titleList;
    private final List<BaseFragment> fragmentList;

    public CardComposeRecordTypePagerAdapter(FragmentManager fm, List<String> titleList, List<BaseFragment> fragmentList) {
        super(fm);
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // fragmentList must hold at least as many fragments as titleList has titles, since
        // getCount never looks at it.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null titleList gives zero pages, so getItem and getPageTitle are never asked.
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
