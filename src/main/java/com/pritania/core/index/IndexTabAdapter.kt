/*
 * Builds every tab fragment up front, one per Type in list order, and hands ViewPager2 the stored
 * instances: SelectSkinListFragment when fromSelectSkin is true, otherwise WelfareFragment, each
 * given the type id and its index.
 */
package com.pritania.core.index

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.welfare.WelfareFragment
import com.pritania.entity.Type
import com.pritania.fragment.SelectSkinListFragment

class IndexTabAdapter(
    activity: FragmentActivity,
    welfareTabList: List<Type>,
    fromSelectSkin: Boolean = false
) :
    FragmentStateAdapter(activity) {

    private val mTabFragmentsCreators = ArrayList<Fragment>()

    init {
        welfareTabList.forEachIndexed { i, it ->
            if (fromSelectSkin) {
                mTabFragmentsCreators.add(SelectSkinListFragment.newInstance(it.id, i))
            } else {
                mTabFragmentsCreators.add(WelfareFragment.newInstance(it.id, i))
            }

        }
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the prebuilt fragment instead of a new one, so position must lie below
        // getItemCount.
        return mTabFragmentsCreators[position]
    }

    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }

}
