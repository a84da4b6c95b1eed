/*
 * Wires a TabLayout to a ViewPager2 for a fixed list of Type tabs. init registers a selection
 * listener, installs an IndexTabAdapter and attaches a TabLayoutMediator whose callback gives each
 * tab a custom view titled from welfareTabList. The listener then restyles a tab's text whenever
 * it gains or loses selection.
 */
package com.pritania.core.index

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R
import com.pritania.entity.Type

class IndexTabHelper(
    private val mActivity: FragmentActivity,
    private var welfareTabList: List<Type>,
    private var fromSelectSkin: Boolean = false
) {

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        val tabLayout = tab_layout
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })

        // Keeps every other page alive offscreen: with 4 tabs the limit is 3, while 0 or 1 tabs
        // use the default.
        view_pager.offscreenPageLimit = if (welfareTabList.size > 1) welfareTabList.size - 1 else ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        view_pager.isUserInputEnabled = true
        // An adapter already on the pager is kept, so a second init call reuses the existing
        // pages.
        if (view_pager.adapter == null) {
            view_pager.adapter = IndexTabAdapter(mActivity, welfareTabList, fromSelectSkin)
        }
        val tabLayoutMediator = TabLayoutMediator(
            tabLayout, view_pager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.customView = getTabItemLayout(position)
        }
        tabLayoutMediator.attach()
        tabLayout.selectTab(tabLayout.getTabAt(0))
    }


    private fun getTabItemLayout(position: Int): View {
        // Inflating with a null parent means the layout's root layout_ attributes are not applied.
        val view: View = LayoutInflater.from(mActivity).inflate(R.layout.item_tab, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_tab)
        tvTitle.text = getTabTitle(position)
        return view
    }

    private fun getTabTitle(position: Int): String {
        if (position != position) throw IndexOutOfBoundsException()
        // Throws if position is outside welfareTabList, so the tab count must match the adapter's.
        return welfareTabList[position].title
    }

    /**
     * Selected tabs get bold pink text and unselected ones normal gray; a tab without a custom
     * view is left as is.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            tab.customView?.findViewById<TextView>(R.id.tv_tab)?.setTypeface(
                Typeface.defaultFromStyle(
                    Typeface.BOLD
                )
            )
            tab.customView?.findViewById<TextView>(R.id.tv_tab)
                ?.setTextColor(ContextCompat.getColor(mActivity, R.color.pink_text_color))
        } else {
            tab.customView?.findViewById<TextView>(R.id.tv_tab)?.setTypeface(
                Typeface.defaultFromStyle(
                    Typeface.NORMAL
                )
            )
            tab.customView?.findViewById<TextView>(R.id.tv_tab)
                ?.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_aaaaaa))
        }
    }


}
