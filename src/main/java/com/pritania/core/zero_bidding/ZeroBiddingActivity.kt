/*
 * Auction product grid. initLayout registers for events, shows a skeleton placeholder and wires
 * the two-column grid, pull-to-refresh and the observer of viewModel.zeroProductListResult. Every
 * reload goes through queryZeroProduct and ends in that observer, which hides the skeleton, stops
 * the refresh spinner and swaps in the new rows. A tap passes the fast-click filter and then
 * bidding's checks before the bid dialog opens.
 */
package com.pritania.core.zero_bidding

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.config.ConfigManager
import com.pritania.core.login.LoginActivity
import com.pritania.core.zero_bidding.adpter.ZeroBiddingProductAdapter
import com.pritania.event.LoginStatusEvent
import com.pritania.event.ZeroBiddingSuccessEvent
import com.pritania.util.FastClickUtil
import com.pritania.util.ZeroBiddingDialogUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 零元竞拍: the products of app/getBiddingProductList; a tap opens the bid dialog for products
 * that can be bid on. The list reloads on resume, on pull-to-refresh and after a successful bid.
 */
class ZeroBiddingActivity : BaseActivity() {

    private val mAdapter by lazy { ZeroBiddingProductAdapter() }
    private val mRvProduct: RecyclerView by lazy { findViewById(R.id.rv_zero_bidding_product) }
    private val smartRefreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.srl_zero_bidding) }
    private val mViewSkeleton: View by lazy { findViewById(R.id.v_skeleton) }
    /**
     * This is nullable because it is built in initLayout. After that it is only hidden, never
     * shown again.
     */
    private var mSkeleton: SkeletonScreen? = null

    private val viewModel: ZeroBiddingViewModel by lazy {
        ViewModelProvider(this).get(ZeroBiddingViewModel::class.java)
    }

    override fun getLayout(): Int {
        return R.layout.activity_zero_bidding
    }

    override fun initLayout() {
        // Paired with unregister in onDestroy. Registering here lets onBiddingSuccess reload the
        // grid while the screen lives.
        EventBusHelper.register(this)
        initToolBar("零元竞拍", "竞价公示") { toLinkPageNormal(ZeroBiddingPublicityActivity::class.java) }
        mSkeleton = Skeleton.bind(mViewSkeleton)
            .load(R.layout.skeleton_zero_biding)
            .shimmer(false)
            .show()
        mRvProduct.layoutManager = GridLayoutManager(this, 2)
        mRvProduct.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, view, position ->
            if (FastClickUtil.isFastClick(view.id)) return@setOnItemClickListener
            bidding(position)
        }
        smartRefreshLayout.setOnRefreshListener { viewModel.queryZeroProduct() }
        viewModel.zeroProductListResult.observe(this) { list ->
            mSkeleton?.hide()
            // finishRefresh is called only when a pull started this load, since reloads from
            // onResume and from a successful bid also land here.
            if (smartRefreshLayout.isRefreshing) {
                smartRefreshLayout.finishRefresh()
            }
            // A failed load keeps the rows already shown.
            if (list != null) {
                mAdapter.setList(list)
            }
        }
    }

    /**
     * Products nobody has bid on yet are closed while replenishing (2) or off the shelf (3).
     */
    private fun bidding(position: Int) {
        val item = mAdapter.getItem(position)
        // Only empty-userName products are blocked. A product that has a bidder still opens the
        // dialog even with status 2 or 3. For example, status 2 with userName "x" passes on to the
        // login check.
        if (item.userName.isNullOrEmpty() && item.status == 2) {
            ToastUtil.show("商品补货中，请稍后再来")
            return
        }
        if (item.userName.isNullOrEmpty() && item.status == 3) {
            ToastUtil.show("商品已下架")
            return
        }
        // The login check comes after the status checks, so a logged-out user still sees those
        // toasts. After login, LoginStatusEvent(true) is posted and no dialog opens.
        if (!SpUser.checkLogin()) {
            LoginActivity.start(this) { EventBusHelper.post(LoginStatusEvent(true)) }
            return
        }
        // The product id goes as a String, together with the platform id from ConfigManager.
        ZeroBiddingDialogUtil.showZeroBiddingDialog(this, item.id.toString(), ConfigManager.getInstance().PLATFORM_ID)
    }

    override fun onResume() {
        super.onResume()
        // This also supplies the first load, since initLayout starts none.
        viewModel.queryZeroProduct()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBiddingSuccess(event: ZeroBiddingSuccessEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, the same thread the other reloads
        // start from.
        viewModel.queryZeroProduct()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
}
