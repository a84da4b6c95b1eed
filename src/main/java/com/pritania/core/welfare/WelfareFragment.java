/*
 * Shows one tab of welfare products in a two-column grid, paging 20 items at a time through
 * WelfareViewModel. Pull-to-refresh resets page to 1 and load-more increments it, and both call
 * queryWelfareList. The isLoadMore flag they set tells the single LiveData observer whether to
 * replace the list or append to it. The observer also hides the skeleton and dialog, sets the
 * end-of-data state and toggles the 404 view. EventBus events keep collect icons and rows in sync.
 * The tab at position 0 also announces its first load and may store a skin pid.
 */
package com.pritania.core.welfare;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.pritania.cache.config.SpConfig;
import com.pritania.config.Config;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.event.CollectEvent;
import com.pritania.event.GuideEvent;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.listener.WelfareListener;
import com.pritania.listener.WelfareListenerItem;
import com.pritania.util.FastClickUtil;
import com.pritania.util.Util;
import com.pritania.widget.loadmore.DarkLoadMoreView;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareFragment extends BaseFragment {

    /**
     * Category id from the arguments; it is sent as the id query parameter and compared with
     * Constant.HOT_TYPE to stop paging.
     */
    private int mTypeId;
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    private LoadingDialog mLoadingDialog;

    private WelfareAdapter mWelfareAdapter;
    private WelfareViewModel mWelfareViewModel;
    /**
     * page and isLoadMore are set before each request and read by the observer when a result
     * arrives, so they describe the most recent request.
     */
    private int page = 1;
    private boolean isLoadMore = false;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    /**
     * Tab index, -1 when absent; it is matched against the pager position in CollectEvent and
     * checked for 0 to pick the first tab.
     */
    private int position;
    private ClassicsHeader classicsHeader;
    /**
     * Makes the first-load event fire only once per fragment instance.
     */
    private boolean isPostHideFirstWelfareSkeletonEvent = false;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    private SkeletonScreen mSkeleton;

    public static WelfareFragment newInstance(int typeId, int position) {
        WelfareFragment mFragment = new WelfareFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt(ARG_TYPE_ID, typeId);
        mBundle.putInt(ARG_POSITION, position);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected void initLayout() {
        // Arguments must be set, as newInstance does; a fragment created without them throws here.
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        position = getArguments().getInt(ARG_POSITION, -1);
        // Paired with the unregister in onDestroy.
        EventBusHelper.register(this);
        showSkeletonScreen();
        mLoadingDialog = new LoadingDialog(getContext());
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        mWelfareAdapter = new WelfareAdapter(R.layout.item_welfare, false);
        initResponseListener();
        mRvWelfare.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvWelfare.setAdapter(mWelfareAdapter);
        // Taps on the collect icon or the exchange button go to WelfareListenerItem; other taps on
        // an item go to WelfareListener along with this tab's position.
        mWelfareAdapter.addChildClickViewIds(R.id.iv_collect, R.id.tv_exchange);
        mWelfareAdapter.setOnItemChildClickListener(new WelfareListenerItem(getActivity()));
        mWelfareAdapter.setOnItemClickListener(new WelfareListener(getActivity(), position));
        // Refresh restarts from page 1 and replaces the data; load-more asks for the next page and
        // appends it.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryWelfareList();
        });
        mWelfareAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page += 1;
            isLoadMore = true;
            queryWelfareList();
        });
        mWelfareAdapter.getLoadMoreModule().setLoadMoreView(new DarkLoadMoreView());
        classicsHeader = new ClassicsHeader(requireContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.pink_text_color));
        mRefreshLayout.setRefreshHeader(classicsHeader);
    }

    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    private void showSkeletonScreen() {
        // The previous skeleton is hidden first, so two skeleton screens never stack on the same
        // view.
        hideSkeletonScreen();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_welfare)
                .shimmer(false)
                .show();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare;
    }

    @OnClick(R.id.tv_reload)
    public void onclick(View v) {
        // FastClickUtil rejects a repeated click on the same id that comes in quick succession.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_reload:
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                queryWelfareList();
                break;
            default:
                break;
        }
    }

    private void initResponseListener() {
        // Every result, whether data or null, first clears the loading UI, so a failed request
        // does not leave the skeleton, dialog or refresh header showing.
        mWelfareViewModel.getWelfareList().observe(this, result -> {
            hideSkeletonScreen();

            // Only tab 0 posts the event, and only for its first result.
            if (!isPostHideFirstWelfareSkeletonEvent) {
                if (position == 0) {
                    EventBusHelper.post(new HideFirstWelfareSkeletonEvent());
                    isPostHideFirstWelfareSkeletonEvent = true;
                }
            }

            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (mRefreshLayout != null) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }
            if (result != null) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isLoadMore) {
                    // The skin pid and the GuideEvent below come from result.get(0) of the raw
                    // response, not from the list returned by Util.goodsSore.
                    List<Product> list = Util.goodsSore(result);
                    if (position == 0 && !result.isEmpty()) {
                        // A skin pid is stored only when none is saved yet (-1) and the first
                        // product's imgs text is empty.
                        if (SpConfig.getSkinPid() == -1 && TextUtils.isEmpty(result.get(0).getImgs())) {
                            SpConfig.saveSkinPid(result.get(0).getPid());
                        }
                        // The amount is cast to int, dropping any fraction, before it is posted;
                        // onGuideEvent acts on it only in tab 0.
                        EventBusHelper.post(new GuideEvent((int) result.get(0).getAmount()));
                    }
                    mWelfareAdapter.setList(list);
                } else {
                    mWelfareAdapter.addData(Util.goodsSore(result));
                }
                // Fewer than 20 items, the page size, means this is the last page: 13 items end
                // paging, while 20 allow another load. The hot category never pages.
                if (mTypeId != Constant.HOT_TYPE) {
                    if (result.size() < 20) {
                        mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        mWelfareAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {
                // A null result ends paging, and the 404 view appears only when nothing is listed
                // yet, so a failed load-more keeps the existing items.
                mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (mLl404 == null) {
                        return;
                    }
                    if (mWelfareAdapter == null || mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0) {
                        mLl404.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void queryWelfareList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(mTypeId));
        map.put("page", String.valueOf(page));
        // This 20 must match the 20 the observer uses to detect the last page.
        map.put("pageSize", "20");
        if (AdConfig.OPEN_AD) {
            map.put("style", Config.STYLE_ID);
        } else {
            map.put("style", Config.STYLE_ID + 100);
        }
        mWelfareViewModel.queryWelfareList(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBallStatusEvent(WelfareStatusEvent event) {
        // Rebinds every row, so state read during convert, such as the stored score and style, is
        // applied again.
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
        // Only the tab whose position matches acts. event.getPosition() indexes the adapter data,
        // so it must be in range. The id payload lets the adapter redraw only the collect icon.
        if (position == event.getPagerPosition()) {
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
        LoginActivity.start(getActivity(), () -> {
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

    @Override
    public void onResume() {
        // An empty list on resume, as on the first show or after a failed load, triggers a query
        // with whatever page is current.
        if (mWelfareAdapter != null && (mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0)) {
            queryWelfareList();
        }
        super.onResume();
    }

    private void guide() {
    }
}
