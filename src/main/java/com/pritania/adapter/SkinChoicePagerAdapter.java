/*
 * Maps each reward Type to the SkinChoiceFragment at the same index. The page count and titles
 * come from typeList, and the pages come from fragmentList.
 */
package com.pritania.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.entity.Type;
import com.pritania.fragment.SkinChoiceFragment;

import java.util.List;

/**
 * One page per reward type in ChoiceSkinDialog, each a SkinChoiceFragment, titled with the type's
 * title. The dialog fills both lists in step and then notifies the adapter, so the two lists must
 * have the same length and order.
 */
public class SkinChoicePagerAdapter extends FragmentPagerAdapter {
    private final List<Type> typeList;
    private final List<SkinChoiceFragment> fragmentList;

    public SkinChoicePagerAdapter(FragmentManager fm, List<Type> typeList, List<SkinChoiceFragment> fragmentList) {
        super(fm);
        this.typeList = typeList;
        // Both lists are stored by reference, not copied, which is why entries the dialog adds
        // later appear once it notifies the adapter.
        this.fragmentList = fragmentList;
    }

    /**
     * Returns the page's own fragment type, so the dialog can read the product picked on it.
     */
    @NonNull
    @Override
    public SkinChoiceFragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null typeList gives no pages. Otherwise the count follows typeList, so fragmentList
        // needs one entry for every type.
        return typeList == null ? 0 : typeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is read from the Type at that position, so every entry in typeList must be
        // non-null.
        return typeList.get(position).getTitle();
    }
}
