/*
 * Works like TurkeyMainAdapter, but page 0 is IndexVerticalFragment. Each requested position gets
 * a freshly built fragment from its lambda.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.index.IndexVerticalFragment
import com.pritania.fragment.MineFragment
import com.pritania.fragment.RotateTurkeyFragment

class VerticalAndTurkeyMainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { IndexVerticalFragment() },
        1 to { RotateTurkeyFragment() },
        2 to { MineFragment() }
    )

    override fun createFragment(position: Int): Fragment {
        // A missing key, meaning any position beyond 0..2, throws IndexOutOfBoundsException.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int {
        // The page count is always the map's three entries.
        return tabFragmentsCreators.size
    }
}
