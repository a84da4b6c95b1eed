/*
 * Supplies the three pages of a ViewPager2 by mapping each position to a factory lambda.
 * FragmentStateAdapter calls createFragment when a page is needed, so each call builds a new
 * fragment. The second tab depends on the app and channel.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import android.text.TextUtils
import com.pritania.config.APP
import com.pritania.config.ConfigManager
import com.pritania.core.select_skin.SelectSkinFragment
import com.pritania.fragment.ActiveBallFragment
import com.pritania.fragment.FreeFragment
import com.pritania.fragment.MineFragment
import com.sw.basiclib.utils.ChannelHelper

class SelectSkinMainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { SelectSkinFragment.newInstance() },
        1 to {
            // This check runs each time page 1 is created. ActiveBallFragment is used only for
            // FunnySkinGrab on the exact, case-sensitive channel "huawei", and FreeFragment is
            // used otherwise.
            if (ConfigManager.app == APP.FunnySkinGrab && TextUtils.equals(
                    "huawei",
                    ChannelHelper.getChannel()
                )
            ) {
                ActiveBallFragment.newInstance()
            } else {
                FreeFragment.newInstance()
            }
        },
        2 to { MineFragment() }
    )

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0, 1 or 2 has no creator and throws IndexOutOfBoundsException.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int {
        // The count comes from the map, so adding an entry adds a page.
        return tabFragmentsCreators.size
    }
}
