/*
 * Creates one send fragment per title when it is constructed, passing only the title's index. The
 * strings only decide the page count, and ViewPager2 receives these prebuilt instances.
 */
package com.pritania.core.red_chat.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.core.red_chat.fragment.RedChatSendFragment

class RedChatSendTabAdapter(activity: FragmentActivity, welfareTabList: List<String>) :
    FragmentStateAdapter(activity) {

    private val mTabFragmentsCreators: MutableList<Fragment> = ArrayList()

    override fun createFragment(position: Int): Fragment {
        return mTabFragmentsCreators[position]
    }

    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }

    init {
        for ((index, value) in welfareTabList.withIndex()) {
            // Titles [x, y, z] give fragments for indexes 0, 1 and 2.
            mTabFragmentsCreators.add(RedChatSendFragment.newInstance(index))
        }
    }
}
