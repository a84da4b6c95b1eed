/*
 * Backs a ViewPager2 with one PropertyFragment per tab title. The fragments are built up front in
 * init and handed out by position; only the count and indices of the titles are used, not their
 * text.
 */
package com.pritania.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.fragment.PropertyFragment

class MyBagTabAdapter(activity: FragmentActivity, tabList: List<String>): FragmentStateAdapter(activity){

    private val mTabFragmentsCreators: ArrayList<Fragment> = ArrayList()

    init {
        for ((index, name) in tabList.withIndex()){
            // The fragment argument is the tab's index as a string, for example "0" for the first
            // tab.
            mTabFragmentsCreators.add(PropertyFragment.newInstance(index.toString()))
        }
    }

    override fun createFragment(position: Int): Fragment {
        return mTabFragmentsCreators[position]
    }

    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }
}
