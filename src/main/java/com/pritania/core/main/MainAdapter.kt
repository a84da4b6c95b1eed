/*
 * Supplies four pager pages keyed by position. Each page is built fresh by a stored lambda when
 * FragmentStateAdapter asks for it, and the second page is chosen at creation time from the app
 * config and the distribution channel.
 */
package com.pritania.core.main

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.config.APP
import com.pritania.config.ConfigManager
import com.pritania.core.index.IndexFragment
import com.pritania.fragment.ActiveBallFragment
import com.pritania.fragment.FreeFragment
import com.pritania.fragment.GameListFragment
import com.pritania.fragment.MineFragment
import com.sw.basiclib.utils.ChannelHelper

class MainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * The map holds lambdas rather than instances, so every createFragment call returns a new
     * fragment, which FragmentStateAdapter needs when it recreates a page.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { IndexFragment() },
        1 to {
            // This is evaluated on every creation, so the alternate fragment appears only when
            // both the configured app and the reported channel match.
            if (
                ConfigManager.app == APP.FunnySkinGrab
                && TextUtils.equals("huawei", ChannelHelper.getChannel())
            )
                ActiveBallFragment.newInstance()
            else
                FreeFragment.newInstance()
        },
        2 to { GameListFragment.newInstance() },
        3 to { MineFragment() }
    )

    override fun getItemCount() = tabFragmentsCreators.size

    /**
     * A position missing from the map, such as 4 or -1, throws instead of yielding null.
     */
    override fun createFragment(position: Int) = tabFragmentsCreators[position]?.invoke()
        ?: throw IndexOutOfBoundsException()
}
