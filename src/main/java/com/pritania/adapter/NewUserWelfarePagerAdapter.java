/*
 * Pages one fragment per type, taking page titles from the type list and the pages themselves from
 * a parallel fragment list.
 */
package com.pritania.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.core.new_user_welfare.NewUserWelfareFragment;
import com.pritania.entity.Type;

import java.util.ArrayList;
import java.util.List;

public class NewUserWelfarePagerAdapter extends FragmentPagerAdapter {
    private List<Type> typeList;
    private final List<NewUserWelfareFragment> fragmentList;
    public NewUserWelfarePagerAdapter(FragmentManager fm, List<Type> typeList, List<NewUserWelfareFragment> fragmentList) {
        super(fm);
        this.typeList = typeList;
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions index fragmentList directly. It must hold at least as many entries as
        // typeList, which sets the page count, and in the same order.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null type list is replaced by an empty one, so the pager shows zero pages.
        if (typeList == null) typeList = new ArrayList<>();
        return typeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (typeList != null && typeList.size() > 0) {
            return typeList.get(position).getTitle();
        }
        return "";
    }
}
