/*
 * Two-tab record screen backed by a hand-made PagerAdapter whose pages are two RecyclerViews built
 * once in initLayout. Each tab has its own view model and observer. Wins come from
 * ZeroBiddingViewModel.successBiddingResult, get endTime set and go to mSuccessAdapter. Orders
 * come from ExchangeBiddingViewModel.biddingListResult and go into OrderAdapter. Both loads start
 * in onResume, so the lists fill after initLayout and refresh on every return.
 */
package com.pritania.core.zero_bidding.exchange

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.core.zero_bidding.ZeroBiddingOrderActivity
import com.pritania.core.zero_bidding.ZeroBiddingViewModel
import com.pritania.core.zero_bidding.adpter.ZeroProductSuccessTimeAdapter
import com.pritania.util.DateUtil

/**
 * 兑换记录 of the zero-price auction: tab 0 lists the won products still to be claimed (24 hours
 * from the win), tab 1 the exchange orders, each opening its order screen. The extra
 * "NewExchangeActivity_vpPosition" picks the tab shown first.
 */
class NewExchangeActivity : BaseActivity() {

    companion object {
        /**
         * Read once in initLayout; a missing extra shows tab 0.
         */
        private const val KEY_VP_POSITION = "NewExchangeActivity_vpPosition"
    }

    private val mTabLayout: TabLayout by lazy { findViewById(R.id.tab_layout) }
    private val mViewPager: ViewPager by lazy { findViewById(R.id.view_pager) }

    private val mSuccessAdapter by lazy { ZeroProductSuccessTimeAdapter(this) }
    private val mOrderAdapter by lazy { OrderAdapter() }

    private val zeroBiddingViewModel: ZeroBiddingViewModel by lazy {
        ViewModelProvider(this).get(ZeroBiddingViewModel::class.java)
    }
    private val exchangeViewModel: ExchangeBiddingViewModel by lazy {
        ViewModelProvider(this).get(ExchangeBiddingViewModel::class.java)
    }

    override fun getLayout(): Int {
        return R.layout.activity_new_exchange
    }

    override fun initLayout() {
        initToolBar("兑换记录", "", null)
        // Both pages live for the whole activity. Index 0 is the win list and index 1 the orders,
        // matching titles.
        val pages = listOf(newPage(mSuccessAdapter), newPage(mOrderAdapter))
        val titles = listOf("待领取", "兑换订单")
        mViewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages.size

            // instantiateItem returns the page view itself as its key, so identity comparison
            // matches them.
            override fun isViewFromObject(view: View, any: Any): Boolean = view === any

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(pages[position])
                return pages[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                // This only detaches the view. The same RecyclerView from pages is added back when
                // the tab returns, still holding its adapter.
                container.removeView(any as View)
            }

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        mTabLayout.setupWithViewPager(mViewPager)
        // Set after setupWithViewPager so the tab strip follows. ViewPager clamps values outside
        // 0..1 to a valid page.
        mViewPager.currentItem = intent.getIntExtra(KEY_VP_POSITION, 0)

        mOrderAdapter.setOnItemClickListener { _, _, position ->
            val order = mOrderAdapter.getItem(position)
            // Passes the order's id and typeId to the order screen.
            ZeroBiddingOrderActivity.start(this, order.id, order.typeId)
        }
        // A null list from a failed load keeps the rows already shown.
        zeroBiddingViewModel.successBiddingResult.observe(this) { list ->
            if (list != null) {
                // Each win can be claimed for 24 hours from its creation.
                list.forEach { it.endTime = DateUtil.stringToTimeMillis(it.createDate) + 24 * 60 * 60 * 1000 }
                mSuccessAdapter.setDataList(list)
                // The whole list is redrawn, since every row's endTime may have changed.
                mSuccessAdapter.notifyDataSetChanged()
            }
        }
        exchangeViewModel.biddingListResult.observe(this) { list ->
            if (list != null) {
                mOrderAdapter.setList(list)
            }
        }
    }

    private fun newPage(adapter: RecyclerView.Adapter<*>): RecyclerView {
        return RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@NewExchangeActivity)
            this.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Claims and order changes made on the opened screens show on return.
        zeroBiddingViewModel.getBiddingSuccess()
        exchangeViewModel.getBiddingList()
    }

    /**
     * Order rows: product name and delivery status.
     */
    private class OrderAdapter :
        BaseQuickAdapter<NewExchangeOrderList.ExchangeOrderBean, BaseViewHolder>(R.layout.item_new_exchange_order) {
        override fun convert(holder: BaseViewHolder, item: NewExchangeOrderList.ExchangeOrderBean) {
            holder.setText(R.id.tv_order_name, item.name)
            // Statuses 3 and 4 share one label; any code outside 1–6 shows empty text.
            holder.setText(R.id.tv_order_status, when (item.status) {
                1 -> "信息录入中"
                2 -> "信息核对中"
                3, 4 -> "备货中"
                5 -> "发货中"
                6 -> "已发货"
                else -> ""
            })
        }
    }
}
