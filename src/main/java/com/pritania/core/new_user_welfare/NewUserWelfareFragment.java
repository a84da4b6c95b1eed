/*
 * Shows one page of welfare products for a type id as a horizontal list, with a skeleton
 * placeholder until the first result arrives. The type id and page position come from the
 * arguments set in newInstance. onResume requests the list while the adapter is empty, and the
 * observer set up in initLayout handles every emission. A non-empty result fills the adapter with
 * at most nine products, and a null result shows the 404 panel only when nothing is on screen. The
 * page at position 0 posts one event per instance so the host activity can hide its second
 * skeleton.
 */
package com.pritania.core.new_user_welfare;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.NewUserWelfareAdapter;
import com.pritania.config.Config;
import com.pritania.core.welfare.WelfareViewModel;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.event.HideNewUserWelfareSkeletonEvent;
import com.pritania.listener.NewUserWelfareListener;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName NewUserWelfareFragment
 * @Description 新人福利分页
 */
public class NewUserWelfareFragment extends BaseFragment {

    /**
     * Keys shared by newInstance and initLayout; both sides must use the same constants.
     */
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;

    @BindView(R.id.v_skeleton)
    View mViewSkeleton;

    private WelfareViewModel mWelfareViewModel;

    private NewUserWelfareAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    private String mTypeId;
    private int position;
    private List<Product> products = new ArrayList<>();
    private SkeletonScreen mSkeleton;
    private boolean isPostHideNewUserWelfareSkeletonEvent = false;

    public static NewUserWelfareFragment newInstance(String typeId, int position) {
        NewUserWelfareFragment fragment = new NewUserWelfareFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE_ID, typeId);
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_new_user_welfare;
    }

    @Override
    protected void initLayout() {
        mTypeId = getArguments().getString(ARG_TYPE_ID);
        position = getArguments().getInt(ARG_POSITION, 0);
        mLoadingDialog = new LoadingDialog(getActivity());
        mAdapter = new NewUserWelfareAdapter();
        // Horizontal orientation: products scroll sideways inside the page.
        mRvWelfare.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRvWelfare.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new NewUserWelfareListener(getContext()));

        // Scoped to this fragment, so each page has its own view model and its own welfare list
        // LiveData.
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        // The skeleton goes up before the observer is registered and is hidden on the first
        // emission, whether data or null.
        showSkeletonScreen();
        initResponseListener();
    }

    @OnClick({R.id.tv_reload})
    public void onclick(View view) {
        // FastClickUtil decides per view id whether this click is a repeat, and repeats are
        // dropped.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_reload: {//重新加载
                queryWelfareList();
            }
            break;
        }
    }

    /**
     * Always asks for page 1 with 20 items; the observer later keeps only the first nine of them.
     */
    private void queryWelfareList() {
        HashMap<String, Object> map = new HashMap<>();
        // String.valueOf of a null type id yields the text "null", which is what is sent when the
        // argument is missing.
        map.put("id", String.valueOf(mTypeId));
        map.put("page", "1");
        map.put("pageSize", "20");
        // Ads on sends Config.STYLE_ID as the style, ads off sends Config.STYLE_ID + 100.
        if (AdConfig.OPEN_AD) {
            map.put("style", Config.STYLE_ID);
        } else {
            map.put("style", Config.STYLE_ID + 100);
        }
        mWelfareViewModel.queryWelfareList( map);
    }


    private void initResponseListener() {
        // Runs on every emission of the shared list, including the null that the else branch
        // treats as a failed load.
        mWelfareViewModel.getWelfareList().observe(this, (products) -> {
            //加载完毕  隐藏骨架屏
            hideSkeletonScreen();
            // Fires at most once per fragment instance and only from the first page, so the
            // activity's page skeleton hides when the first tab loads.
            if (!isPostHideNewUserWelfareSkeletonEvent && position == 0) {
                EventBusHelper.post(new HideNewUserWelfareSkeletonEvent());
                isPostHideNewUserWelfareSkeletonEvent = true;
            }
            //加载完毕  关闭加载
            if(mLoadingDialog!=null){
                mLoadingDialog.cancel();
            }
            // Any non-null list, even an empty one, hides the 404 panel and replaces the adapter
            // contents.
            if (products != null) {

                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing first makes each result replace the shown items instead of appending to
                // them.
                this.products.clear();
                // Copies at most nine items. With 20 returned, items 0–8 are kept. With 5
                // returned, the check fails at i = 5 and all five are kept.
                for (int i = 0; i < 9; i++) {
                    if (products.size() < i + 1) {
                        break;
                    }
                    this.products.add(products.get(i));
                }
                mAdapter.setList(this.products);
            } else {
                //给404页面设置显示
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            // The 404 panel appears only when the adapter shows nothing, so a
                            // failed reload keeps earlier products visible.
                            if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                                mLl404.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    /**
     * Hides any previous skeleton before binding a new one, so two placeholders are never stacked
     * on the same view.
     */
    private void showSkeletonScreen() {
        hideSkeletonScreen();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_new_user_welfare)
                .shimmer(false)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The first load happens here, not in initLayout. Each resume refetches until the adapter
        // has data; after that, returning to the page does not query again.
        if (mAdapter != null && (mAdapter.getData() == null || mAdapter.getData().size() == 0)) {
            queryWelfareList();
        }
        super.onResume();
    }
}
