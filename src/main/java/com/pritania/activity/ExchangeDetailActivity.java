/*
 * Builds a two-tab screen whose tabs share one area by swapping visibility: tab 0 holds the user's
 * exchanges plus an optional block of older records, and tab 1 holds a paged wall of posts.
 * initLayout wires the three adapters and then starts three loads whose callbacks don't depend on
 * one another. Each callback fills its adapter only while the bound views are still set. The page
 * counter is the only state shared between the load-more listener and getPraises, which reads it
 * to decide between replacing and appending. onDestroy stops the list adapter's timers before the
 * base class runs.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.ExchangeDetailAdapter;
import com.pritania.adapter.ExchangeHistoryListAdapter;
import com.pritania.adapter.ExchangeListAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.NoExchangeRecordDialog;
import com.pritania.entity.ExchangeHistoryBean;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.OldRecordBean;
import com.pritania.entity.Praises;
import com.pritania.entity.PraisiesListBean;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换详情, two tabs. 我的兑换: the user's exchanges (ExchangeListAdapter, a tap opens the exchange's
 * RankingActivity) and, when the server has any, the exchanges of the old app version. 兑换晒单:
 * the public wall of users' exchange posts, 20 a page.
 */
public class ExchangeDetailActivity extends BaseActivity {

    /**
     * Server page size. A response shorter than this is taken as the last page: for example, 13
     * items on page 3 ends load-more.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.sv_mine)
    NestedScrollView mSvMine;
    @BindView(R.id.rv_exchange_list)
    RecyclerView mRvExchangeList;
    @BindView(R.id.tv_mine_empty)
    TextView mTvMineEmpty;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.rv_exchange_history)
    RecyclerView mRvExchangeHistory;
    @BindView(R.id.rv_exchange_detail)
    RecyclerView mRvExchangeDetail;

    private ExchangeListAdapter mExchangeListAdapter;
    private ExchangeHistoryListAdapter mHistoryAdapter;
    private ExchangeDetailAdapter mDetailAdapter;
    /**
     * 1-based page of the wall. It is raised before each load-more request and stepped back by
     * onError, so it names the last page asked for that hasn't failed.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_detail;
    }

    @Override
    protected void initLayout() {
        initToolBar("兑换详情", "", null);
        mTabLayout.addTab(mTabLayout.newTab().setText("我的兑换"));
        mTabLayout.addTab(mTabLayout.newTab().setText("兑换晒单"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only position 0 is the user's tab. The two containers are hidden and shown
                // rather than rebuilt, so each keeps the data already loaded into it.
                boolean mine = tab.getPosition() == 0;
                mSvMine.setVisibility(mine ? View.VISIBLE : View.GONE);
                mRvExchangeDetail.setVisibility(mine ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mExchangeListAdapter = new ExchangeListAdapter();
        mRvExchangeList.setLayoutManager(new LinearLayoutManager(this));
        mRvExchangeList.setAdapter(mExchangeListAdapter);
        mExchangeListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's own data, which getExchangeList set. The id and pid
            // passed on come from that item.
            MyExchangeBean.ListDTO item = mExchangeListAdapter.getData().get(position);
            RankingActivity.start(this, item.getId(), item.getPid());
        });

        mHistoryAdapter = new ExchangeHistoryListAdapter();
        mRvExchangeHistory.setLayoutManager(new LinearLayoutManager(this));
        mRvExchangeHistory.setAdapter(mHistoryAdapter);

        mDetailAdapter = new ExchangeDetailAdapter();
        mRvExchangeDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvExchangeDetail.setAdapter(mDetailAdapter);
        mDetailAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is raised before the request because getPraises reads the field. This makes
            // the request ask for the next page, and its result is appended.
            page++;
            getPraises();
        });

        // The wall starts at page 1, so its first result replaces the adapter's list instead of
        // appending.
        getExchangeList();
        getOldRecord();
        getPraises();

        if (AdConfig.OPEN_AD) {
            //插页广告
            AdManage.getInstance().showInsertAd(this, 8, null);
        }
    }

    /**
     * An empty list shows the empty text and the no-record notice.
     */
    private void getExchangeList() {
        ExchangeModel.getInstance().getExchangeList(this, true, new CommonCallBack<MyExchangeBean>() {
            @Override
            public void onCallBack(MyExchangeBean bean) {
                // A null bound view means the screen's views are no longer set, so the callback
                // does nothing.
                if (mRvExchangeList == null) {
                    return;
                }
                // A missing list counts as empty, which shows the empty text and the notice
                // dialog.
                List<MyExchangeBean.ListDTO> list = bean.getList() != null ? bean.getList() : new ArrayList<>();
                mExchangeListAdapter.setList(list);
                if (list.isEmpty()) {
                    mTvMineEmpty.setVisibility(View.VISIBLE);
                    // The notice is shown on every load that comes back empty, tagged with its
                    // class name.
                    new NoExchangeRecordDialog().show(getSupportFragmentManager(), "NoExchangeRecordDialog");
                } else {
                    mTvMineEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The old version's exchanges are listed only when the server says the user has some.
     */
    private void getOldRecord() {
        ExchangeModel.getInstance().getHasOldRecord(this, new CommonCallBack<OldRecordBean>() {
            @Override
            public void onCallBack(OldRecordBean data) {
                // The history request runs from inside the first request's success callback, so it
                // is made only after that call succeeds. The returned data isn't read here.
                ExchangeModel.getInstance().getExchangeHistoryList(new CommonCallBack<ExchangeHistoryBean>() {
                    @Override
                    public void onCallBack(ExchangeHistoryBean bean) {
                        // A missing or empty history leaves the section's visibility unchanged.
                        if (mLlHistory == null || bean.getList() == null || bean.getList().isEmpty()) {
                            return;
                        }
                        mHistoryAdapter.setList(bean.getList());
                        mLlHistory.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Page 1 replaces the wall, later pages append; a short page ends loading.
     */
    private void getPraises() {
        ExchangeModel.getInstance().getExchangeDetail(this, page, new CommonCallBack<PraisiesListBean>() {
            @Override
            public void onCallBack(PraisiesListBean bean) {
                if (mRvExchangeDetail == null) {
                    return;
                }
                // A null body or list is treated as an empty page, which also ends load-more.
                List<Praises> list = bean != null && bean.getList() != null ? bean.getList() : new ArrayList<>();
                if (page == 1) {
                    mDetailAdapter.setList(list);
                } else {
                    mDetailAdapter.addData(list);
                }
                // For example, page 2 returning 20 items completes and allows page 3, while 7
                // items ends load-more so the listener stops firing.
                if (list.size() < PAGE_SIZE) {
                    mDetailAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mDetailAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                // The failed page is asked for again by the next load-more.
                if (page > 1) {
                    // For example, a failed page 3 sets page back to 2, and the next load-more
                    // raises it to 3 again. Page 1 is never decremented.
                    page--;
                }
                if (mRvExchangeDetail != null) {
                    mDetailAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the timers held by the exchange list adapter before the base class tears the
        // screen down.
        mExchangeListAdapter.clearTimers();
        super.onDestroy();
    }
}
