/*
 * Builds one welfare fragment per Type when it is constructed and gives those same instances to
 * ViewPager2, so the page count equals the list size.
 */
package com.pritania.core.new_user_welfare

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.BaseActivity
import com.pritania.entity.Type

class NewUserWelfareTabAdapter(activity: BaseActivity, var welfareTabList: List<Type>) :
        FragmentStateAdapter(activity) {
    private val mTabFragmentsCreators: MutableList<NewUserWelfareFragment> = ArrayList()

    override fun createFragment(position: Int): Fragment {
        return mTabFragmentsCreators[position]
    }

    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }

    init {
        var i = 0
        for (type in welfareTabList) {
            // With types [a, b], this creates fragments for (a.id as text, 0) and (b.id as text,
            // 1).
            mTabFragmentsCreators.add(NewUserWelfareFragment.newInstance(type.id.toString(), i))
            i++
        }
    }
}
