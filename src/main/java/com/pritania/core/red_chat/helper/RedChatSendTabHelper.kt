/*
 * Connects a TabLayout and a ViewPager2 for the send screen. init adds a listener that plays a
 * click sound and restyles tabs, keeps all pages alive, allows swiping, installs the fragment
 * adapter, and lets TabLayoutMediator build one custom tab per title string. Selection then sets
 * the look: the chosen tab turns bold black on a rounded yellow background, and the others turn
 * gray on a transparent one.
 */
package com.pritania.core.red_chat.helper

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
import com.pritania.core.red_chat.adapter.RedChatSendTabAdapter
import com.pritania.util.MediaPlayerUtil

/*
    发红包的Tab管理类
 */
class RedChatSendTabHelper(private val mActivity: FragmentActivity, private var mTabList: List<String>) {
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        //添加切换事件监听器
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // TabLayout calls this for selections made from code as well as for taps, so the sound
            // plays for those too.
            override fun onTabSelected(tab: TabLayout.Tab) {
                MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click)
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // With 3 titles the limit becomes 2, so every page stays created. A single title keeps the
        // default, because ViewPager2 rejects a limit of 0.
        if (mTabList.size > 1) {
            view_pager.offscreenPageLimit = mTabList.size - 1
        }
        //Fragment允许左右滑动切换
        view_pager.isUserInputEnabled = true
        // A pager that already has an adapter keeps it along with its fragments.
        if (view_pager.adapter == null) {
            view_pager.adapter = RedChatSendTabAdapter(mActivity, mTabList)
        }
        TabLayoutMediator(tab_layout, view_pager) {
                tab, position -> tab.customView = getTabItemLayout(position)
        }.attach()
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    //获得tab的布局
    private fun getTabItemLayout(position: Int): View {
        // The view is inflated without a parent. Its title is the string at this position, and an
        // index past the end of the list throws.
        val view = LayoutInflater.from(mActivity)
            .inflate(R.layout.item_red_chat_send_tab, null)
        val tvTab = view.findViewById<TextView>(R.id.tv_tab)
        tvTab.text = getTabTitle(position)
        return view
    }

    //获得tab标题
    private fun getTabTitle(position: Int): String {
        if (position == position) {
            return mTabList[position]
        }
        throw IndexOutOfBoundsException()
    }

    //更新tab内容
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        var customView: View?
        var tvTab: TextView? = null
        // If the tab has no custom view, tvTab stays null and the null-checked calls skip all
        // styling.
        if (isSelect) {
            customView = tab.customView
            if (customView != null) {
                tvTab = customView.findViewById(R.id.tv_tab)
            }
            tvTab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTab?.setTextColor(ContextCompat.getColor(mActivity, R.color.black))
            tvTab?.setBackgroundResource(R.drawable.shape_rect_yellow_cornners12)
        } else {
            customView = tab.customView
            if (customView != null) {
                tvTab = customView.findViewById(R.id.tv_tab)
            }
            tvTab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTab?.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_9F9F9F))
            tvTab?.setBackgroundResource(R.color.transparent)
        }
    }

}
