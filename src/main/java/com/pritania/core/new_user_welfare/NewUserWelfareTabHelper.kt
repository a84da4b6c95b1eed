/*
 * Connects a TabLayout to a ViewPager2 for the new-user welfare screen. init registers a selection
 * listener, sizes the pager and turns off swiping, installs the fragment adapter, and then lets
 * TabLayoutMediator create one custom tab for each Type. Each tab view is inflated here with the
 * type's title, and the listener restyles that view when the tab gains or loses selection.
 */
package com.pritania.core.new_user_welfare

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.entity.Type

/*
    新人福利的Tab管理类
 */
class NewUserWelfareTabHelper(private val activity: NewWelfareActivity, private var welfareTabList: List<Type>) {
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        //添加切换事件监听器
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Keeps every page alive: with 4 types the limit becomes 3. With one type or none, the
        // default is left in place, because ViewPager2 rejects a limit of 0.
        if (welfareTabList != null && welfareTabList!!.size > 1) {
            view_pager.offscreenPageLimit = welfareTabList!!.size - 1
        }
        //Fragment禁止左右滑动切换
        view_pager.isUserInputEnabled = false
        if (view_pager.adapter == null) {
            view_pager.adapter = NewUserWelfareTabAdapter((activity as BaseActivity) as BaseActivity, welfareTabList!!)
        }
        // The mediator adds one tab for each adapter item, so both the tab count and the titles
        // follow welfareTabList.
        TabLayoutMediator(tab_layout, view_pager
        ) { tab, position -> tab.customView = getTabItemLayout(position) }.attach()
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    //获得tab的布局
    private fun getTabItemLayout(position: Int): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_tab, null)
        val tv_tab = view.findViewById<TextView>(R.id.tv_tab)
        tv_tab.text = getTabTitle(position)
        return view
    }

    //获得tab标题
    private fun getTabTitle(position: Int): String {
        if (position == position) {
            // A position past the end of the list throws from the list access.
            return welfareTabList!![position].title
        }
        throw IndexOutOfBoundsException()
    }

    //更新tab内容
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        val customView: View?
        var tv_tab: TextView? = null
        // Both branches read tv_tab from the tab's custom view. A tab without a custom view leaves
        // tv_tab null, and nothing changes. A selected tab becomes bold pink, and an unselected
        // one becomes normal black.
        if (isSelect) {
            customView = tab.customView
            if (customView != null) {
                tv_tab = customView.findViewById(R.id.tv_tab)
            }
            tv_tab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            activity?.let {
                tv_tab?.setTextColor(ContextCompat.getColor(it, R.color.pink_text_color))
            }
        } else {
            customView = tab.customView
            if (customView != null) {
                tv_tab = customView.findViewById(R.id.tv_tab)
            }
            tv_tab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            activity?.let { tv_tab?.setTextColor(ContextCompat.getColor(it, R.color.black)) }
        }
    }


}
