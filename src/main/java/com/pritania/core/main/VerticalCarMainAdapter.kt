/*
 * Supplies the ViewPager2 of the main screen with four fragments through a map of factories keyed
 * by position. The pager sizes itself from getItemCount and calls createFragment whenever a page
 * has to be built. FragmentStateAdapter then keeps and restores the fragments it made.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.index.IndexVerticalFragment
import com.pritania.fragment.FreeFragment
import com.pritania.fragment.GameListFragment
import com.pritania.fragment.MineFragment

/**
 * Main pager when ads are on. The positions match MainTabHelper's four tabs: 0 首页 (home), 1 任务
 * (the car board), 2 福利 (the game list), 3 我的 (mine).
 */
class VerticalCarMainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * The keys are tab positions 0..3 without gaps, because getItemCount returns the map size.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { IndexVerticalFragment() },
        1 to { FreeFragment.newInstance() },
        2 to { GameListFragment.newInstance() },
        3 to { MineFragment() }
    )

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment, and an unknown position throws.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int {
        // This returns 4. A new tab needs the next key, 4, because a gap would leave a position
        // that throws in createFragment.
        return tabFragmentsCreators.size
    }
}
