/*
 * Sets up a seven-page record pager with matching custom tabs, where each tab shows a day label
 * and is colored by its selection and by the isStatus flag of the same index in list. init
 * installs the adapter, then TabLayoutMediator calls getTabItemLayout for each position, which
 * takes the label from getTabText. The selection listener then restyles tabs through
 * updateTabTextView, and the last tab starts selected. list must hold at least seven entries,
 * because every position indexes it.
 */
package com.pritania.core.miaosha

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.core.miaosha.adapter.MiaoShaReacordAdapter
import com.pritania.core.miaosha.bean.MiaoShaTitleBean
import com.pritania.util.DateUtil
import com.pritania.util.MediaPlayerUtil

import java.util.Date

class MiaoShaRecoredTabHelper(private val activity: MiaoShaRecordActivity, private val list: ArrayList<MiaoShaTitleBean>) {
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        view_pager.isUserInputEnabled = true
        // With the adapter's seven pages, a limit of 7 keeps each page's fragment alive once it
        // has been created.
        view_pager.offscreenPageLimit = 7
        view_pager.adapter = MiaoShaReacordAdapter(activity)
        // The mediator builds a tab for every adapter position, and each tab's custom view comes
        // from getTabItemLayout.
        TabLayoutMediator(tab_layout, view_pager) { tab, position->
                tab.customView = getTabItemLayout(position)
            }.attach()
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click)
                updateTabTextView(tab, tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, tab.position, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Selecting the last tab runs the listener above, which also plays the click sound;
        // getTabAt(6) is null with fewer than seven tabs, and the !! then throws.
        tab_layout.selectTab(tab_layout.getTabAt(6))
        // Styles the last tab directly so it shows the selected colors whether or not the select
        // call reached the listener.
        updateTabTextView(tab_layout.getTabAt(6)!!, 6, true)
    }

    /**
     * Inflates with no parent and gives the tab its unselected style; this must match the
     * unselected branch of updateTabTextView.
     */
    private fun getTabItemLayout(position: Int): View {
        val inflater = LayoutInflater.from(activity)
        val item = inflater.inflate(R.layout.miaosha_tab_layout, null)
        val mTvSlug = item.findViewById<TextView>(R.id.tab_text)
        if (list[position].isStatus) {
            mTvSlug?.setTextColor(ContextCompat.getColor(activity, R.color.black))
            mTvSlug?.setBackgroundResource(R.drawable.shape_rect_pink_4dp)
        } else {
            mTvSlug?.setTextColor(ContextCompat.getColor(activity, R.color.black))
            mTvSlug?.setBackgroundResource(R.drawable.shape_rect_gray_f9_4dp)
        }
        // Label text is set only when non-empty; otherwise the layout's own text is kept.
        if (!TextUtils.isEmpty(getTabText(position))) {
            mTvSlug!!.text = getTabText(position)
        }
        return item
    }

    /**
     * Positions 0 to 5 map to offsets 6 down to 1, so older days come first, and each shows the
     * `date` (day of month) of DateUtil.beforeDay's result; position 6 gets a fixed label and
     * anything higher throws.
     */
    private fun getTabText(position: Int): String {
        val currentData = Date(System.currentTimeMillis())
        return when (position.toLong()) {
            0L -> DateUtil.beforeDay(currentData, 6)?.date.toString()
            1L -> DateUtil.beforeDay(currentData, 5)?.date.toString()
            2L -> DateUtil.beforeDay(currentData, 4)?.date.toString()
            3L -> DateUtil.beforeDay(currentData, 3)?.date.toString()
            4L -> DateUtil.beforeDay(currentData, 2)?.date.toString()
            5L -> DateUtil.beforeDay(currentData, 1)?.date.toString()
            6L -> "今"
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * Selected tabs get white text on dark pink; unselected ones go back to pink or gray, chosen
     * by list[position].isStatus.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, position: Int, isSelect: Boolean) {
        var mTvSlug: TextView?
        if (isSelect) {
            mTvSlug = tab.customView?.findViewById(R.id.tab_text)
            mTvSlug?.setTextColor(ContextCompat.getColor(activity, R.color.white))
            mTvSlug?.setBackgroundResource(R.drawable.shape_rect_pink_dark_4dp)
        } else {
            mTvSlug = tab.customView?.findViewById(R.id.tab_text)
            if (list[position].isStatus) {
                mTvSlug?.setTextColor(ContextCompat.getColor(activity, R.color.black))
                mTvSlug?.setBackgroundResource(R.drawable.shape_rect_pink_4dp)
            } else {
                mTvSlug?.setTextColor(ContextCompat.getColor(activity, R.color.black))
                mTvSlug?.setBackgroundResource(R.drawable.shape_rect_gray_f9_4dp)
            }
        }
    }
}
