/*
 * Lists overdue records in a pull-to-refresh list and opens FragmentCompoundActivity for items
 * whose status is not 3. The list is loaded in onResume with a loading dialog, so it reloads each
 * time the screen returns. A pull reloads it without the dialog. Both paths go through
 * getFragmentList, whose callbacks close the dialog and stop the refresh animation.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.OutTimeFragmentListAdapter;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.OutTimeFragmentBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.FragmentModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ToastUtil;

public class OverdueFragmentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_fragment_list)
    RecyclerView rvFragmentList;

    private OutTimeFragmentListAdapter mAdapter;
    /**
     * Shown only for loads started from onResume, and cancelled by the callbacks in
     * getFragmentList.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_overdue_fragment;
    }

    @Override
    protected void initLayout() {
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        mTvTitleName.setText("已过期");

        mLoadingDialog = new LoadingDialog(this);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(getResources().getColor(R.color.gold_FFE9BB));
        mRefreshLayout.setRefreshHeader(header);
        mAdapter = new OutTimeFragmentListAdapter();
        // A pull reloads without the dialog, since the refresh header already shows progress.
        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            getFragmentList(false);
        });

        // Static setter: it applies to refresh layouts created later in the process, not to
        // mRefreshLayout, which received its own header above.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, refreshLayout) -> {
            //设置默认主题颜色
            refreshLayout.setPrimaryColorsId(R.color.transparent, R.color.black);
            ClassicsHeader classicsHeader = new ClassicsHeader(context);
            classicsHeader.setEnableLastTime(false);
            return classicsHeader;
        });

        // A span count of 1 lays the items out as a single column.
        rvFragmentList.setLayoutManager(new GridLayoutManager(this, 1));
        rvFragmentList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps on status-3 items do nothing. For other items, the batch id, type and out date
            // of the tapped row go to the compound screen.
            if (mAdapter.getItem(position).getStatus() != 3) {
                OutTimeFragmentBean.Item data = (OutTimeFragmentBean.Item) mAdapter.getData().get(position);
                FragmentCompoundActivity.start(OverdueFragmentActivity.this, mAdapter.getData().get(position).getBatchId(),data.getType(),mAdapter.getData().get(position).getOutDate());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, so the list reflects changes made in the
        // screen opened from it.
        getFragmentList(true);
    }

    /**
     * showLoading is true only from onResume, so pull-to-refresh shows no dialog.
     */
    private void getFragmentList(boolean showLoading) {
        if (showLoading) mLoadingDialog.show();
        FragmentModel.getInstance().getOverdueFragmentRecord(this, new CommonCallBack<OutTimeFragmentBean>() {
            @Override
            public void onCallBack(OutTimeFragmentBean bean) {
                // Only a non-null bean is handled. setNewData swaps in the whole list rather than
                // appending to it.
                if (bean != null) {
                    mLoadingDialog.cancel();
                    mAdapter.setNewData(bean.getList());
                    finishRefresh();
                }
            }

            @Override
            public void onError() {
                // On error, the dialog is closed and the refresh stopped just as on success, with
                // a network toast.
                mLoadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
                finishRefresh();
            }
        });
    }

    /**
     * Called after every load, including the onResume ones where no pull happened; the
     * isRefreshing check makes those calls do nothing.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }

    }

}
