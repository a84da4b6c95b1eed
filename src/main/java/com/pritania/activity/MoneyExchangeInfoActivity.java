/*
 * Collects a payout account and a platform choice for a cash exchange, then submits them.
 * initLayout reads the launch mode from the "from" extra, builds the platform picker, shows the
 * goods name and a one-off order number, and ties the confirm button's background to the agreement
 * checkbox. Tapping confirm runs checkDetail and, if it passes, sends type, account and order to
 * ExchangeModel; a non-null reply may update sign-in state, then opens the ranking page and closes
 * this screen. In mode 1 both back paths go through an exit dialog, and a press outside the
 * focused input hides the keyboard.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.dialog.ExitCriticalExchangeDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.OrderUtils;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;

public class MoneyExchangeInfoActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.et_exchange_info_user_account)
    EditText etAccount;
    @BindView(R.id.tv_exchange_info_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_exchange_info_platform)
    TextView tvPlatform;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_info_goods_name)
    TextView tvName;
    @BindView(R.id.cb_info_agree)
    CheckBox cbAgree;
    @BindView(R.id.iv_info_goods_icon)
    ImageView ivGoodsIcon;
    /**
     * 自定义样式控件
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Generated once in initLayout and sent with every confirm tap on this screen instance, so
     * repeated attempts reuse the same number the user sees.
     */
    private String order;

    /**
     * 类型
     * 1：QQ,
     * 2：微信,
     * 3：支付宝
     */
    private int type = 1;
    /**
     * Picker labels in display order; choosing the row at index i sets type to i + 1, so the
     * second row gives type 2. Filled in initLayout after the picker is built.
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    /**
     * 0：签到奖励领取，兑换成功后刷新签到状态；
     * 1：返回时弹出退出确认弹窗
     */
    private int from = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_money_exchange_info;
    }

    @Override
    protected void initLayout() {
        // Read first because the back-arrow listener, onBackPressed and the submit callback all
        // branch on it; start(Context) sends no extra, so it yields 0.
        from = getIntent().getIntExtra("from", 0);
        initCustomOptionPicker();
        // In mode 1 the screen closes only from the dialog's cancel action; its confirm action
        // leaves the screen open.
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (from == 1) {// 退出弹窗
                    DialogUtil.showExitCriticalExchangeDialog(MoneyExchangeInfoActivity.this, new ExitCriticalExchangeDialog.Listener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });
        options1Items.add("QQ");
        options1Items.add("微信");
        options1Items.add("支付宝");

        tvName.setText(Constant.moneyString);
        /* 生成订单流水号 */
        order = OrderUtils.getCode(10);
        tvOrderNum.setText("兑换订单号：" + order);
        mTvTitleName.setText("兑换信息");
        tvConfirm.setText("确定兑换");
        // The listener only fires on later changes, so the check just below applies the same pink
        // or gray background for whatever checked state the layout starts with.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvConfirm.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);
            } else {
                tvConfirm.setBackgroundResource(R.mipmap.ic_btn_big_406_106_gray);
            }
        });
        /* 初始化同意背景 */
        if (cbAgree.isChecked()) {
            tvConfirm.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.ic_btn_big_406_106_gray);
        }
    }

    /**
     * 检查填写的信息
     *
     * @return true：填写正确；
     */
    private boolean checkDetail() {
        // Checks run in order and stop at the first failure, so only one toast appears per tap;
        // TextUtils.isEmpty treats a whitespace-only account as filled.
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入账号信息");
            return false;
        }
        if (!cbAgree.isChecked()) {
            ToastUtil.show("请先阅读并同意《兑换规则》");
            return false;
        }
        return true;
    }

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // Runs when returnData is called from the custom finish button; options1 is the selected
        // row, mapped both to its label and to the 1-based type.
        pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String tx = options1Items.get(options1);
            tvPlatform.setText(tx);
            type = options1 + 1;
            KLog.e(type);
        })
                .setLayoutRes(R.layout.pickerview_custom_options_money, v -> {
                    // The custom layout must contain tv_finish: its click pushes the current
                    // selection through the callback above and then closes the picker.
                    TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    tvFinish.setOnClickListener(v1 -> {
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

        pvCustomOptions.setPicker(options1Items);
    }

    @OnClick({R.id.tv_exchange_rule, R.id.tv_exchange_info_confirm, R.id.cl_info_platform})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_info_platform://选择兑换平台
                // When the picker is null this branch only rebuilds it without showing it, so it
                // opens on the next tap.
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                } else {
                    initCustomOptionPicker();
                }
                break;
            case R.id.tv_exchange_rule://兑换规则
                String url = "";
                // The rule page opened depends on Constant.IS_SKIN; the chosen address is handed
                // to H5Activity under KEY_URL.
                if (!Constant.IS_SKIN) {
                    url = "http://www.rewards-app.example/static/html/ticket_rule_jb_phone.html";
                } else {
                    url = "http://www.rewards-app.example/static/html/ticket_rule_jb_game.html";
                }
                startActivity(new Intent(MoneyExchangeInfoActivity.this, H5Activity.class).putExtra(H5Activity.KEY_URL, url));
                break;
            case R.id.tv_exchange_info_confirm://确认兑换
                // Nothing is sent unless checkDetail passes; type goes out as its decimal string,
                // for example "3" for the third row, and the account as typed.
                if (checkDetail()) {
                    ExchangeModel.getInstance().exchangeSixtyMoney(
                            this,
                            String.valueOf(type),
                            String.valueOf(etAccount.getText()),
                            order,
                            new CommonCallBack<ExchangeBean>() {
                                @Override
                                public void onCallBack(ExchangeBean data) {
                                    // A null reply is ignored and the screen stays open. In mode 0
                                    // the sign-in status is set to 2 and a refresh event posted
                                    // before showRankingDialog finishes this activity.
                                    if (data != null) {
                                        // 签到
                                        if (from == 0) {
                                            SignInManager.getInstance().setStatusReceive6Days(2);// 修改领取状态
                                            EventBusHelper.post(new RefreshSignInEvent());// 刷新签到界面
                                        }
                                        showRankingDialog(data);
                                    }
                                }

                                @Override
                                public void onError() {
                                }
                            });
                }
                break;
        }
    }

    /**
     * 按下时若点击位置不在当前获得焦点的输入框内，则隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press the keyboard is hidden first, then the event follows the normal activity
        // dispatch, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions take the same steps the base Activity uses: the window gets the event
        // first, and onTouchEvent sees it only when the window does not consume it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; a null or other focused view returns false,
        // which also keeps v.getWindowToken from being reached with null.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons make the edges count as outside: with left 100 and width 200,
            // right is 300, so a press at x 300 returns true and hides the keyboard. The press is
            // compared with the view's position in the window.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 领取成功后跳转排行页并关闭当前页
     */
    private void showRankingDialog(ExchangeBean data) {
        ToastUtil.show("领取成功");
        RankingActivity.start(this, data.getId(),1);
        EventBusHelper.post(new ExchangeEvent());
        finish();
    }


    /**
     * Launches without the from extra, so the screen runs in mode 0 and a successful exchange
     * updates sign-in state.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MoneyExchangeInfoActivity.class));
    }

    public static void start(Context context, int from) {
        context.startActivity(new Intent(context, MoneyExchangeInfoActivity.class)
                .putExtra("from", from));
    }

    @Override
    public void onBackPressed() {
        // Same branching as the toolbar arrow, so the system back key cannot skip the exit dialog
        // in mode 1.
        if (from == 1) {// 退出弹窗
            DialogUtil.showExitCriticalExchangeDialog(this, new ExitCriticalExchangeDialog.Listener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

}
