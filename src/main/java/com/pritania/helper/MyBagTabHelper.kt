/*
 * Sets up a TabLayout paired with a ViewPager2, with one tab per title in tabList. init registers
 * a listener that plays a click sound and restyles tabs, and installs MyBagTabAdapter if none is
 * set. It then attaches a mediator that gives each tab an inflated custom view and selects the
 * first tab. All styling is done by finding tv_tab inside each tab's custom view.
 */
package com.pritania.helper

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
import com.pritania.adapter.MyBagTabAdapter
import com.pritania.util.MediaPlayerUtil

class MyBagTabHelper(private val mActivity: FragmentActivity, private var tabList: List<String>) {

    fun init(tab_layout: TabLayout,view_pager: ViewPager2) {
        // Registered before the mediator and selectTab run, so the initial selection also goes
        // through this listener.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click)
                //更新tab样式
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Keeps every other page alive: with 3 tabs the limit is 2. ViewPager2 accepts only values
        // of at least 1, or -1, so this expects two or more tabs.
        view_pager.offscreenPageLimit = tabList.size - 1
        view_pager.isUserInputEnabled = true // 是否允许滑动
        // Only sets an adapter when none exists, so calling init again keeps the existing adapter
        // and its pages.
        if (view_pager.adapter == null) {
            val adapter = MyBagTabAdapter(mActivity, tabList)
            view_pager.adapter = adapter
        }
        //关联ViewPager2和TabLayout
        TabLayoutMediator(tab_layout, view_pager
        ){tab, position ->
            tab.customView = getTabItemLayout(position)
        }.attach()

        // 初始化选中
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    /**
     * 获取自定义TabItem视图
     *
     * @param position 位置
     * @return 视图
     */
    private fun getTabItemLayout(position: Int): View {
        // Inflated with no parent, so the root's layout_ attributes are not applied. Tabs that
        // have never been selected or unselected keep this layout's default look.
        val layout = LayoutInflater.from(mActivity).inflate(R.layout.item_my_bag_tab, null)
        val tvTab = layout.findViewById<TextView>(R.id.tv_tab)
        tvTab.text = getTabTitle(position)
        return layout
    }

    /**
     * 获取Tab标题
     *
     * @param position 位置
     */
    private fun getTabTitle(position: Int): String {
        // position comes from the mediator and must be a valid index into tabList.
        return tabList[position]
    }

    /**
     * 更新Tab样式
     *
     * @param tab 当前tab
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        // Both states use white text; only the bold or normal weight and the yellow or gray
        // background differ. A tab without a custom view gets null here and is left unchanged.
        val tvTab: TextView?
        if (isSelect) {
            tvTab = tab.customView?.findViewById(R.id.tv_tab)
            tvTab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTab?.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
            tvTab?.setBackgroundResource(R.mipmap.ic_btn_bg_208_62_yellow)
        } else {
            tvTab = tab.customView?.findViewById(R.id.tv_tab)
            tvTab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTab?.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
            tvTab?.setBackgroundResource(R.mipmap.ic_btn_bg_208_62_gray)
        }
    }
}
