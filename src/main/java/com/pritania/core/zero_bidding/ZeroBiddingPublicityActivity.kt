/*
 * Shows the bidding publicity list in a two-column grid fed by ZeroBiddingViewModel, with a
 * skeleton placeholder over the content until a list result arrives. The list is requested on
 * onResume, on pull-to-refresh and from onLoadMore. All three feed one LiveData observer, which
 * hides the skeleton, ends any running refresh and replaces the adapter data. A second observer
 * turns out-bidding results into a single-entry or a multi-entry failure dialog. Views and the
 * ViewModel are resolved lazily, so they work only once the content view holds this layout.
 */
package com.pritania.core.zero_bidding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.core.zero_bidding.adpter.ZeroBiddingProductPublicityAdapter
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureMoreDialog
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.listener.OnFastClickListener
import com.pritania.util.ZeroBiddingDialogUtil

class ZeroBiddingPublicityActivity : BaseActivity(), OnLoadMoreListener {


    private val mAdapter by lazy {
        ZeroBiddingProductPublicityAdapter()
    }
    private val mRvProduct: RecyclerView by lazy {
        findViewById(R.id.rv_zero_kill_product)
    }
    private val smartRefreshLayout: SmartRefreshLayout by lazy {
        findViewById(R.id.srl_info)
    }

    /**
     * Null until the first showSkeletonScreen, then kept so a later call can hide the existing
     * skeleton.
     */
    private var mSkeleton: SkeletonScreen? = null
    private val mViewSkeleton: View by lazy { findViewById(R.id.v_skeleton) }
    private val mTvName: TextView by lazy {
        findViewById(R.id.tv_title_name)
    }
    private val mToolbar: Toolbar by lazy {
        findViewById(R.id.toolbar)
    }

    /**
     * Scoped to this activity, so the same ViewModel and its LiveData survive configuration
     * changes.
     */
    private val viewModel: ZeroBiddingViewModel by lazy {
        ViewModelProvider(this).get(ZeroBiddingViewModel::class.java)
    }

    override fun getLayout(): Int {
        return R.layout.activity_zero_bidding_publicity
    }

    /**
     * The skeleton is shown before the observers are registered, so a list already held by the
     * LiveData still hides it when delivered.
     */
    override fun initLayout() {
        initView()
        initListener()
        initResponseListener()
    }

    private fun showSkeletonScreen() {
        // Hides any earlier skeleton first, so repeated calls do not leave one in place.
        hideSkeletonScreen()
        mSkeleton = Skeleton.bind(mViewSkeleton)
            .load(R.layout.skeleton_zero_biding)
            .shimmer(false)
            .show()
    }


    private fun hideSkeletonScreen() {
        mSkeleton?.hide()
    }

    private fun timeCallBack() {
        viewModel.toGetOutBiddingInfo()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun initView() {
        showSkeletonScreen()

        mTvName.text = "竞价公示"

        mRvProduct.apply {
            layoutManager = GridLayoutManager(this@ZeroBiddingPublicityActivity,2)
            adapter = mAdapter

            LinearLayoutManager(this@ZeroBiddingPublicityActivity).orientation =
                LinearLayoutManager.HORIZONTAL
        }

    }

    private fun initListener() {

        mToolbar.setNavigationOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                finish()
            }
        })

        smartRefreshLayout.setOnRefreshListener {
            // The refresh spinner is stopped by the list observer, not here.
            viewModel.queryZeroProductPublicity()
        }
    }

    private fun initResponseListener() {
        viewModel.zeroProductListPublicityResult.observe(this, { list ->
            hideSkeletonScreen()
            // Runs on every list emission, whatever triggered it, and calls finishRefresh only
            // while the header is actually refreshing.
            if (smartRefreshLayout.isRefreshing) {
                smartRefreshLayout.finishRefresh()
            }

            // A null or empty result leaves the previous items on screen; if a refresh returns an
            // empty list, the grid keeps the last loaded products.
            if (!list.isNullOrEmpty()) {
                mAdapter.setList(list)
            }
        })

        viewModel.outBiddingInfoResult.observe(this) { result ->
            result?.let {
                // Exactly one entry is cast to OutBiddingInfoBean for the single dialog; zero or
                // several entries all go to the multi-entry dialog as the whole list.
                if (it.size == 1) {
                    run {
                        ZeroBiddingDialogUtil.showZeroBiddingFailureDialog(
                            this@ZeroBiddingPublicityActivity,
                            it[0] as OutBiddingInfo.OutBiddingInfoBean
                        )
                    }
                } else {
                    run {
                        ZeroBiddingDialogUtil.showZeroBiddingFailureMoreDialog(
                            this@ZeroBiddingPublicityActivity,
                            it,
                            object : ZeroBiddingFailureMoreDialog.Listener {
                                override fun onConfirm() {
                                }

                                override fun onCancel() {

                                }
                            })
                    }
                }

            }
        }
    }

    override fun onLoadMore() {
        // Sends the same full query as a refresh, with no page or offset, so the list is reloaded
        // rather than extended.
        viewModel.queryZeroProductPublicity()
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on each return to the foreground, so the list is fetched again
        // whenever the screen becomes visible.
        viewModel.queryZeroProductPublicity()
    }

}
