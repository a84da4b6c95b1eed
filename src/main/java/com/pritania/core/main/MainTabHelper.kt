/*
 * Wires the main screen's TabLayout to a ViewPager2 whose adapter, page count and labels all
 * depend on AdConfig.OPEN_AD: four tabs with ads, three without. Each tab gets an inflated custom
 * view holding a label and an icon. A selection listener then swaps that icon between checked and
 * plain variants and plays a click sound. Without ads, the listener shifts positions above 0 up by
 * one so its shared icon cases still line up with the three-tab set.
 */
package com.pritania.core.main

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.widget.ViewPager2
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.config.Constant
import com.pritania.util.MediaPlayerUtil
import com.sw.basiclib.advertisement.config.AdConfig

class MainTabHelper(private val activity: MainActivity) {

    /**
     * The adapter has to be set before the mediator is attached, because TabLayoutMediator.attach
     * fails on a pager with no adapter.
     */
    fun init(tabLayout: TabLayout, viewPager: ViewPager2) {
        // Swiping is off, so pages change only when a tab is tapped.
        viewPager.isUserInputEnabled = false
        if (AdConfig.OPEN_AD) {
            // With at most four pages, a limit of 4 or 3 keeps every page within range of any
            // other. All pages are therefore created and kept, rather than rebuilt on each tab
            // switch.
            viewPager.offscreenPageLimit = 4
            viewPager.adapter = VerticalCarMainAdapter(activity)
        } else {
            viewPager.offscreenPageLimit = 3
            viewPager.adapter = VerticalVestCarMainAdapter(activity)
        }
        // Builds one custom view per adapter item. getTabText throws for positions past its
        // labels, so the adapter's item count must stay at four with ads and three without.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.customView = getTabItemLayout(position, false)
        }.attach()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Without ads, tab 1 maps to case 2 and tab 2 maps to case 3, skipping the case-1
                // icon. For example, unselecting tab 2 of three restores the mine icon. A null tab
                // matches no case, and nothing happens.
                when (tab?.position?.let { if (!AdConfig.OPEN_AD && it > 0) it + 1 else it }) {
                    0 -> tab?.customView?.findViewById<ImageView>(R.id.tab_image)?.setImageResource(
                        R.mipmap.icon_pic
                    )
                    1 -> tab?.customView?.findViewById<ImageView>(R.id.tab_image)?.setImageResource(
                        R.mipmap.icon_welfare
                    )
                    2 -> tab?.customView?.findViewById<ImageView>(R.id.tab_image)?.setImageResource(
                        R.mipmap.icon_luck_draw
                    )
                    3 -> {
                        // Both flags are read on each switch, so a change to either one shows on
                        // the next select or unselect.
                        if (Constant.isHasRedRank || Constant.isHasRedReply) {
                            tab?.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_mine_red)
                        } else {
                            tab?.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_mine)
                        }
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Runs on every new selection, but not when the current tab is tapped again.
                MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click)
                // Uses the same shift as onTabUnselected, so each checked icon pairs with its
                // plain counterpart above.
                when (tab?.position?.let { if (!AdConfig.OPEN_AD && it > 0) it + 1 else it }) {
                    0 -> tab?.customView?.findViewById<ImageView>(R.id.tab_image)?.setImageResource(
                        R.mipmap.icon_pic_checked
                    )
                    1 -> tab?.customView?.findViewById<ImageView>(R.id.tab_image)?.setImageResource(
                        R.mipmap.icon_welfare_checked
                    )
                    2 -> tab?.customView?.findViewById<ImageView>(R.id.tab_image)?.setImageResource(
                        R.mipmap.icon_luck_draw_checked
                    )
                    3 -> {
                        if (Constant.isHasRedRank || Constant.isHasRedReply) {
                            tab?.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_mine_checked_red)
                        } else {
                            tab?.customView?.findViewById<ImageView>(R.id.tab_image)
                                ?.setImageResource(R.mipmap.icon_mine_checked)
                        }
                    }
                }
            }

        })
    }

    /**
     * 获取item布局
     */
    private fun getTabItemLayout(position: Int, isShow: Boolean): View {
        // Inflated with no parent because TabLayout attaches the custom view itself.
        val view = LayoutInflater.from(activity).inflate(R.layout.tab_layout, null)
        val tabImage = view.findViewById<ImageView>(R.id.tab_image)
        val tabText = view.findViewById<TextView>(R.id.tab_text)
        // Tab 0 starts with its checked icon because the listener is added after attach, when tab
        // 0 is already selected, so the listener never sets that first icon.
        if (getTabIcon(position) != 0) {
            tabImage.setImageResource(getTabIcon(position))
        }
        if (!TextUtils.isEmpty(getTabText(position))) {
            tabText.text = getTabText(position)
        }
        return view
    }

    private fun getTabText(position: Int): String {
        // The no-ads labels are the ad list with its second entry dropped, so positions 1 and 2
        // there match ad positions 2 and 3.
        return if (AdConfig.OPEN_AD) {
            when (position) {
                0 -> "首页"
                1 -> "任务"
                2 -> "福利"
                3 -> "我的"
                else -> throw IndexOutOfBoundsException()
            }
        } else {
            when (position) {
                0 -> "首页"
                1 -> "福利"
                2 -> "我的"
                else -> throw IndexOutOfBoundsException()
            }
        }
    }


    private fun getTabIcon(position: Int): Int {
        return if (AdConfig.OPEN_AD) {
            when (position) {
                0 -> R.mipmap.icon_pic_checked
                1 -> R.mipmap.icon_welfare
                2 -> R.mipmap.icon_luck_draw
                3 ->
                    if (Constant.isHasRedRank || Constant.isHasRedReply) {
                        // This returns from getTabIcon directly, with the same result as yielding
                        // the value from the when.
                        return R.mipmap.icon_mine_red
                    } else {
                        R.mipmap.icon_mine
                    }
                else -> throw IndexOutOfBoundsException()
            }
        } else {
            when (position) {
                0 -> R.mipmap.icon_pic_checked
                // Position 1 takes the icon that the listener's shifted case 2 restores, so the
                // initial icon and later swaps agree.
                1 -> R.mipmap.icon_luck_draw
                2 ->
                    if (Constant.isHasRedRank || Constant.isHasRedReply) {
                        return R.mipmap.icon_mine_red
                    } else {
                        R.mipmap.icon_mine
                    }
                else -> throw IndexOutOfBoundsException()
            }
        }
    }
}
