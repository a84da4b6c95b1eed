/*
 * Supplies ViewPager2 with one composition fragment per card type, built eagerly in list order so
 * page positions match the tab order.
 */
package com.pritania.core.card_compose.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.core.card_compose.fragement.CardCompositionFragment

class CardComposeTabAdapter(
    activity: FragmentActivity,
    welfareTabList: List<CardComposeType>,
    fromSelectSkin: Boolean = false
) :
    FragmentStateAdapter(activity) {

    private val mTabFragmentsCreators: MutableList<Fragment> = mutableListOf()

    init {
        for ((index, item) in welfareTabList.withIndex()) {
            // Each fragment receives its card type id, its zero-based page index and the type's
            // image.
            mTabFragmentsCreators.add(
                CardCompositionFragment.newInstance(
                    item.cardTypeId,
                    index,
                    item.image
                )
            )
        }
    }

    /**
     * Returns the prebuilt fragment at that position; positions range from 0 up to the list size.
     */
    override fun createFragment(position: Int): Fragment {
        return mTabFragmentsCreators[position]
    }

    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }


}
