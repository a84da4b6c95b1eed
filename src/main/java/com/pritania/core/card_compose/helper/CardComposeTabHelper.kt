/*
 * Wires a TabLayout and a ViewPager2 together for card composition, with one tab per
 * CardComposeType labeled by its cardType. init adds the selection listener, installs
 * CardComposeTabAdapter if the pager has no adapter, attaches TabLayoutMediator to build each
 * tab's view, then selects the first tab. Later selection changes play a click sound and restyle
 * the tab text.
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
import com.pritania.core.card_compose.adpater.CardComposeTabAdapter
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.util.MediaPlayerUtil

/**
 * 卡牌合成 Tab 帮助类
 */
class CardComposeTabHelper(
    private val mActivity: FragmentActivity,
    private var cardTabList: List<CardComposeType>,
    private var fromSelectSkin: Boolean = false
) {


    /**
     * Only sets an adapter when the pager has none, so a second call keeps the existing fragments;
     * fromSelectSkin is passed to the adapter it creates.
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
        // Keeps all other pages alive offscreen. coerceAtLeast(1) holds the limit at 1 for one or
        // zero types, since ViewPager2 rejects values below 1 other than its default of -1.
        view_pager.offscreenPageLimit = (cardTabList.size - 1).coerceAtLeast(1)
        view_pager.isUserInputEnabled = true
        if (view_pager.adapter == null) {
            view_pager.adapter = CardComposeTabAdapter(mActivity, cardTabList, fromSelectSkin)
        }
        // Tab positions follow the adapter, which was built from the same cardTabList, so each
        // position indexes that list.
        TabLayoutMediator(tab_layout, view_pager) { tab: TabLayout.Tab, position: Int ->
            tab.customView = getTabItemLayout(position)
        }.attach()

        //初始化默认选中第一个
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    /** 获取 tab 布局  */
    private fun getTabItemLayout(i: Int): View {
        // Uses the composition tab layout with no parent; the TabLayout adds the view once it is
        // set as the tab's custom view.
        val inflate = LayoutInflater.from(mActivity)
            .inflate(R.layout.item_card_compose_tab, null)
        val textView = inflate.findViewById<TextView>(R.id.tv_tab)
        textView.text = getTabTitle(i)
        return inflate
    }

    /** 获取 tab 标题 */
    private fun getTabTitle(position: Int): String {

        if (position != position)
            throw IndexOutOfBoundsException()
        // A position outside the list throws from the lookup.
        return cardTabList[position].cardType
    }

    /** 更新 tab  */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        // Selected tabs get bold black text on the yellow rounded shape, and unselected ones get
        // normal white text on transparent. A tab without a custom view is left unchanged.
        var tvTab: TextView?
        if (isSelect) {
            tvTab = tab.customView?.findViewById(R.id.tv_tab)
            tvTab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTab?.setTextColor(ContextCompat.getColor(mActivity, R.color.black))
            tvTab?.setBackgroundResource(R.drawable.shape_rect_yellow_cornners12)
        } else {
            tvTab = tab.customView?.findViewById(R.id.tv_tab)
            tvTab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTab?.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
            tvTab?.setBackgroundResource(R.color.transparent)
        }
    }

}
