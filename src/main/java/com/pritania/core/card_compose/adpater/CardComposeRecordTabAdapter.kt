/*
 * Supplies ViewPager2 with one record fragment per tab title, all created up front when the
 * adapter is built.
 */
package com.pritania.core.card_compose.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.core.card_compose.fragement.CardComposeRecordFragment

class CardComposeRecordTabAdapter(activity: FragmentActivity, welfareTabList: MutableList<String>) :
    FragmentStateAdapter(activity) {

    private val mTabFragmentsCreators: MutableList<Fragment> = mutableListOf()

    init {

        for ((index, item) in welfareTabList.withIndex()) {
            // Each fragment gets its 1-based position as a string, so the first tab receives "1".
            mTabFragmentsCreators.add(CardComposeRecordFragment.newInstance((index + 1).toString()))
        }
    }

    /**
     * Returns the prebuilt instance for the position rather than creating a new one.
     */
    override fun createFragment(position: Int): Fragment {
        return mTabFragmentsCreators[position]
    }

    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }


}
