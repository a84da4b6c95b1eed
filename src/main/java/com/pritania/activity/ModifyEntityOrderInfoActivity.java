/*
 * Lets the user edit the remarks of an existing physical-goods order. The order id arrives as an
 * Intent extra, and the order is loaded through ExchangeModel to fill the goods views. The user's
 * default address is fetched again on every resume, so it reflects edits made in
 * MyAddressActivity. Submitting requires a default address, then shows a reward video ad; only its
 * reward callback sends the remarks for the loaded order's id, and the screen closes on success.
 * The two bean fields are filled by these async callbacks and read later by the submit path.
 */
package com.pritania.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.entity.EntityOrderBean;
import com.pritania.entity.UserAddressBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

@SuppressLint("NonConstantResourceId")
public class ModifyEntityOrderInfoActivity extends BaseActivity {
    /**
     * Extra key carrying the order id. start() writes it and initLayout reads it, with -1 as the
     * default when it is absent.
     */
    public static final String KEY_ID = "key_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.iv_good)
    ImageView mIvGood;
    @BindView(R.id.tv_info_location_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_info_location_str)
    TextView tvAddress;
    @BindView(R.id.tv_info_location_tel)
    TextView tvTel;
    @BindView(R.id.tv_info_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_info_goods_num)
    TextView tGoodsPrice;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.et_user_tip)
    EditText mEtUserTip;

    @BindView(R.id.tv_exchange_info_confirm)
    TextView tvConfirm;

    /**
     * Replaced by each default-address response. checkDetail treats a null bean, or a bean with no
     * inner address, as having no address.
     */
    private UserAddressBean mUserAddressBean = null;
    /**
     * Holds the order loaded in initOrderInfo. Its id is what updateEntityOrder submits.
     */
    private EntityOrderBean entityOrderBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_entity_order_info;
    }

    @Override
    protected void initLayout() {
        // The value is -1 when the extra is missing, and the id is passed unchanged to the order
        // request.
        int orderId = getIntent().getIntExtra(KEY_ID, -1);
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        mTvTitleName.setText("信息修改");
        initOrderInfo(orderId);
    }

    private void initOrderInfo(int id) {
        // A null order and a request error both show the same toast and close the screen, so the
        // screen does not stay open without order data.
        ExchangeModel.getInstance().getEntityOrderData(this, id, new CommonCallBack<EntityOrderBean>() {
            @Override
            public void onCallBack(EntityOrderBean bean) {
                if (null != bean) {
                    entityOrderBean = bean;
                    tvGoodsName.setText(bean.getName());
                    tGoodsPrice.setText(String.valueOf(bean.getAmount()));
                    ImageUtils.loadCornersImage(mIvGood, bean.getImg(), 8);
                    tvOrderNum.setText("订单号：" + bean.getNum());
                    // Existing remarks prefill the input, so submitting without edits sends them
                    // back unchanged.
                    if (!TextUtils.isEmpty(bean.getRemarks())) {
                        mEtUserTip.setText(bean.getRemarks());
                    }
                } else {
                    ToastUtil.show("订单信息获取异常，请重新尝试哦~");
                    finish();
                }
            }

            @Override
            public void onError() {
                ToastUtil.show("订单信息获取异常，请重新尝试哦~");
                finish();
            }
        });
    }

    private void getDefaultAddress() {
        ExchangeModel.getInstance().getUserDefaultAddress(this, new CommonCallBack<UserAddressBean>() {
            @Override
            public void onCallBack(UserAddressBean bean) {
                // Stored before the branch, so checkDetail always sees the latest response,
                // including one without an address.
                mUserAddressBean = bean;
                // With an inner address, the address and phone lines show and confirm gets the
                // pink background. Without one, only the no-data hint shows and the button turns
                // gray; it stays clickable, and checkDetail stops the submit.
                if (null != bean.getUserAddress()) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    tvConfirm.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);
                    tvAddress.setText(bean.getUserAddress().getAddress());
                    // Joins name and phone with one space, e.g. name "A" and phone "123" give "A
                    // 123".
                    tvTel.setText(String.format("%s %s", bean.getUserAddress().getName(), bean.getUserAddress().getTelephone()));
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    tvTel.setVisibility(View.GONE);
                    tvConfirm.setBackgroundResource(R.mipmap.ic_btn_big_406_106_gray);
                }
            }

            // An error leaves the previous address state and views as they were.
            @Override
            public void onError() {

            }
        });
    }

    private boolean checkDetail() {
        if (null == mUserAddressBean || null == mUserAddressBean.getUserAddress()) {
            ToastUtil.show("请先设置默认地址");
            return false;
        }
        return true;
    }

    @OnClick({R.id.tv_exchange_info_confirm, R.id.rl_info_location})
    public void onViewClicked(View view) {
        // Clicks that FastClickUtil flags as too fast for this view id are dropped before any
        // action.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_info_location:
                toLinkPageNormal(MyAddressActivity.class);//地址
                break;
            case R.id.tv_exchange_info_confirm:
                if (checkDetail()) {
                    // The input text is sent as typed, so an empty field submits empty remarks.
                    updateEntityOrder(mEtUserTip.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    private void updateEntityOrder(String remarks) {
        // The update request runs only inside onReward, so without a reward nothing is sent. The
        // 95 is passed to the ad helper as is.
        MediaPlayerUtil.showRewardVideoAd(this, 95, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // Sends the loaded order's id converted to a string.
                ExchangeModel.getInstance().updateEntityOrder(ModifyEntityOrderInfoActivity.this, String.valueOf(entityOrderBean.getId()), remarks, new NormalCallBack() {
                    @Override
                    public void onCall() {
                        ToastUtil.show("修改成功");
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure, the returned message is shown and the screen stays open for
                        // another attempt.
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one and the return from the address screen, so
        // the address block follows the user's latest changes.
        getDefaultAddress();
        super.onResume();
    }

    /**
     * Opens this screen for the given order id, stored under KEY_ID.
     */
    public static void start(Context context, int id) {
        context.startActivity(new Intent(context, ModifyEntityOrderInfoActivity.class)
                .putExtra(KEY_ID, id));
    }

}
