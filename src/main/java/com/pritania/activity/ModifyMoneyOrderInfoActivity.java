/*
 * Lets the user change the payout platform and account of an existing cash order. The id from the
 * Intent loads the order through ExchangeModel, which fills the order number, account and platform
 * label. The platform is chosen in a wheel picker; the selected index plus one becomes type, which
 * starts at 1 and is overwritten by the loaded order. Confirming requires a non-empty account,
 * shows a reward video ad, and only on reward sends type and account for the loaded order, closing
 * on success. Touches outside the focused EditText hide the soft keyboard.
 */
package com.pritania.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class ModifyMoneyOrderInfoActivity extends BaseActivity {
    /**
     * Extra key for the order id. Because it is private, callers go through start(). A missing
     * extra reads as 0.
     */
    private static final String MONEY_ID = "money_id";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;

    @BindView(R.id.iv_info_goods_icon)
    ImageView ivGoodsIcon;
    @BindView(R.id.et_exchange_info_user_account)
    EditText etAccount;
    @BindView(R.id.tv_info_goods_name)
    TextView tvName;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_exchange_info_platform)
    TextView tvPlatform;

    private OptionsPickerView pvCustomOptions;
    /**
     * Entry order matches type minus one: index 0 is QQ, 1 is 微信 and 2 is 支付宝.
     */
    private ArrayList<String> optionsItems = new ArrayList<>();
    private int type = 1;//1为qq，2微信，3支付宝
    /**
     * The loaded order. While it is null, the confirm path returns after the ad reward without
     * sending anything.
     */
    private FragmentOrderBean moneyOrderBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_money_order_info;
    }

    @Override
    protected void initLayout() {
        int orderId = getIntent().getIntExtra(MONEY_ID, 0);
        initCustomOptionPicker();
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        initView(orderId);
    }

    private void initView(int id) {
        optionsItems.add("QQ");
        optionsItems.add("微信");
        optionsItems.add("支付宝");

        // The goods name comes from a constant label, not from the order.
        tvName.setText(Constant.moneyString);

        mTvTitleName.setText("信息修改");

        // On a null order or a request error, nothing is filled in: type stays 1 and
        // moneyOrderBean stays null, so confirm sends nothing.
        ExchangeModel.getInstance().getFragmentOrderData(this, id, new CommonCallBack<FragmentOrderBean>() {
            @Override
            public void onCallBack(FragmentOrderBean bean) {
                if (null != bean) {
                    moneyOrderBean = bean;
                    tvOrderNum.setText("订单号：" + bean.getNum());
                    type = bean.getType();
                    if (!TextUtils.isEmpty(bean.getAccount())) {
                        etAccount.setText(bean.getAccount());
                    }
                    // Any type other than 1 or 2 is labeled 支付宝, e.g. both 3 and 0.
                    if (type == 1) {
                        tvPlatform.setText("QQ");
                    } else if (type == 2) {
                        tvPlatform.setText("微信");
                    } else {
                        tvPlatform.setText("支付宝");
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private boolean checkDetail() {
        // Only emptiness is checked, so text made only of spaces passes.
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入账号信息");
            return false;
        }
        return true;
    }

    private void initCustomOptionPicker() {

        // Only options1 is used because the picker has one column. For example, index 1 shows 微信
        // and sets type to 2.
        pvCustomOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            String tx = optionsItems.get(options1);
            tvPlatform.setText(tx);
            type = options1 + 1;
        })
                .setLayoutRes(R.layout.pickerview_custom_options_money, v -> {
                    TextView ivFinish = v.findViewById(R.id.tv_finish);
                    // The custom finish button commits the current wheel item through returnData,
                    // which fires the select callback above, and then closes the picker.
                    ivFinish.setOnClickListener(v1 -> {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });
                })
                .setTextColorCenter(getResources().getColor(R.color.primary_pink))
                .setTextColorOut(getResources().getColor(R.color.black_7b7b7b))
                .setBgColor(getResources().getColor(R.color.white))
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();
        // Gives the picker a single level of options backed by optionsItems.
        pvCustomOptions.setPicker(optionsItems);
    }

    @Override
    @OnClick({R.id.rl_exchange_info_confirm, R.id.cl_info_platform})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_info_platform:
                // When the picker is missing, this tap only rebuilds it, so it appears on the next
                // tap.
                if (null != pvCustomOptions) {
                    pvCustomOptions.show();
                } else {
                    initCustomOptionPicker();
                }
                break;
            case R.id.rl_exchange_info_confirm:
                if (checkDetail()) {
                    // The update runs only in onReward, and the 95 is passed to the ad helper as
                    // is. There is no fast-click check here beyond the binding's debouncing.
                    MediaPlayerUtil.showRewardVideoAd(this, 95, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            if (null == moneyOrderBean) {
                                return;
                            }
                            // type is sent as a string, e.g. 3 becomes "3", along with the account
                            // text as typed.
                            ExchangeModel.getInstance().updateFragmentOrder(ModifyMoneyOrderInfoActivity.this, moneyOrderBean.getId(),
                                    String.valueOf(type), etAccount.getText().toString(),
                                    new NormalCallBack() {
                                        @Override
                                        public void onCall() {
                                            ToastUtil.show("修改成功");
                                            finish();
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            ToastUtil.show(msg);
                                        }
                                    });
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, hides the keyboard when the focused view is an EditText and the touch
        // falls outside it, then dispatches normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events go to the window first and fall back to onTouchEvent when no view consumes
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Compares window coordinates with the touch point, and edges count as outside: x exactly
     * equal to left returns true. A null or non-EditText focus returns false, so the keyboard is
     * left alone.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            //判断当前点击的区域是否在当前EditText的区域，返回值，若在则返回false,不在则返回true
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * Opens this screen for the given cash order id.
     */
    public static void start(Context context, int id) {
        context.startActivity(new Intent(context, ModifyMoneyOrderInfoActivity.class)
                .putExtra(MONEY_ID, id));
    }

}
