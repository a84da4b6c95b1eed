/*
 * initLayout reads the product, type, welfare flag and session from the intent and fills the form.
 * Every resume fetches the default address. updateConfirm recolours the confirm button whenever
 * the address or the agree box changes. Confirm checks both again, then exchangeGoods sends the
 * order through ExchangeModel. On success the score cache, events and per-type state are updated,
 * and RankingActivity replaces this screen. The exchange's onError does nothing here.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.SpRanking;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.dialog.ExitCriticalExchangeDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.Product;
import com.pritania.entity.UserAddressBean;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.NewUserWelfareEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.OrderUtils;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * Form to exchange coins for a goods prize: the product, a new order number, the user's default
 * delivery address (MyAddressActivity to change it) and remarks. Submitting queues the exchange
 * (user_exchange/toNewQueueWelfareExchange) and opens RankingActivity for it. The goods twin of
 * SkinExchangeInfoActivity, with the same extras and exchange types (config/ExchangeStatus).
 */
public class EntityExchangeInfoActivity extends BaseActivity {

    /**
     * Extra keys written by start and read back in initLayout.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_PRODUCT = "key_product";
    public static final String KEY_NEW_USER = "key_new_user";
    public static final String KEY_SESSION = "key_session";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.iv_info_goods_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_info_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_info_goods_num)
    TextView tvAmount;
    @BindView(R.id.tv_info_goods_older_price)
    TextView tvOlderPrice;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_info_location_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_info_location_str)
    TextView tvAddress;
    @BindView(R.id.tv_info_location_tel)
    TextView tvTel;
    @BindView(R.id.et_exchange_info_user_remark)
    EditText etRemark;
    @BindView(R.id.cb_info_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_exchange_info_confirm)
    TextView tvConfirm;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    /**
     * Null when the product extra is missing; the form is then left unfilled.
     */
    private Product mProduct;
    private int mType;
    private boolean isNewUserWelfare;
    /**
     * Read only after a successful type 6 exchange, where it names the session whose prize is
     * marked.
     */
    private String sessionNum = "";
    /**
     * Made once in initView and sent with the exchange, so the number shown is the number
     * submitted.
     */
    private String order;
    /**
     * Null until the first address reply; hasAddress checks both it and its inner address.
     */
    private UserAddressBean mUserAddressBean;

    public static void start(Context context, int type, Product mProduct
            , boolean isNewUserWelfare, String sessionNum) {
        // The product travels as a Serializable extra and is read back with getSerializableExtra
        // and a cast.
        context.startActivity(new Intent(context, EntityExchangeInfoActivity.class)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_PRODUCT, mProduct)
                .putExtra(KEY_NEW_USER, isNewUserWelfare)
                .putExtra(KEY_SESSION, sessionNum));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_entity_exchange_info;
    }

    @Override
    protected void initLayout() {
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        sessionNum = getIntent().getStringExtra(KEY_SESSION);
        // A missing type falls back to 1, the normal priced exchange.
        mType = getIntent().getIntExtra(KEY_TYPE, 1);
        isNewUserWelfare = getIntent().getBooleanExtra(KEY_NEW_USER, false);
        mTvTitleName.setText("信息确认");
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The critical prize (type 5) asks before leaving; only cancel closes the form.
                if (mType == 5) {
                    DialogUtil.showExitCriticalExchangeDialog(EntityExchangeInfoActivity.this
                            , new ExitCriticalExchangeDialog.Listener() {
                                @Override
                                public void onCancel() {
                                    finish();
                                }

                                // Confirm keeps the user on the form.
                                @Override
                                public void onConfirm() {

                                }
                            });
                } else {
                    finish();
                }
            }
        });
        // The title bar is already set, so the user can still leave; initView and the ad are
        // skipped.
        if (mProduct == null) {
            ToastUtil.show("发送未知异常，请重新尝试哦~");
            return;
        }
        initView();
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    /**
     * Prices as on the skin form: new-user welfare pays 60% of the amount, a normal exchange
     * (type 1) the amount, every other type nothing; the full amount is struck through when it is
     * not what is paid.
     */
    private void initView() {
        if (isNewUserWelfare) {
            // An amount of 100 gives Math.floor(60.0), shown as 60.0 because the result is a
            // double; 99 gives 59.4, floored to 59.0.
            tvAmount.setText(String.valueOf(Math.floor(mProduct.getAmount() * 0.6)));
            tvOlderPrice.setText(String.valueOf(mProduct.getAmount()));
            tvOlderPrice.setVisibility(View.VISIBLE);
            tvOlderPrice.setPaintFlags(tvOlderPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (mType == 1) {
            tvAmount.setText(String.valueOf(mProduct.getAmount()));
            tvOlderPrice.setVisibility(View.GONE);
        } else {
            // Free types show 0, with the full amount struck through.
            tvAmount.setText("0");
            tvOlderPrice.setText(String.valueOf(mProduct.getAmount()));
            tvOlderPrice.setVisibility(View.VISIBLE);
            tvOlderPrice.setPaintFlags(tvOlderPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Set before the first updateConfirm, so ticking the box recolours the button at once.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> updateConfirm());
        order = OrderUtils.getCode(10);
        tvOrderNum.setText(String.format("兑换订单号：%s", order));
        tvGoodsName.setText(mProduct.getName());
        ImageUtils.loadCornersImage(ivIcon, mProduct.getImg(), 8);
        // The first call shows the gray button, since the address is only requested on resume.
        updateConfirm();
    }

    /**
     * The confirm button looks active once there is an address and the rules are agreed to.
     */
    private void updateConfirm() {
        // Only the look changes; taps still reach onViewClicked, where checkDetail decides.
        if (hasAddress() && cbAgree.isChecked()) {
            tvConfirm.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);
            tvConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.ic_btn_big_406_106_gray);
            tvConfirm.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        }
    }

    private boolean hasAddress() {
        return mUserAddressBean != null && mUserAddressBean.getUserAddress() != null;
    }

    /**
     * Read on every resume, so an address chosen in MyAddressActivity shows on return.
     */
    private void getDefaultAddress() {
        ExchangeModel.getInstance().getUserDefaultAddress(this, new CommonCallBack<UserAddressBean>() {
            @Override
            public void onCallBack(UserAddressBean bean) {
                // Stored before the view check, so a later submit still sees the address.
                mUserAddressBean = bean;
                // The reply may come after the screen is destroyed and its views unbound.
                if (tvAddress == null) {
                    return;
                }
                // bean itself is used without a null check; a null inner address means the user
                // has none set.
                if (null != bean.getUserAddress()) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    tvAddress.setText(bean.getUserAddress().getAddress());
                    tvTel.setText(String.format("%s %s", bean.getUserAddress().getName(), bean.getUserAddress().getTelephone()));
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    tvTel.setVisibility(View.GONE);
                }
                // Recolours the button now that the address state is known.
                updateConfirm();
            }

            // A failed lookup leaves the previous address and button state as they were.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Address first, then the agree box; the first failing check toasts and stops the submit.
     */
    private boolean checkDetail() {
        if (!hasAddress()) {
            ToastUtil.show("请先设置默认地址");
            return false;
        }
        if (!cbAgree.isChecked()) {
            ToastUtil.show("请先阅读并同意《兑换规则》");
            return false;
        }
        return true;
    }

    @OnClick({R.id.rl_info_location, R.id.tv_exchange_rule, R.id.tv_exchange_info_confirm})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_info_location:
                toLinkPageNormal(MyAddressActivity.class);//地址
                break;
            case R.id.tv_exchange_rule:
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, Constant.URL_ENTITY_RANKING_RULE));
                break;
            case R.id.tv_exchange_info_confirm:
                // mProduct is null when the extra was missing, so confirm then does nothing.
                if (mProduct != null && checkDetail()) {
                    exchangeGoods(mProduct);
                }
                break;
            default:
                break;
        }
    }

    /**
     * New-user welfare queues with doTask 3; every other exchange passes its type alone. On
     * success the returned integral becomes the cached score and the type's local state is reset
     * as on the skin form.
     */
    private void exchangeGoods(Product product) {
        // Dereferenced without a check; exchangeGoods is only called after checkDetail found an
        // address.
        String addressId = String.valueOf(mUserAddressBean.getUserAddress().getId());
        // Remarks go as typed and may be empty.
        String remarks = etRemark.getText().toString();
        CommonCallBack<ExchangeBean> callBack = new CommonCallBack<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean result) {
                // A null result counts as a refused exchange, and the toast points at coins and
                // activity.
                if (result == null) {
                    ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                    return;
                }
                // The server's integral replaces the cached score, then the app's shown score is
                // refreshed.
                SpScore.saveScore(result.getIntegral());
                MyApplication.updateScore();
                EventBusHelper.post(new WelfareStatusEvent());
                // Welfare exchanges also post NewUserWelfareEvent and report the three
                // ExchangeProduct events.
                if (isNewUserWelfare) {
                    EventBusHelper.post(new NewUserWelfareEvent());
                    TtEventReportHelper.apiReport(EntityExchangeInfoActivity.this, TtEventEnum.ExchangeProduct);
                    TtEventReportHelper.apiReport(EntityExchangeInfoActivity.this, TtEventEnum.ExchangeProduct2);
                    TtEventReportHelper.apiReport(EntityExchangeInfoActivity.this, TtEventEnum.ExchangeProduct3);
                }
                // Type 3 sets the 7-day sign-in status to 2, type 4 clears SpClockIn, type 6 marks
                // sessionNum's prize and type 7 calls UserInfo.clearOneLone; other types change
                // nothing local.
                if (mType == 3) {
                    SignInManager.getInstance().setStatusReceive7Days(2);
                } else if (mType == 4) {
                    SpClockIn.clear();
                } else if (mType == 6) {
                    SpRanking.setPrize(sessionNum);
                } else if (mType == 7) {
                    UserInfo.clearOneLone();
                }
                // The product's pid and the new exchange id from the result pick the ranking to
                // show.
                showRankingDialog(product.getPid(), result.getId());
            }

            // The model has already shown the server's message.
            @Override
            public void onError() {

            }
        };
        // The welfare call passes 3 as an extra argument before the callback; mType is sent either
        // way.
        if (isNewUserWelfare) {
            ExchangeModel.getInstance().exchangeEntity(this, product.getPid(), order, mType, remarks, addressId, 3, callBack);
        } else {
            ExchangeModel.getInstance().exchangeEntity(this, product.getPid(), order, mType, remarks, addressId, callBack);
        }
    }

    /**
     * As on the skin form: toast, ExchangeEvent, the ranking of the new exchange, and this form
     * closes.
     */
    private void showRankingDialog(int productId, int exchangeId) {
        ToastUtil.show("兑换成功");
        EventBusHelper.post(new ExchangeEvent());
        RankingActivity.start(this, exchangeId, productId);
        // finish follows the start, so back from the ranking does not return to a form already
        // used.
        finish();
    }

    @Override
    protected void onResume() {
        // The first resume follows initLayout, so the address lookup always starts after the form
        // is filled.
        getDefaultAddress();
        super.onResume();
    }
}
