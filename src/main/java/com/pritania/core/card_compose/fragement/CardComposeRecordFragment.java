/*
 * Shows the compose records for one status in a three-column grid and lets the user act on each
 * record: speed it up, confirm the compose, or open the exchange screen for it. The status string
 * comes from the newInstance arguments and is sent with every record query. onResume and the
 * sprint and confirm result observers all call queryPropertyData. Its result reaches the
 * record-list observer, which replaces both the adapter data and the list field that the click
 * handler indexes by position. successBean carries the tapped record from the confirm click to the
 * confirm result observer.
 */
package com.pritania.core.card_compose.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.card_compose.adpater.CardComposeRecordAdapter;
import com.pritania.core.card_compose.bean.CardComposeFailBean;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.core.card_compose.cache.SpCardTimes;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.card_compose.util.CardComposeDecoration;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardComposeRecordFragment extends BaseFragment {

    @BindView(R.id.rv_my_property)
    RecyclerView mRvMyProperty;

    private CardComposeRecordAdapter propertyAdapter;

    /**
     * Bundle key shared by newInstance and initLayout for the status string.
     */
    private static final String TYPE = "type";

    private String type;

    /**
     * Holds the same list object last passed to the adapter, so a click position from the adapter
     * picks the matching record here.
     */
    private List<CardComposeRecordBean> list = new ArrayList<>();

    CardComposeViewModel cardComposeViewModel;

    /**
     * Record whose receive button was tapped last; the success dialog reads it when the confirm
     * result arrives.
     */
    private CardComposeRecordBean successBean;

    /**
     * Use this factory rather than the constructor, because initLayout reads the status from the
     * arguments and would fail on a missing bundle.
     */
    public static CardComposeRecordFragment newInstance(String type) {
        CardComposeRecordFragment fragment = new CardComposeRecordFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_card_compose_record;
    }

    @Override
    protected void initLayout() {
        type = getArguments().getString(TYPE);
        // Scoped to this fragment, so each status tab keeps its own record data and observers.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        propertyAdapter = new CardComposeRecordAdapter();
        mRvMyProperty.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvMyProperty.setAdapter(propertyAdapter);
        mRvMyProperty.addItemDecoration(new CardComposeDecoration());
        propertyAdapter.setEmptyView(R.layout.empty_my_bag);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_my_bag, mRvMyProperty, false);
        // This second call replaces the layout-id empty view set just above; the inflated view is
        // kept so its button can get a listener further down.
        propertyAdapter.setEmptyView(view);
        // Only taps on these three child ids reach the listener below.
        propertyAdapter.addChildClickViewIds(R.id.iv_sprint, R.id.iv_receive, R.id.iv_receive_status_two);
        propertyAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (!list.isEmpty()) {
                CardComposeRecordBean bean = list.get(position);
                // A repeat tap on the same view id inside the debounce window is dropped before
                // any request is sent.
                if (FastClickUtil.isFastClick(view1.getId())) {
                    return;
                }
                switch (view1.getId()) {
                    case R.id.iv_sprint:
                        // Quality 1 records allow two sprints and all others three. For example,
                        // sprintCount 2 shows the exhausted toast on a quality 1 record but still
                        // allows a sprint on a quality 3 record.
                        if (bean.getCardQuality() == 1) {
                            //一级合成卡允许加速2次
                            if (bean.getSprintCount() >= 2) {
                                ToastUtil.showAtCenter("加速次数已用完");
                            } else {
                                // With ads on, the sprint request is sent only from onReward, so
                                // closing the ad early sends nothing and no local count is used.
                                if (AdConfig.OPEN_AD) {
                                    MediaPlayerUtil.showRewardVideoAd(getContext(),
                                            47,
                                            new RewardVideoAdCallBackImpls() {
                                                @Override
                                                public void onReward() {
                                                    HashMap<String, Object> map = new HashMap<>();
                                                    map.put("id", String.valueOf(bean.getId()));
                                                    cardComposeViewModel.cardSprint(map);
                                                    ToastUtil.showAtCenter("加速成功1小时");
                                                    StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                                                }
                                            });

                                } else {
                                    // Without ads, a locally stored counter gates sprints. It is
                                    // decremented before the request, so a request that then fails
                                    // still uses one count.
                                    if (SpCardTimes.getTimes() < 1) {
                                        ToastUtil.show("今天次数用完了，明天再来哈");
                                        return;
                                    }
                                    SpCardTimes.reduceTimes();
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("id", String.valueOf(bean.getId()));
                                    cardComposeViewModel.cardSprint(map);
                                    // The toast appears as soon as the request is issued, not
                                    // after the server answers. The record list itself refreshes
                                    // later, through the sprint result observer.
                                    ToastUtil.showAtCenter("加速成功1小时");
                                }
                            }
                        } else {
                            //其余允许加速3次
                            if (bean.getSprintCount() >= 3) {
                                ToastUtil.showAtCenter("加速次数已用完");
                            } else {
                                if (AdConfig.OPEN_AD) {
                                    MediaPlayerUtil.showRewardVideoAd(getContext(),
                                            47,
                                            new RewardVideoAdCallBackImpls() {
                                                @Override
                                                public void onReward() {
                                                    HashMap<String, Object> map = new HashMap<>();
                                                    map.put("id", String.valueOf(bean.getId()));
                                                    cardComposeViewModel.cardSprint(map);
                                                    // Quality 4 gets the three-hour message and every
                                                    // other non-1 quality the two-hour one.
                                                    if (bean.getCardQuality() == 4) {
                                                        ToastUtil.showAtCenter("加速成功3小时");
                                                    } else {
                                                        ToastUtil.showAtCenter("加速成功2小时");
                                                    }
                                                    StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                                                }
                                            });

                                } else {
                                    if (SpCardTimes.getTimes() < 1) {
                                        ToastUtil.show("今天次数用完了，明天再来哈");
                                        return;
                                    }
                                    SpCardTimes.reduceTimes();
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("id", String.valueOf(bean.getId()));
                                    cardComposeViewModel.cardSprint(map);
                                    if (bean.getCardQuality() == 4) {
                                        ToastUtil.showAtCenter("加速成功3小时");
                                    } else {
                                        ToastUtil.showAtCenter("加速成功2小时");
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.iv_receive:
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", String.valueOf(bean.getId()));
                        // Stored before the request because the confirm result carries no record;
                        // a second tap before that result arrives replaces it.
                        successBean = bean;
                        cardComposeViewModel.cardConfirmCompose(map);
                        break;
                    case R.id.iv_receive_status_two:
                        // Copies the record's image, name, pfId and typeId into a Product for the
                        // exchange screen, and also passes the record id.
                        Product product = new Product();
                        product.setImg(bean.getPicture());
                        product.setName(bean.getName());
                        product.setPid(bean.getPfId());
                        product.setTypeId(bean.getTypeId());
                        SkinExchangeInfoActivity.start(getContext(), 9, product, false, String.valueOf(bean.getId()));
                        break;
                }


            }
        });
        // Finishes the host activity; the fast-click base class filters repeated taps.
        View.OnClickListener listener = new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                getActivity().finish();
            }
        };

        // view is the empty-state layout, so this button can only be reached while the grid has no
        // records.
        view.findViewById(R.id.tv_get_welfare).setOnClickListener(listener);


        initResponseListener();

    }

    /**
     * Registers three observers on the view model's results, bound to this fragment's lifecycle.
     */
    private void initResponseListener() {
        //合成记录查询结果
        cardComposeViewModel.getComposeRecordList().observe(this, cardComposeRecordBeans -> {
            // A non-empty result replaces the adapter data and rebinds list to the same object,
            // keeping click positions in step.
            if (cardComposeRecordBeans != null && cardComposeRecordBeans.size() > 0) {
                propertyAdapter.setNewData(cardComposeRecordBeans);
                list = cardComposeRecordBeans;
            } else {
                // On an empty result, a single previous record is removed from the adapter.
                if (list != null && list.size() == 1) {
                    propertyAdapter.remove(list.get(0));
                }
            }
        });
        //加速卡结果
        cardComposeViewModel.getSprintCardResult().observe(this, message -> {
            // Any non-empty sprint message triggers a reload so the new sprint count and time show
            // up.
            if (message != null && !message.isEmpty()) {
                queryPropertyData(type);
            }
        });
        //确认合成
        cardComposeViewModel.getCardConfirmComposeResult().observe(this, cardComposeResultBean -> {
            if (cardComposeResultBean != null) {
                // Every non-null result reloads the list, whatever its status; statuses other than
                // 2 and 3 do nothing more.
                queryPropertyData(type);
                if (cardComposeResultBean.getStatus() == 2) {
                    CardComposeDialogUtil.showComposeSuccess(getContext(), successBean);
                } else if (cardComposeResultBean.getStatus() == 3) {
                    // The fail payload gets nextRate copied from the outer result before the
                    // dialog shows. The event is posted so other EventBus subscribers reload their
                    // card lists.
                    CardComposeFailBean data = cardComposeResultBean.getData();
                    data.setNextRate(cardComposeResultBean.getNextRate());
                    EventBusHelper.post(new CardComposeRefreshCardListEvent());
                    CardComposeDialogUtil.showComposeFailDialog(getContext(), data);
                }
            }
        });
    }

    /**
     * Sends the status as the only query field. The answer arrives through the record-list
     * observer, not as a return value.
     */
    private void queryPropertyData(String status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        cardComposeViewModel.queryCardComposeRecord(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so returning from the exchange screen or an ad shows current
        // record state.
        queryPropertyData(type);
        super.onResume();
    }
}
