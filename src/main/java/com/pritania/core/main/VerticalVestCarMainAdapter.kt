/*
 * Supplies the ViewPager2 of the main screen with three fragments through a map of factories keyed
 * by position. The pager sizes itself from getItemCount and builds each page through
 * createFragment. FragmentStateAdapter keeps and restores the fragments it made.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.index.IndexVerticalFragment
import com.pritania.core.vest.fragment.MyVestFragment
import com.pritania.core.vest.fragment.WelfareHouseFragment

/**
 * Main pager when ads are off. The positions match MainTabHelper's three tabs: 0 首页 (home), 1 福利
 * (the welfare house card draw), 2 我的 (the vest profile page).
 */
class VerticalVestCarMainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * The keys are tab positions 0..2 without gaps, because getItemCount returns the map size.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { IndexVerticalFragment() },
        1 to { WelfareHouseFragment() },
        2 to { MyVestFragment() }
    )

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment, and an unknown position throws.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int {
        // This returns 3. A new tab needs key 3, because a gap would leave a position that throws
        // in createFragment.
        return tabFragmentsCreators.size
    }
}
