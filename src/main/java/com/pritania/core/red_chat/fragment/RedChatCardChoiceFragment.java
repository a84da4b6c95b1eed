/*
 * Shows the user's cards of one type id in a paged four-column grid, fetched through
 * CardComposeViewModel, and getProd hands back whatever the adapter reports as chosen.
 * Pull-to-refresh resets to page 1 and load-more advances the page; both call queryWelfareList.
 * The result arrives in the observer, which replaces or appends rows according to isLoadMore. Only
 * cards with a count above zero are shown, but listData keeps every fetched bean. onResume issues
 * the first query whenever the adapter is still empty.
 */
package com.pritania.core.red_chat.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.card_compose.util.CardComposeDecoration;
import com.pritania.core.red_chat.adapter.RedChatCardChoiceSendAdapter;
import com.pritania.core.red_chat.bean.RedChatCardBean;
import com.pritania.core.red_chat.util.SpRedChat;
import com.pritania.dialog.LoadingDialog;
import com.pritania.util.DpAndPx;
import com.pritania.widget.loadmore.DarkLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class RedChatCardChoiceFragment extends BaseFragment {

    @BindView(R.id.rv_choice_skin)
    RecyclerView mRvSkin;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private LoadingDialog mLoadingDialog;

    /**
     * Read from the arguments in onCreate and sent as "id" in every query.
     */
    private String mTypeId;
    private int position;
    private RedChatCardChoiceSendAdapter cardAdapter;

    /**
     * Every bean fetched so far, including the zero-count ones that showData hides; it is replaced
     * on refresh and appended to on load-more.
     */
    private List<CardComposeBean> listData = new ArrayList<>();

    private ClassicsHeader classicsHeader;

    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";

    /**
     * Page number for the next query: 1 after a refresh, and incremented before each load-more
     * request.
     */
    private int page = 1;
    /**
     * Tells the observer whether the next result extends the list or replaces it; whichever
     * listener issued the request sets it.
     */
    private boolean isLoadMore = false;

    private CardComposeViewModel cardComposeViewModel;

    /**
     * The type id travels in the arguments Bundle, which is why onCreate reads it back from there.
     */
    public static RedChatCardChoiceFragment newInstance(String typeId,int position) {
        RedChatCardChoiceFragment fragment = new RedChatCardChoiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE_ID, typeId);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so instances are expected to come from
        // newInstance.
        mTypeId = getArguments().getString(ARG_TYPE_ID);
    }

    @Override
    protected void initLayout() {
        mLoadingDialog = new LoadingDialog(getContext());
        // Scoped to this fragment, so each instance observes its own card list.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);

        cardAdapter = new RedChatCardChoiceSendAdapter(R.layout.item_red_chat_card_choice);
        mRvSkin.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Turns 5 dp into pixels for the grid's left and right padding.
        int devide = DpAndPx.dip2px(requireContext(), 5f);
        mRvSkin.setPadding(devide, 0, devide, 0);
        mRvSkin.addItemDecoration(new CardComposeDecoration());
        mRvSkin.setAdapter(cardAdapter);
        classicsHeader = new ClassicsHeader(requireContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.white));
        mRefreshLayout.setRefreshHeader(classicsHeader);
        initListener();
        initResponseListener();
    }

    /**
     * 接口数据监听
     */
    private void initResponseListener() {
        // The lambda parameter shadows the field: this.listData is the accumulated list, while
        // bare listData is the page just received.
        cardComposeViewModel.getCardList().observe(this, listData -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (listData != null) {
                if (!isLoadMore) {
                    this.listData = listData;
                    // Only while SpRedChat.getIsRedCard() is false is a refresh result saved;
                    // setIsRedCard is called right after saving.
                    if (!SpRedChat.getIsRedCard()) {
                        RedChatCardBean bean = new RedChatCardBean();
                        bean.setList(listData);
                        SpRedChat.saveRedCardInfo(bean);
                        SpRedChat.setIsRedCard();
                    }
                    cardAdapter.setList(showData(listData));
                } else {
                    this.listData.addAll(listData);
                    cardAdapter.addData(showData(listData));
                }
                // A page shorter than the requested 20 is taken as the last one: 13 items ends
                // load-more, while exactly 20 leaves it open. The check uses the raw page size,
                // before showData drops zero-count cards.
                if (listData.size()<20) {
                    cardAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    cardAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                // A null result also ends load-more, so no further pages are requested.
                cardAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
    }

    /**
     * 监听
     */
    private void initListener() {
        // Resets to page 1 and replace mode before querying.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryWelfareList();
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryWelfareList();
        });
        // The page is advanced first, so the query carries the new page number.
        cardAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            isLoadMore = true;
            queryWelfareList();
        });
        cardAdapter.getLoadMoreModule().setLoadMoreView(new DarkLoadMoreView());
    }

    /**
     * 请求卡片列表
     */
    private void queryWelfareList() {
        // All values are sent as strings, and the pageSize of 20 must match the 20 used in the
        // observer's end-of-list check.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(mTypeId));
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(20));
        cardComposeViewModel.queryCardList(map);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_choice_card;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Valid only after initLayout has created the adapter.
     */
    public CardComposeBean getProd() {
        return cardAdapter.getProd();
    }

    @Override
    public void onResume() {
        // Queries only while the adapter holds nothing, so loaded pages survive a resume; a first
        // page whose cards all have count 0 leaves the grid empty, and the next resume queries
        // again.
        if (cardAdapter != null && (cardAdapter.getData() == null || cardAdapter.getData().size() == 0)) {
            queryWelfareList();
        }
        super.onResume();
    }

    /**
     * Copies beans with a count above 0 into a new list and leaves the input untouched; e.g.
     * counts 2, 0, 1 yield the first and third beans.
     */
    private Collection<? extends CardComposeBean> showData(List<CardComposeBean> list) {
        final List<CardComposeBean> cardComposeBeanList = new ArrayList<>();
        for (CardComposeBean bean : list) {
            if (bean.getCount() > 0) {
                cardComposeBeanList.add(bean);
            }
        }
        return cardComposeBeanList;
    }
}
