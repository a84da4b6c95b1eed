/*
 * A search screen with two states: the word lists (history from SpSearch and hot words from
 * SearchModel) and the result grid. Every search goes through search(), whether it comes from the
 * keyboard action, the search button or a word tap. search() saves the keyword, redraws the
 * history and then swaps the word lists for the results. The activity is on the event bus from
 * initLayout until onDestroy, so it can redraw result cells after an exchange.
 */
package com.pritania.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.search.SpSearch;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.entity.WelfareProductBean;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.listener.SearchWelfareListener;
import com.pritania.model.SearchModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.SoftKeyboardUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索奖品: search history (SpSearch, five newest) and the server's hot words, both tappable; the
 * products found are shown as on the home lists and a tap goes through SearchWelfareListener to
 * the exchange.
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.ll_search_words)
    LinearLayout mLlSearchWords;
    @BindView(R.id.ll_search_history)
    LinearLayout mLlSearchHistory;
    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    @BindView(R.id.ll_hot_words)
    LinearLayout mLlHotWords;
    @BindView(R.id.rv_hot_words)
    RecyclerView mRvHotWords;
    @BindView(R.id.rv_search_result)
    RecyclerView mRvSearchResult;
    @BindView(R.id.tv_search_empty)
    TextView mTvSearchEmpty;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    private BaseQuickAdapter<String, BaseViewHolder> mHistoryAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mHotWordsAdapter;
    private WelfareAdapter mResultAdapter;
    private LoadingDialog mLoadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initLayout() {
        initToolBar("搜索", "", null);
        // Unregistered in onDestroy. onWelfareStatusEvent depends on this registration to receive
        // events.
        EventBusHelper.register(this);
        // One dialog is reused by every search: it is shown before each request and cancelled in
        // both callbacks.
        mLoadingDialog = new LoadingDialog(this);

        mHistoryAdapter = newWordAdapter();
        // History words are shown three per row; hot words use the same grid below.
        mRvHistory.setLayoutManager(new GridLayoutManager(this, 3));
        mRvHistory.setAdapter(mHistoryAdapter);
        mHotWordsAdapter = newWordAdapter();
        mRvHotWords.setLayoutManager(new GridLayoutManager(this, 3));
        mRvHotWords.setAdapter(mHotWordsAdapter);

        // Results use the item_welfare cell layout, two per row, and a tap is handed to
        // SearchWelfareListener.
        mResultAdapter = new WelfareAdapter(R.layout.item_welfare, true);
        mRvSearchResult.setLayoutManager(new GridLayoutManager(this, 2));
        mRvSearchResult.setAdapter(mResultAdapter);
        mResultAdapter.setOnItemClickListener(new SearchWelfareListener(this));

        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; other actions return false and fall
            // through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(mEtSearch.getText().toString().trim());
                return true;
            }
            return false;
        });

        showHistory();
        // The hot words section is shown only when the server returns a non-empty list and the
        // section's view is still bound.
        SearchModel.getInstance().getSearchHotList(data -> {
            if (data.getList() != null && !data.getList().isEmpty() && mLlHotWords != null) {
                mHotWordsAdapter.setList(data.getList());
                mLlHotWords.setVisibility(View.VISIBLE);
            }
        });

        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this, 94, mFlAd);
        }
    }

    /**
     * A grid of words; tapping one searches for it.
     */
    private BaseQuickAdapter<String, BaseViewHolder> newWordAdapter() {
        // One factory serves both history and hot words, so the two lists behave the same when
        // tapped.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_word) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_word, item);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // The tapped word fills the box, with the cursor placed at its end, before searching.
            // The box therefore always shows what was searched.
            String keyword = (String) a.getData().get(position);
            mEtSearch.setText(keyword);
            mEtSearch.setSelection(keyword.length());
            search(keyword);
        });
        return adapter;
    }

    private void showHistory() {
        List<String> history = SpSearch.getSearchHistoryList();
        // An empty history also clears the adapter, so a cleared history leaves no old words
        // behind.
        if (history == null || history.isEmpty()) {
            mHistoryAdapter.setList(new ArrayList<>());
            mLlSearchHistory.setVisibility(View.GONE);
        } else {
            mHistoryAdapter.setList(history);
            mLlSearchHistory.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_search, R.id.tv_clear_history})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_search:
                search(mEtSearch.getText().toString().trim());
                break;
            case R.id.tv_clear_history:
                SpSearch.clearSearchHistory();
                showHistory();
                break;
            default:
                break;
        }
    }

    /**
     * The keyword is saved to the history first; the result replaces the word lists. An empty
     * result shows the empty text, a failed request keeps what was on screen.
     */
    private void search(String keyword) {
        // Box input is trimmed by the callers, so text made only of spaces is rejected here and
        // nothing is saved.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show("请输入搜索内容");
            return;
        }
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // The keyword is saved and the history redrawn before the request, so the keyword is kept
        // even if the search fails.
        SpSearch.saveSearchHistory(keyword);
        showHistory();
        mLoadingDialog.show();
        SearchModel.getInstance().searchProduct(keyword, new CommonCallBack<WelfareProductBean>() {
            @Override
            public void onCallBack(WelfareProductBean data) {
                // The dialog is cancelled before the finishing check, so it is closed on every
                // response.
                mLoadingDialog.cancel();
                if (isFinishing() || mRvSearchResult == null) {
                    return;
                }
                List<Product> list = data != null && data.getList() != null ? data.getList() : new ArrayList<>();
                mResultAdapter.setList(list);
                // The word lists stay hidden for later searches too, since no code in this class
                // shows them again.
                mLlSearchWords.setVisibility(View.GONE);
                // Exactly one of the grid and the empty text is visible; for example, 0 products
                // shows only the empty text.
                mRvSearchResult.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                mTvSearchEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError() {
                mLoadingDialog.cancel();
                ToastUtil.show("搜索失败，请稍后再试哦~");
            }
        });
    }

    /**
     * After an exchange the coin state of the cells changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareStatusEvent(WelfareStatusEvent event) {
        // Rebinds all cells from the adapter's current data; the results are not fetched again.
        mResultAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
