/*
 * Shows one category of products, chosen by the type id from newInstance, as a two-column grid
 * loaded 20 items per page from WelfareViewModel. Pull-to-refresh resets to page 1 and replaces
 * the list, load-more advances the page and appends, and one LiveData observer handles both by
 * reading isLoadMore. A skeleton placeholder covers the grid until the first response, and an
 * error view with a reload button appears when a request fails with nothing shown. The position
 * argument marks which tab this list sits in; it filters EventBus events and lets only tab 0 post
 * the events that hide the shared skeleton and carry the guide amount.
 */
package com.pritania.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.SelectSkinListAdapter;
import com.pritania.config.Config;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.welfare.WelfareViewModel;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.event.CollectEvent;
import com.pritania.event.GuideEvent;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.SelectSkinListCheckEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.util.decoration.WelfareDecoration;
import com.pritania.widget.loadmore.DarkLoadMoreView;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSkinListFragment extends BaseFragment {


    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    private int mTypeId;

    private WelfareViewModel mWelfareViewModel;
    private SelectSkinListAdapter mWelfareAdapter;

    private ClassicsHeader classicsHeader;

    private int page = 1;
    private boolean isLoadMore = false;
    private LoadingDialog mLoadingDialog;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    private SkeletonScreen mSkeleton;
    private int position;
    private boolean isPostHideFirstWelfareSkeletonEvent = false;




    public static SelectSkinListFragment newInstance(int typeId, int position) {
        SelectSkinListFragment fragment = new SelectSkinListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_ID, typeId);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLayout() {
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        // position defaults to -1 when missing, so such an instance never posts the events kept
        // for tab 0.
        position = getArguments().getInt(ARG_POSITION, -1);

        // Registered here and unregistered in onDestroy, so the subscriber methods below run for
        // the whole life of the fragment, not only while it is visible.
        EventBusHelper.register(this);

        showSkeletonScreen();

        mLoadingDialog = new LoadingDialog(getContext());

        // Scoped to this fragment, so each tab has its own view model and list.
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);


        mWelfareAdapter = new SelectSkinListAdapter(position,false);

        //事件回调
        initResponseListener();

        mRvWelfare.setLayoutManager(new GridLayoutManager(getContext(), 2));

        int padding = DpAndPx.dip2px(requireContext(), 5);
        mRvWelfare.setPadding(padding, 0, padding, 0);
        mRvWelfare.addItemDecoration(new WelfareDecoration());

        mRvWelfare.setAdapter(mWelfareAdapter);


        // Both listeners set page and isLoadMore before querying; the observer uses isLoadMore to
        // choose between replacing and appending.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryWelfareList();
        });

        mWelfareAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            isLoadMore = true;
            queryWelfareList();
        });

        mWelfareAdapter.getLoadMoreModule().setLoadMoreView(new DarkLoadMoreView());

        classicsHeader = new ClassicsHeader(requireContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.gold_FFE9BB));
        mRefreshLayout.setRefreshHeader(classicsHeader);
    }

    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    private void showSkeletonScreen() {
        hideSkeletonScreen();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_welfare)
                .shimmer(false)
                .show();
    }

    @OnClick(R.id.tv_reload)
    public void onclick(View view) {
        if (FastClickUtil.isFastClick(view.getId())) return;

        if (view.getId() == R.id.tv_reload) {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
            // The reload reuses the current page and isLoadMore, so it repeats the last request;
            // the observer cancels the loading dialog when the answer comes.
            queryWelfareList();
        }

    }


    private void initResponseListener() {
        // initLayout makes no request itself; the first one comes from onResume, which finds the
        // adapter empty.
        mWelfareViewModel.getWelfareList().observe(this, bean -> {
            hideSkeletonScreen();
            // Only tab 0 posts this, at most once per fragment instance, whether the response
            // succeeded or not.
            if (!isPostHideFirstWelfareSkeletonEvent && position == 0) {
                EventBusHelper.post(new HideFirstWelfareSkeletonEvent());
                isPostHideFirstWelfareSkeletonEvent = true;
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }

            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }

            if (bean != null) {

                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A fresh first page on tab 0 also posts GuideEvent with the first item's amount
                // cast to int.
                if (!isLoadMore) {
                    if (position == 0 && !bean.isEmpty()) {
                        EventBusHelper.post(new GuideEvent((int) bean.get(0).getAmount()));
                    }
                    mWelfareAdapter.setList(bean);
                } else {
                    mWelfareAdapter.addData(bean);
                }

                // A page shorter than the page size of 20 means nothing is left to load: 20 rows
                // keep load-more on, 13 rows end it.
                if (bean.size() < 20) {
                    mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mWelfareAdapter.getLoadMoreModule().loadMoreComplete();
                }

            } else {
                // A failed request ends load-more and shows the error view only when the adapter
                // holds no rows, so a failed later page leaves loaded rows in place.
                mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null
                                && (mWelfareAdapter == null
                                || mWelfareAdapter.getData() == null
                                || mWelfareAdapter.getData().size() == 0)) {
                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void queryWelfareList() {
        HashMap<String, Object> request = new HashMap<>();
        // All values go as strings; pageSize must stay equal to the 20 the observer uses to detect
        // the last page.
        request.put("id", String.valueOf(mTypeId));
        request.put("page", String.valueOf(page));
        request.put("pageSize", "20");
        // Only the style depends on the ad switch: Config.STYLE_ID with ads on, Config.STYLE_ID +
        // 100 with them off.
        if (AdConfig.OPEN_AD) {
            request.put("style", Config.STYLE_ID);
        } else {
            request.put("style", Config.STYLE_ID + 100);
        }
        mWelfareViewModel.queryWelfareList(request);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBallStatusEvent(WelfareStatusEvent event) {
        // Any WelfareStatusEvent redraws every row.
        mWelfareAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent event) {
        if (position == 0) {
            guide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        if (position == event.getPagerPosition()) {
            // Only the tab the event names is changed, and the event's position must be a valid
            // index into this tab's data. The R.id.iv_collect payload lets the adapter rebind just
            // that part of the row.
            mWelfareAdapter.getData().get(event.getPosition()).setCollect(event.isCollect());
            mWelfareAdapter.notifyItemChanged(event.getPosition(), R.id.iv_collect);
        }
    }


    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void showLoginDialog() {
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    @Override
    public void onResume() {
        // Refetches whenever the fragment resumes with no rows, which gives both the first load
        // and a retry after an empty or failed result.
        if (mWelfareAdapter != null && (mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0)) {
            queryWelfareList();
        }
        super.onResume();
    }


    private void guide() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSkinListCheckEvent(SelectSkinListCheckEvent event) {
        if (event == null || mWelfareAdapter ==null) {
            return;
        }
        if (event.isFromSearch()) {
            return;
        }
        // A check made in another tab clears every checked product here, so only one tab keeps a
        // selection; search events, cancel events and events from this same tab change nothing.
        if (event.getOutSideTabPos() != position) {
            if (event.isCancelCheck()) {
                return;
            }
            List<Product> data = mWelfareAdapter.getData();
            for (Product product : data) {
                if (product.isChecked()) {
                    product.setChecked(false);
                }
            }
            mWelfareAdapter.notifyDataSetChanged();
        }
    }

}
