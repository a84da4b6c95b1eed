/*
 * Shows a product's detail page. It reads the Product and its two list positions from the
 * launching Intent, fills a RecyclerView header with the logo, title, cost, join count and an ad
 * slot, and lists the product's extra images below the header. Collect and exchange taps both
 * require login. Collecting flips a local flag and broadcasts a CollectEvent with the positions.
 * Exchanging checks score, then active level, then picks a skin or entity dialog. The page stays
 * on the event bus from initLayout until onDestroy and closes when a GetActiveEvent arrives.
 */
package com.pritania.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.ProductDetailAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.welfare.CollectCenterModel;
import com.pritania.entity.Product;
import com.pritania.entity.ProductTypeBean;
import com.pritania.event.CollectEvent;
import com.pritania.event.GetActiveEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends BaseActivity {

    /**
     * Intent extra keys under which callers put the Serializable Product and the two int
     * positions; missing positions default to -1 and are only echoed back in CollectEvent.
     */
    public static String KEY_PRODUCT = "KEY_PRODUCT";
    public static String KEY_ITEM_POSITION = "KEY_ITEM_POSITION";
    public static String KEY_PAGER_POSITION = "KEY_PAGER_POSITION";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rv_picture)
    RecyclerView mRvPicture;

    @BindView(R.id.tv_share)
    TextView mTvShare;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    private ProductDetailAdapter mAdapter;

    ImageView mIvLogo;
    TextView mTvTitle;
    TextView mTvNeedScore;

    private Product mProduct;
    private TextView tvCount;
    FrameLayout flAd;
    private int position;
    private int pagerPosition;
    /**
     * Mirrors the collect icon state; it changes only inside the getCollectState callback, not
     * when the tap happens.
     */
    private boolean collect;


    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initLayout() {
        // Registering before the null check keeps this paired with the unregister in onDestroy,
        // even when the page returns early below.
        EventBusHelper.register(this);
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        position = getIntent().getIntExtra(KEY_ITEM_POSITION, -1);
        pagerPosition = getIntent().getIntExtra(KEY_PAGER_POSITION, -1);
        // With no product every header view stays unfilled and the list stays empty.
        if (null == mProduct) {
            ToastUtil.show("没找到商品详情页，请重新尝试哦~");
            return;
        }
        collect = mProduct.isCollect();

        initToolbar();
        // Inflated with a null parent because the adapter attaches it through addHeaderView rather
        // than the RecyclerView.
        View headerView = getLayoutInflater().inflate(R.layout.head_product_detail, null, false);

        mIvLogo = headerView.findViewById(R.id.iv_logo);
        mTvTitle = headerView.findViewById(R.id.tv_title);
        mTvNeedScore = headerView.findViewById(R.id.tv_need_score);
        tvCount = headerView.findViewById(R.id.tv_join_in_count);
        flAd = headerView.findViewById(R.id.fl_ad);

        tvCount.setText(String.format("已有%d人参与", mProduct.getConvertCount()));

        // The ad container is filled only when ads are on; otherwise fl_ad stays empty inside the
        // header.
        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this, 93, flAd);
        }

        mAdapter = new ProductDetailAdapter();
        mRvPicture.setLayoutManager(new LinearLayoutManager(this));
        mRvPicture.setAdapter(mAdapter);
        mAdapter.addHeaderView(headerView);

        ImageUtils.loadImgByUrl(mIvLogo, mProduct.getImg());
        mTvTitle.setText(mProduct.getName());
        mTvNeedScore.setText(String.valueOf(mProduct.getAmount()));
        // A null or empty image string leaves the adapter without data, so only the header shows.
        if (!TextUtils.isEmpty(mProduct.getImgs())) {
            mAdapter.setNewData(strToList(mProduct.getImgs()));
        }

        if (mProduct.isCollect()) {
            ivCollect.setImageResource(R.mipmap.ic_detail_collect);
        } else {
            ivCollect.setImageResource(R.mipmap.ic_detail_un_collect);
        }
    }

    /**
     * StringTokenizer drops empty pieces, and one fixed extra entry is appended after the tokens;
     * e.g. "a.jpg,,b.jpg" yields [a.jpg, b.jpg, extra], size three.
     */
    public List<String> strToList(String str) {
        List<String> list = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(str, ",");
        int nTotal = st.countTokens();
        //取得字串中的字根数
        for (int i = 0; i < nTotal; i++)
            //分割并将其存入到列表中
            list.add(st.nextToken());
        list.add("silas");
        return list;
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        mTvShare.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                shareApp();
            }
        });
        // The share listener is still set when sharing is off; the label is just hidden.
        if (!Constant.OPEN_SHARE) {
            mTvShare.setVisibility(View.GONE);
        }
    }

    @OnClick({
            R.id.tv_exchange,
            R.id.ll_collect,
    })
    public void onViewClicked(View view) {
        // Order matters: the fast-click filter runs first, then the login check, so a logged-out
        // user is sent to login before any collect or exchange request is made.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        switch (view.getId()) {
            case R.id.ll_collect:
                CollectCenterModel.getInstance().getCollectState(this, mProduct.getPid(), collect, new Callable() {
                    @Override
                    public void call(Object arg) {
                        // The event carries !collect, i.e. the new state, before the flag flips;
                        // e.g. collect true posts false, sets the flag false and shows the
                        // un-collect icon.
                        EventBusHelper.post(new CollectEvent(pagerPosition, position, !collect));
                        if (collect) {
                            collect = false;
                            ivCollect.setImageResource(R.mipmap.ic_detail_un_collect);
                        } else {
                            collect = true;
                            ivCollect.setImageResource(R.mipmap.ic_detail_collect);
                        }
                    }
                });
                break;
            case R.id.tv_exchange:
                // Score is checked first. With score 80 and amount 100, a dialog opens and nothing
                // else runs: the get-score dialog keyed by pid when ads are on, otherwise a plain
                // notice with an empty callback.
                if (ScoreManager.getInstance().getScore() < mProduct.getAmount()) {
                    if (AdConfig.OPEN_AD) {
                        DialogUtil.showGetScoreDialog(ProductDetailActivity.this, "金币不足，赶紧看广告赚金币吧", String.valueOf(mProduct.getPid()), true);
                    } else {
                        DialogUtil.showFreeDialog(ProductDetailActivity.this, "金币不足，赶紧赚金币吧", "知道了", new CallBack() {
                            @Override
                            public void call(Object arg) {

                            }
                        });
                    }
                    return;
                }
                // Only reached with enough score. With 50 needed and 30 held, the message states
                // 20; it embeds a line-break tag.
                if (SpActive.getActive() < SpConfig.getNeedActive()) {
                    showActiveDialog(String.valueOf(mProduct.getPid()), mProduct, "活跃度不足哟～<br/>该稀有福利还需要" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度");
                    return;
                }
                showExchangeSkinDialog(mProduct);
                break;
        }
    }

    private void showActiveDialog(String productId, Product product, String content) {
        DialogUtil.showGetActiveDialog(this, product, productId, content, true);
    }


    /**
     * When Constant.IS_SKIN is off, the entity dialog opens directly. Otherwise the type is
     * fetched by pid: type 2 picks entity, and any other type or a failed lookup picks skin.
     */
    private void showExchangeSkinDialog(Product product) {
        if (Constant.IS_SKIN) {
            ExchangeModel.getInstance().getProductTypeByPid(this, product.getPid(), new CommonCallBack<ProductTypeBean>() {
                @Override
                public void onCallBack(ProductTypeBean bean) {
                    if (bean.getType() == 2) {
                        showEntityExchange(product);
                    } else {
                        showSkinExchange(product);
                    }
                }

                @Override
                public void onError() {
                    showSkinExchange(product);
                }
            });
        } else {
            showEntityExchange(product);
        }
    }

    /**
     * Both exchange dialogs look the same and differ only in which info activity opens on confirm;
     * each is started with 1, the product, false and an empty string.
     */
    private void showSkinExchange(Product product) {
        DialogUtil.showExchangeTipDialog(this, -1, product.getImg(), product.getName(), product.getAmount() + " 兑换", new CallBack() {
            @Override
            public void call(Object arg) {
                SkinExchangeInfoActivity.start(ProductDetailActivity.this, 1, product, false, "");
            }
        });
    }

    private void showEntityExchange(Product product) {
        DialogUtil.showExchangeTipDialog(this, -1, product.getImg(), product.getName(), product.getAmount() + " 兑换", new CallBack() {
            @Override
            public void call(Object arg) {
                EntityExchangeInfoActivity.start(ProductDetailActivity.this, 1, product, false, "");
            }
        });
    }

    private void shareApp() {
        // Every override only defers to UmShareListener, so results, errors and cancels are all
        // handled there.
        UmSharePlug.getInstance().share(this, new UmShareListener(this) {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                super.onResult(share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                super.onError(share_media, throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                super.onCancel(share_media);
            }
        });
    }


    private void showLoginDialog() {
        // After login a LoginStatusEvent(true) is posted for other subscribers; the tapped action
        // is not retried.
        LoginActivity.start(this, () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread; any GetActiveEvent closes this page regardless of its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActiveEvent(GetActiveEvent event) {
        finish();
    }

}
