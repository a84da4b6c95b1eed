/*
 * Shows one card type's collection as a paged four-column grid, filtered on the client by quality
 * and by ownership, plus a draw button, page arrows, a scrolling marquee, an animated header and a
 * red-packet banner. Setup runs in initLayout, and onResume makes the first list request while the
 * adapter is still empty. Paged results and draw results come back through two LiveData observers
 * on CardComposeViewModel. The page, isLoadMore, listData, nowChose and isHaveCard fields are
 * shared between the request, response and filter code. EventBus events reload the list, post page
 * changes to sibling pages and update the red-packet banner.
 */
package com.pritania.core.card_compose.fragement;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.config.Constant;
import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.core.card_compose.adpater.CardComposeAdapter;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.cache.SpCardTimes;
import com.pritania.core.card_compose.component.GuideCardComposeComponent;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.card_compose.listener.CardComposeItemListener;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.card_compose.util.CardComposeDecoration;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.red_chat.activity.RedChatActivity;
import com.pritania.core.red_chat.event.RedChatRefreshRecordEvent;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.GetCardChoiceEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ViewUtils;
import com.pritania.widget.guideview.Guide;
import com.pritania.widget.guideview.GuideBuilder;
import com.pritania.widget.loadmore.DarkLoadMoreView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.ChannelHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardCompositionFragment extends BaseFragment {

    @BindView(R.id.rv_welfare)
    RecyclerView rvCar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_draw_card_confirm)
    TextView mTvDrawCardConfirm;
    @BindView(R.id.iv_card_have)
    ImageView ivCardHave;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_card_quality1)
    TextView tvCardQuality1;
    @BindView(R.id.tv_card_quality3)
    TextView tvCardQuality3;
    @BindView(R.id.tv_card_quality4)
    TextView tvCardQuality4;
    @BindView(R.id.iv_page_left)
    ImageView mIvPageLeft;
    @BindView(R.id.iv_page_right)
    ImageView mIvPageRight;
    @BindView(R.id.svga_card_type)
    SVGAImageView mSvgaCardType;
    @BindView(R.id.tv_marquee)
    TextView tvMarquee;
    @BindView(R.id.iv_card_marquee_sign_red_paper)
    ImageView ivCardMarqueeSign;
    @BindView(R.id.tv_red_paper)
    TextView tvRedPaper;
    @BindView(R.id.v_skeleton_card)
    View mViewSkeleton;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;

    /**
     * Card type id read from the arguments, sent as the "id" parameter of every list and draw
     * request.
     */
    private int mTypeId;
    private String svga_url;
    /**
     * Index of this page among its siblings, defaulting to -1. Position 0 blocks the left arrow
     * and is the only page that can show the first-run guide.
     */
    private int position;
    /**
     * One-based page number for queryWelfareList. It is reset to 1 on a refresh and incremented on
     * load-more.
     */
    private int page = 1;
    /**
     * Tells the list observer whether a response replaces the current rows (false) or is appended
     * to them (true).
     */
    private boolean isLoadMore = false;
    private CardComposeAdapter cardAdapter;
    private CardComposeViewModel cardComposeViewModel;
    /**
     * Rows the server returned, before filtering. showData derives what the adapter actually
     * displays.
     */
    private List<CardComposeBean> listData = new ArrayList<>();
    private ClassicsHeader classicsHeader;
    /**
     * Selected quality tab: 0 means all, and 1, 3 or 4 match CardComposeBean.getCardQuality.
     */
    private int nowChose = 0;
    /**
     * When true, showData keeps only cards whose count is above zero.
     */
    private boolean isHaveCard = false;
    private LoadingDialog mLoadingDialog;
    /**
     * Argument keys written by newInstance and read back in initLayout.
     */
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_URl_ID = "SVGA_URL";
    private static final String ARG_POSITION = "position";

    private SkeletonScreen mSkeletonCard;


    /**
     * Factory that stores the type id, page position and header animation URL in the argument
     * bundle so initLayout can read them.
     */
    public static CardCompositionFragment newInstance(int typeId, int position, String svga_url) {
        CardCompositionFragment cardCompositionFragment = new CardCompositionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE_ID, typeId);
        bundle.putInt(ARG_POSITION, position);
        bundle.putString(ARG_URl_ID, svga_url);
        cardCompositionFragment.setArguments(bundle);
        return cardCompositionFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_card_compose;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        // The arguments must have been set by newInstance before the layout is built.
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        position = getArguments().getInt(ARG_POSITION, -1);
        svga_url = getArguments().getString(ARG_URl_ID);


        // The skeleton stays in place until the first card-list response arrives and
        // hideSkeletonScreen runs.
        showSkeletonScreen();

        mLoadingDialog = new LoadingDialog(getContext());
        // Scoped to this fragment, so each page in a pager gets its own ViewModel and its own
        // requests.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        cardAdapter = new CardComposeAdapter(R.layout.item_card_compose);
        // Four columns, with 5dp horizontal padding applied on each side.
        rvCar.setLayoutManager(new GridLayoutManager(getContext(), 4));
        int padding = DpAndPx.dip2px(requireContext(), 5.0F);
        rvCar.setPadding(padding,0,padding,0);


        rvCar.addItemDecoration(new CardComposeDecoration());

        rvCar.setAdapter(cardAdapter);
        classicsHeader = new ClassicsHeader(requireContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.white));
        mRefreshLayout.setRefreshHeader(classicsHeader);

       // With ads off, the left drawable of the draw button is replaced by a transparent one.
       if (!AdConfig.OPEN_AD) {
            ViewUtils.setDrawLeft(getContext(), R.color.transparent, mTvDrawCardConfirm);
        }

        // A single distribution channel gets different label text on the draw button.
        if (TextUtils.equals("xiaomi", ChannelHelper.getChannel())) {
            mTvDrawCardConfirm.setText("开启");
        }
        // The view model must be created before initResponseListener, and the adapter before
        // initListener, because both use them.
        initListener();
        initResponseListener();
        initSvagaTop();
        initMarquee();

        if (AdConfig.OPEN_AD) {
            ivCardMarqueeSign.setAnimation(AnimationUtil.scaleBox());
            tvRedPaper.setText(Html.fromHtml("<font color = \"#F7FF00\">有人@你</font> 给你发<font color= \"#F7FF00\">[红包]</font>"));
        } else {
            ivCardMarqueeSign.setVisibility(View.GONE);
            tvRedPaper.setVisibility(View.GONE);
        }

    }

    /**
     * Builds seven redemption lines, each a masked generated user id followed by an item name. It
     * then sets up the focus and selection a TextView needs for marquee scrolling, and opens the
     * exchange detail screen on click.
     */
    private void initMarquee() {
        if (tvMarquee == null) return;
        StringBuilder stringBuilder = new StringBuilder();

        String[] tips1 = new String[]{"萌熊伴侣","阿斯顿马丁-金","战令典藏进阶卡","荣耀水晶","孙悟空-全息碎影","浪客战士","精英手册豪华版"};
        String[] tips;

        // A second item list is used when Constant.IS_SKIN is false.
        if (!Constant.IS_SKIN) {
            tips1 = new String[]{"iPhone13 Pro","SK-II 臻致钂金套装","iPad Pro","iPad Pro","Phone13","米家空气净化器","京东购物卡 ¥2000","Apple Watch Series 7","HUAWEI 50 Pro","小米笔记本 Pro X14","MacBook Pro 新款","米家扫地机器人2","戴森吹风机Supersonic HD08","戴森套装hs01自动美发造型器","飞天茅台 53度 500ml","HUAWEI 50 Pro","iPhone12 Pro Max"};
        }
        tips = tips1;

        // Indices 0 to 6 give seven entries, and both arrays hold at least seven items.
        for (int i = 0; i <= 6; i++) {
            stringBuilder.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), tips[i]));
        }
        tvMarquee.setVisibility(View.VISIBLE);
        tvMarquee.setText(stringBuilder.toString());
        // A single-line marquee TextView only scrolls while it is selected or focused, so these
        // calls start the scrolling.
        tvMarquee.setFocusable(true);
        tvMarquee.setFocusableInTouchMode(true);
        tvMarquee.setSelected(true);
        tvMarquee.requestFocus();
        tvMarquee.requestFocusFromTouch();
        tvMarquee.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                toLinkPageNormal(ExchangeDetailActivity.class);
            }
        });
    }

    /**
     * Sets up the draw button, the adapter item clicks, the page arrows, pull-to-refresh and
     * load-more.
     */
    private void initListener() {
        mTvDrawCardConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // With ads on, the draw request is sent only from onReward, after the reward video
                // grants its reward. With ads off, a locally stored daily counter limits the
                // draws.
                if (AdConfig.OPEN_AD) {
                    MediaPlayerUtil.showRewardVideoAd(getContext(), 46, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                            stringObjectHashMap.put("id", String.valueOf(mTypeId));
                            cardComposeViewModel.queryDrawCardList(stringObjectHashMap);

                            StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                        }
                    });
                } else {
                    // At zero remaining tries a toast is shown and nothing is requested. Otherwise
                    // one try is used up before the request is sent.
                    if (SpCardTimes.getTimes() < 1) {
                        ToastUtil.show("今天次数用完了，明天再来哈");
                        return;
                    }
                    SpCardTimes.reduceTimes();
                    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                    stringObjectHashMap.put("id", String.valueOf(mTypeId));
                    cardComposeViewModel.queryDrawCardList(stringObjectHashMap);
                }
            }
        });

        cardAdapter.addChildClickViewIds(R.id.iv_collect);
        cardAdapter.setOnItemClickListener(new CardComposeItemListener(getActivity(), position));

        mIvPageLeft.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The first page cannot go back. Any other page asks its parent, through an
                // EventBus event, to select the previous position.
                if (position == 0) {
                    ToastUtil.showAtCenter("已经是第一页了");
                } else {
                    EventBusHelper.post(new GetCardChoiceEvent(position - 1));
                }
            }
        });
        mIvPageRight.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The right arrow posts position + 1, with no bound check in this class.
                EventBusHelper.post(new GetCardChoiceEvent(position + 1));
            }
        });
        // A refresh restarts at page 1 in replace mode. Load-more advances the page and appends,
        // so page 1 then 2 loads rows 1 to 40 when pageSize is 20.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryWelfareList();
        });
        cardAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            isLoadMore = true;
            queryWelfareList();
        });
        cardAdapter.getLoadMoreModule().setLoadMoreView(new DarkLoadMoreView());
    }

    /**
     * Downloads and parses the SVGA animation at svga_url, then plays it in the header view.
     * Nothing happens for a null or empty URL, and parse errors are ignored.
     */
    private void initSvagaTop() {

        if (svga_url == null || svga_url.isEmpty()) return;

        // new URL throws on a malformed string. That exception is caught here, so the header just
        // stays without an animation.
        try {
            KLog.d("mmm+" + svga_url);
            SVGAParser parser = new SVGAParser(getActivity());
            parser.decodeFromURL(new URL(svga_url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // 只需要设置一次就好了
                    if (mSvgaCardType != null) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        mSvgaCardType.setVisibility(View.VISIBLE);
                        mSvgaCardType.setImageDrawable(drawable);
                        // A loop count of 0 makes the SVGA player repeat the animation without
                        // end.
                        mSvgaCardType.setLoops(0);
                        mSvgaCardType.startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            }, list -> {
                // 进度条
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Does nothing if the skeleton was never bound.
     */
    private void hideSkeletonScreen() {
        if (mSkeletonCard != null) {
            mSkeletonCard.hide();
        }
    }

    /**
     * One handler for the record link, the quality tabs, the reload button, the owned-cards toggle
     * and the red-packet banner. Repeated taps on the same id are dropped by FastClickUtil.
     */
    @OnClick({R.id.tv_draw_card_record, R.id.tv_all, R.id.tv_card_quality1, R.id.tv_card_quality3,
            R.id.tv_card_quality4, R.id.tv_reload, R.id.ll_card_have, R.id.tv_red_paper})
    public void onclick(View view) {
        /*防止快速点击*/
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {

            case R.id.ll_card_have:
                // The owned-cards toggle re-filters only rows already loaded; it does not fetch
                // again.
                if (!listData.isEmpty()) {
                    initHaveCard();
                    cardAdapter.setList(showData(listData));
                }
                break;
            case R.id.tv_draw_card_record:
                toLinkPageNormal(CardComposeRecordActivity.class);
                break;
            case R.id.tv_all:
                // Tapping the tab that is already selected does nothing.
                if (nowChose != 0) {
                    initSelectButtonUi(0);
                }
                break;
            case R.id.tv_card_quality1:
                if (nowChose != 1) {
                    initSelectButtonUi(1);
                }
                break;
            case R.id.tv_card_quality3:
                if (nowChose != 3) {
                    initSelectButtonUi(3);
                }
                break;
            case R.id.tv_card_quality4:
                if (nowChose != 4) {
                    initSelectButtonUi(4);
                }
                break;
            // The loading dialog shown here is cancelled by the card-list observer when the
            // response arrives.
            case R.id.tv_reload:
                if (null != mLoadingDialog) {
                    mLoadingDialog.show();
                }
                queryWelfareList();
                break;
            case R.id.tv_red_paper:
                toLinkPageNormal(RedChatActivity.class);
                break;
        }
    }

    /**
     * Flips the owned-only filter and swaps the toggle icon to match. Callers then re-run
     * showData.
     */
    private void initHaveCard() {
        isHaveCard = !isHaveCard;
        ivCardHave.setImageResource(isHaveCard ? R.mipmap.ic_card_compose_have_yes :
                R.mipmap.ic_card_compose_have_no);
    }

    /**
     * Restores the old tab to its idle colours, then stores qualityId, then highlights the new
     * tab, and finally re-filters any loaded rows. nowChose must change between the two switches,
     * or the same tab would be reset and highlighted again.
     */
    private void initSelectButtonUi(int qualityId) {
        switch (nowChose) {
            case 0:
                tvAll.setTextColor(getResources().getColor(R.color.color_f9));
                tvAll.setBackgroundResource(R.color.transparent);
                break;
            case 1:
                tvCardQuality1.setTextColor(getResources().getColor(R.color.color_f9));
                tvCardQuality1.setBackgroundResource(R.color.transparent);
                break;
            case 3:
                tvCardQuality3.setTextColor(getResources().getColor(R.color.color_f9));
                tvCardQuality3.setBackgroundResource(R.color.transparent);
                break;
            case 4:
                tvCardQuality4.setTextColor(getResources().getColor(R.color.color_f9));
                tvCardQuality4.setBackgroundResource(R.color.transparent);
                break;
        }
        nowChose = qualityId;
        switch (nowChose) {
            case 0:
                tvAll.setTextColor(getResources().getColor(R.color.black));
                tvAll.setBackgroundResource(R.drawable.shape_rect_yellow_cornners12);
                break;
            case 1:
                tvCardQuality1.setTextColor(getResources().getColor(R.color.black));
                tvCardQuality1.setBackgroundResource(R.drawable.shape_rect_yellow_cornners12);
                break;
            case 3:
                tvCardQuality3.setTextColor(getResources().getColor(R.color.black));
                tvCardQuality3.setBackgroundResource(R.drawable.shape_rect_yellow_cornners12);
                break;
            case 4:
                tvCardQuality4.setTextColor(getResources().getColor(R.color.black));
                tvCardQuality4.setBackgroundResource(R.drawable.shape_rect_yellow_cornners12);
                break;
        }
        if (!listData.isEmpty()) {
            cardAdapter.setList(showData(listData));
        }
    }

    /**
     * Registers both observers with this fragment as the lifecycle owner, so updates arrive only
     * while it is active.
     */
    private void initResponseListener() {

        cardComposeViewModel.getDrawCardList().observe(this, drawCardList -> {
            // The draw dialog is shown only for a result of exactly five cards. The list then
            // reloads from page 1 so owned counts are current.
            if (null != drawCardList && drawCardList.size() == 5) {
                CardComposeDialogUtil.showDrawCardDialog(getContext(), drawCardList);
                page = 1;
                isLoadMore = false;
                queryWelfareList();
            }
        });

        // Each list response hides the skeleton, cancels the loading dialog and ends any refresh
        // animation, then either applies the rows or handles the empty state.
        cardComposeViewModel.getCardList().observe(this, listData -> {

            // 隐藏骨架
            hideSkeletonScreen();

            if (null != mLoadingDialog) {
                mLoadingDialog.cancel();
            }
            if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }

            // A null response ends paging and shows the 404 view, but only when the adapter has no
            // rows yet. Rows already on screen stay in place.
            if (null != listData) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing())
                        if (mLl404 != null) {
                            mLl404.setVisibility(View.GONE);

                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // On page 1 the stored rows are replaced. On later pages the new rows are added to
                // both the stored list and the adapter, each time filtered by the current tab.
                if (!isLoadMore) {
                    this.listData = listData;
                    cardAdapter.setList(showData(listData));
                } else {
                    this.listData.addAll(listData);
                    cardAdapter.addData(showData(listData));
                }
                // A page shorter than the requested 20 is treated as the last one. For example, 13
                // rows stops load-more, while 20 rows leaves it enabled for page + 1.
                if (listData.size() < 20) {
                    cardAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    cardAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                cardAdapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (getActivity() != null && !getActivity().isFinishing())
                        if (mLl404 != null) {
                            if (cardAdapter == null || cardAdapter.getData() == null ||
                                    cardAdapter.getData().size() == 0) {
                                mLl404.setVisibility(View.VISIBLE);

                            }
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // On page position 0 the first-run guide is shown once, after the first response. The
            // flag is saved before the guide appears so it is never shown again.
            if (position == 0 && !SpCardCompose.getCardComposeGuide()) { // 第一个界面显示对应的引导
                KLog.d("mmm+执行了");
                if (SpCardCompose.getCardComposeGuide()) {
                    return;
                }
                SpCardCompose.setCardComposeGuide(true);
                showGuideCardCompose();
            }


        });
    }

    /**
     * Applies the tab and ownership filters. With the all tab and owned-only off, it returns the
     * same list instance it was given. For example, nowChose 3 with isHaveCard true keeps rows
     * whose quality is 3 and count is at least 1.
     */
    private Collection<? extends CardComposeBean> showData(List<CardComposeBean> listData) {
        List<CardComposeBean> data = new ArrayList<CardComposeBean>();
        if (isHaveCard) {
            if (nowChose != 0) {
                for (CardComposeBean cardComposeBean : listData
                ) {
                    if (cardComposeBean.getCardQuality() == nowChose) {
                        if (cardComposeBean.getCount() > 0) {
                            data.add(cardComposeBean);
                        }
                    }
                }
            } else {
                for (CardComposeBean cardComposeBean : listData) {
                    if (cardComposeBean.getCount() > 0) {
                        data.add(cardComposeBean);
                    }
                }
            }
            return data;
        } else {
            if (nowChose != 0) {
                for (CardComposeBean cardComposeBean : listData) {
                    if (cardComposeBean.getCardQuality() == nowChose) {
                        data.add(cardComposeBean);
                    }
                }
                return data;
            } else {
                return listData;
            }
        }


    }

    /**
     * Requests page `page` of card type mTypeId, 20 rows per page. The result arrives in the
     * getCardList observer.
     */
    private void queryWelfareList() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("id", String.valueOf(mTypeId));
        stringObjectHashMap.put("page", String.valueOf(page));
        stringObjectHashMap.put("pageSize", "20");
        cardComposeViewModel.queryCardList(stringObjectHashMap);
    }

    /**
     * Reloads from page 1 in replace mode when another screen posts
     * CardComposeRefreshCardListEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(CardComposeRefreshCardListEvent event) {
        page = 1;
        isLoadMore = false;
        queryWelfareList();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in initLayout.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        // Requests data while the adapter is empty, which covers the first display and retries
        // after an empty response. A page that already has rows is not reloaded on resume.
        if (cardAdapter != null) {
            if (cardAdapter.getData() == null || cardAdapter.getData().size() == 0) {
                queryWelfareList();
            }
        }

        super.onResume();
    }


    /**
     * Highlights the draw button under a dimmed overlay. When the guide is dismissed, whether
     * automatically or through the component's confirm button, it plays a click sound and sends a
     * draw request, with no ad or daily counter involved.
     */
    private void showGuideCardCompose() {
        final GuideBuilder builder = new GuideBuilder();

        builder.setTargetView(mTvDrawCardConfirm)
                .setFullingColorId(R.color.black).setAlpha(210).setHighTargetCorner(20).setHighTargetPadding(10);

        builder.setAutoDismiss(true).setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("id", String.valueOf(mTypeId));
                cardComposeViewModel.queryDrawCardList(stringObjectHashMap);
            }
        });

        final GuideCardComposeComponent component = new GuideCardComposeComponent();

        builder.addComponent(component);
        final Guide guide = builder.createGuide();

        component.setListener(new GuideCardComposeComponent.Listener() {
            @Override
            public void onConfirm() {
                guide.dismiss();
            }
        });
        guide.show(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedChatEvent(RedChatRefreshRecordEvent event) {
        // An empty name leaves the banner unchanged. Otherwise the masked name is placed between
        // the two highlighted parts and a scale animation is set.
        if (!event.getName().isEmpty()) {
            tvRedPaper.setText(Html.fromHtml("<font color = \"#F7FF00\">有人@你</font>" + getHideName(event.getName()) + "<font color= \"#F7FF00\">[红包]</font>"));
            tvRedPaper.setAnimation(AnimationUtil.scaleBoxOne());
        }
    }

    /**
     * Keeps the first and last characters with five asterisks between them, so "abcd" becomes
     * "a*****d". The caller only passes non-empty names.
     */
    private String getHideName(String name) {
        String hideName = name.substring(0, 1) + "*****" + name.substring(name.length() - 1, name.length());
        return hideName;
    }

    /**
     * Hides any existing skeleton first, so repeated calls never leave two skeletons bound to the
     * same view.
     */
    private void showSkeletonScreen() {
        hideSkeletonScreen();
        mSkeletonCard = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_card_compose)
                .shimmer(false)
                .show();
    }

}
