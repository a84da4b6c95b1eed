/*
 * Supplies seven pager fragments, creating a record fragment with its own position as the
 * argument. The page count is the size of the creator map.
 */
package com.pritania.core.miaosha.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.core.miaosha.fragment.MiaoshaRecordFragment

class MiaoShaReacordAdapter(activity: FragmentActivity): FragmentStateAdapter(activity) {
    /**
     * Keys are pager positions; adding an entry adds a page, and the tab helper's list and labels
     * must cover it too.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
            0 to { MiaoshaRecordFragment.newInstance(0)  },
            1 to { MiaoshaRecordFragment.newInstance(1)  },
            2 to { MiaoshaRecordFragment.newInstance(2)  },
            3 to { MiaoshaRecordFragment.newInstance(3)  },
            4 to { MiaoshaRecordFragment.newInstance(4)  },
            5 to { MiaoshaRecordFragment.newInstance(5)  },
            6 to { MiaoshaRecordFragment.newInstance(6) },
    )

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }

    override fun createFragment(position: Int): Fragment {
        // A fresh fragment is built on each call, and a position without a creator throws.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }
}
