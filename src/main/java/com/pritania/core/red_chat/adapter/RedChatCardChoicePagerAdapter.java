/*
 * Feeds the ViewPager of RedChatChoiceCardDialog from two parallel lists it shares with the
 * dialog. getItem indexes fragmentList, getPageTitle indexes typeList, and getCount takes its size
 * from typeList alone. The lists are held by reference, so entries the dialog adds show up once it
 * notifies the adapter.
 */
package com.pritania.core.red_chat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.red_chat.fragment.RedChatCardChoiceFragment;

import java.util.List;

/**
 * One page per card type in RedChatChoiceCardDialog, each a RedChatCardChoiceFragment, titled with
 * the type name. The dialog fills both lists in step and then notifies the adapter, so the two
 * lists must have the same length and order.
 */
public class RedChatCardChoicePagerAdapter extends FragmentPagerAdapter {
    private final List<CardComposeType> typeList;
    private final List<RedChatCardChoiceFragment> fragmentList;

    public RedChatCardChoicePagerAdapter(FragmentManager fm, List<CardComposeType> typeList, List<RedChatCardChoiceFragment> fragmentList) {
        super(fm);
        this.typeList = typeList;
        this.fragmentList = fragmentList;
    }

    /**
     * Returns the page's own fragment type, so the dialog can read the card picked on it.
     */
    @NonNull
    @Override
    public RedChatCardChoiceFragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, and
        // reuses that fragment afterwards, so the listed instance is the one on screen.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null typeList gives zero pages. Because the count follows typeList, fragmentList needs
        // at least as many entries.
        return typeList == null ? 0 : typeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeList.get(position).getCardType();
    }
}
