/*
 * Wires a TabLayout and a ViewPager2 together for the composition record screen, with one tab per
 * title string. init registers the selection listener, sets the pager adapter, then attaches
 * TabLayoutMediator, which builds each tab's custom view from getTabItemLayout, and finally
 * selects the first tab. Selection changes restyle the tab text through updateTabTextView and play
 * a click sound.
 */
package com.pritania.core.card_compose.helper

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.core.card_compose.adpater.CardComposeRecordTabAdapter
import com.pritania.util.MediaPlayerUtil

/**
 * 卡牌合成记录 Tab 帮助类
 */
class CardComposeRecordTabHelper(
    private val mActivity: FragmentActivity,
    private var cardTabList: MutableList<String>
) {


    /**
     * The adapter is only set when the pager has none, so a second call keeps the existing adapter
     * and its fragments.
     */
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click)
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Keeps the other pages alive offscreen so switching tabs does not recreate their
        // fragments.
        view_pager.offscreenPageLimit = cardTabList.size - 1
        view_pager.isUserInputEnabled = true
        if (view_pager.adapter == null) {
            view_pager.adapter = CardComposeRecordTabAdapter(mActivity, cardTabList)
        }
        // The mediator takes tab count and order from the adapter, which holds one page per title,
        // so each position indexes cardTabList.
        TabLayoutMediator(tab_layout, view_pager) { tab: TabLayout.Tab, position: Int ->
            tab.customView = getTabItemLayout(position)
        }.attach()

        //初始化默认选中第一个
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    /** 获取 tab 布局  */
    private fun getTabItemLayout(i: Int): View {
        // Inflated with no parent; the TabLayout adds the view once it is set as the tab's custom
        // view.
        val inflate = LayoutInflater.from(mActivity)
            .inflate(R.layout.item_card_compose_record_tab, null)
        val textView = inflate.findViewById<TextView>(R.id.tv_tab)
        textView.text = getTabTitle(i)
        return inflate
    }

    /** 获取 tab 标题 */
    private fun getTabTitle(position: Int): String {

        if (position != position)
            throw IndexOutOfBoundsException()
        // Positions outside the list throw from the list lookup.
        return cardTabList[position]
    }

    /** 更新 tab  */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        // Selected tabs get bold black text on the yellow rounded background, and unselected ones
        // get normal gray text on transparent. A tab without a custom view is left unchanged.
        var tvTab: TextView?
        if (isSelect) {
            tvTab = tab.customView?.findViewById(R.id.tv_tab)
            tvTab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTab?.setTextColor(ContextCompat.getColor(mActivity, R.color.black))
            tvTab?.setBackgroundResource(R.drawable.shape_rect_yellow_cornners12)
        } else {
            tvTab = tab.customView?.findViewById(R.id.tv_tab)
            tvTab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTab?.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_9F9F9F))
            tvTab?.setBackgroundResource(R.color.transparent)
        }
    }

}
