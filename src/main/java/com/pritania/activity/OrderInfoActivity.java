/*
 * Shows one order's confirmation screen. The id passed by start() is fetched through WelfareModel,
 * and the returned status picks one of three styles for the step indicator, account field, confirm
 * button and screenshot row. While the order is still editable, the user picks a platform from a
 * bottom wheel picker, which sets type, and types an account. Tapping confirm checks the account,
 * sends orderId, type and account through ExchangeModel, then updates the queue status for id and
 * refetches, so the screen redraws from the server's state. Touches outside a focused EditText
 * hide the soft keyboard.
 */
package com.pritania.activity;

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
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.entity.OrderConfirmBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.model.WelfareModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ImageUtils;

import java.util.ArrayList;

public class OrderInfoActivity extends BaseActivity {

    /**
     * Wheel picker built in initLayout over options1Items and reused for every later tap on the
     * platform row.
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * Platform labels in picker order. Position i maps to type i + 1, the same numbering
     * initOrderInfo uses when it labels bean.getType().
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    /**
     * Intent extra key that start() writes and initLayout reads back into id.
     */
    public static final String KEY_ID = "key_id";

    /**
     * Id from the launching intent, or 0 when the extra is absent. It is sent to getOrderInfo and
     * updateQueueStatus, unlike orderId.
     */
    private int id = 0;

    /**
     * Id of the order record inside the fetched bean, used only when submitting the account
     * through ExchangeModel.
     */
    private int orderId;
    /**
     * Platform number sent on confirm. It is set from the fetched bean and overwritten by the
     * picker, so whichever ran last wins.
     */
    private int type;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.iv_point_2)
    ImageView ivPoint2; // 圆点2
    @BindView(R.id.tv_line_2)
    TextView tvLine2; //连接线2
    @BindView(R.id.iv_point_3)
    ImageView ivPoint3; // 圆点3
    @BindView(R.id.tv_order)
    TextView tvOrder; // 订单号
    @BindView(R.id.tv_platform)
    TextView tvPlatform; // 游戏平台
    @BindView(R.id.et_user_account)
    EditText etUserAccount; // 尊敬的用户账号
    @BindView(R.id.cl_info_platform)
    ConstraintLayout clPlatform; //平台层级
    @BindView(R.id.tv_confirm)
    TextView tvConfirm; // 状态
    @BindView(R.id.cl_status_3)
    ConstraintLayout clStatus3;
    @BindView(R.id.iv_screen_shot)
    ImageView ivScreenShot; // 截图
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_title_3)
    TextView tvTitle3;
    @BindView(R.id.tv_order_info_name)
    TextView tvOrderInfoName;

    public static void start(Context context, int id) {
        context.startActivity(new Intent(context, OrderInfoActivity.class)
                .putExtra(KEY_ID, id));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initLayout() {
        // Must be read before initOrderInfo runs at the end of this method, since the fetch uses
        // it.
        id = getIntent().getIntExtra(KEY_ID, 0);
        // Built here so the platform row already has a picker on its first tap.
        initCustomOptionPicker();
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        tvOrderInfoName.setText(Constant.moneyString);
        mTvTitleName.setText("确认订单");

        // The order of these three additions defines the type numbering: the first label is type
        // 1, the second 2 and the third 3.
        options1Items.add("QQ");
        options1Items.add("微信");
        options1Items.add("支付宝");
        // Runs last, after every view it restyles has been set up.
        initOrderInfo();
    }

    private void initOrderInfo() {
        // Fetches the order by id. A null bean or an error leaves the screen as laid out, with no
        // message shown.
        WelfareModel.getInstance().getOrderInfo(this, String.valueOf(id), new CommonCallBack<OrderConfirmBean>() {
            @Override
            public void onCallBack(OrderConfirmBean bean) {
                if (bean != null) {
                    // Saved for the account update in onClick, which needs the record id rather
                    // than the intent id.
                    orderId = bean.getOrderInfo().getId();
                    // Status 4 is the only branch that does not disable the account field or
                    // platform row and that makes confirm clickable. Both later steps are drawn
                    // gray, and the screenshot row is hidden.
                    if (bean.getStatus() == 4) {
                        ivPoint2.setBackgroundResource(R.drawable.bg_gray_point);
                        tvLine2.setBackgroundResource(R.drawable.bg_dot_line_vertical);
                        ivPoint3.setBackgroundResource(R.drawable.bg_gray_point);

                        tvTitle2.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                        tvTitle3.setTextColor(getResources().getColor(R.color.gray_aaaaaa));

                        tvOrder.setText("订单号:" + bean.getOrderInfo().getNum());
                        // Types 1 and 2 get their own labels; any other value, including 0, falls
                        // to the third label.
                        if (bean.getType() == 1) {
                            tvPlatform.setText("QQ");
                        } else if (bean.getType() == 2) {
                            tvPlatform.setText("微信");
                        } else {
                            tvPlatform.setText("支付宝");
                        }
                        // Copied so that pressing confirm without touching the picker resends the
                        // server's type.
                        type = bean.getType();
                        etUserAccount.setText(String.valueOf(bean.getOrderInfo().getAccount()));

                        tvConfirm.setBackgroundResource(R.mipmap.ic_btn_bg_172_70_pink);
                        tvConfirm.setText("确认");
                        tvConfirm.setEnabled(true);

                        clStatus3.setVisibility(View.GONE);
                    } else if (bean.getStatus() == 5) {
                        ivPoint2.setBackgroundResource(R.drawable.bg_gold_point);
                        tvLine2.setBackgroundResource(R.drawable.bg_dot_line_vertical);
                        ivPoint3.setBackgroundResource(R.drawable.bg_gray_point);

                        tvTitle2.setTextColor(getResources().getColor(R.color.black));
                        tvTitle3.setTextColor(getResources().getColor(R.color.gray_aaaaaa));

                        tvOrder.setText("订单号:" + bean.getOrderInfo().getNum());
                        if (bean.getType() == 1) {
                            tvPlatform.setText("QQ");
                        } else if (bean.getType() == 2) {
                            tvPlatform.setText("微信");
                        } else {
                            tvPlatform.setText("支付宝");
                        }
                        type = bean.getType();
                        etUserAccount.setText(String.valueOf(bean.getOrderInfo().getAccount()));
                        etUserAccount.setEnabled(false);
                        clPlatform.setEnabled(false);

                        tvConfirm.setBackgroundResource(R.mipmap.ic_btn_bg_172_70_gray);
                        tvConfirm.setText("已确认");
                        tvConfirm.setEnabled(false);

                        clStatus3.setVisibility(View.GONE);
                    } else {
                        ivPoint2.setBackgroundResource(R.drawable.bg_gold_point);
                        tvLine2.setBackgroundResource(R.color.primary_pink);
                        ivPoint3.setBackgroundResource(R.drawable.bg_gold_point);

                        tvTitle2.setTextColor(getResources().getColor(R.color.black));
                        tvTitle3.setTextColor(getResources().getColor(R.color.black));

                        tvOrder.setText("订单号:" + bean.getOrderInfo().getNum());
                        if (bean.getType() == 1) {
                            tvPlatform.setText("QQ");
                        } else if (bean.getType() == 2) {
                            tvPlatform.setText("微信");
                        } else {
                            tvPlatform.setText("支付宝");
                        }
                        type = bean.getType();
                        etUserAccount.setText(String.valueOf(bean.getOrderInfo().getAccount()));
                        etUserAccount.setEnabled(false);
                        clPlatform.setEnabled(false);

                        tvConfirm.setBackgroundResource(R.mipmap.ic_btn_bg_172_70_gray);
                        tvConfirm.setText("已确认");
                        tvConfirm.setEnabled(false);

                        clStatus3.setVisibility(View.VISIBLE);
                        // The image comes from the same screenshot string that the tap below hands
                        // to the viewer.
                        ImageUtils.loadImg(ivScreenShot, bean.getScreenshot());
                        ivScreenShot.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                Intent intent = new Intent(OrderInfoActivity.this, PhotoViewActivity.class);
                                // The screenshot string is passed as-is under "imgList".
                                // PhotoViewActivity splits it on commas, so several comma-joined
                                // paths would page, starting at position 0.
                                intent.putExtra("imgList", bean.getScreenshot());
                                intent.putExtra("position", 0);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//淡入淡出动画
                            }
                        });
                    }
                }
            }

            // A failed fetch changes nothing on screen.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Reached through OrderInfoActivity_ViewBinding, whose debouncing listener forwards taps on
     * both views here.
     */
    @OnClick({R.id.cl_info_platform, R.id.tv_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_info_platform:
                // The picker is normally non-null because initLayout builds it. The else branch
                // only builds it, so a second tap is needed to show it.
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                } else {
                    initCustomOptionPicker();
                }
                break;
            case R.id.tv_confirm:
                // Two calls run in sequence. The account update must succeed before the queue
                // status for id is updated, and only then is the order refetched so the status
                // branches redraw. Either failure shows the server's message and ends the chain.
                if (checkDetail()) {
                    // Sends the current text of the account field and type as a decimal string,
                    // e.g. "2".
                    ExchangeModel.getInstance().updateFragmentOrder(this, orderId, String.valueOf(type), etUserAccount.getText().toString(), new NormalCallBack() {
                        @Override
                        public void onCall() {
                            WelfareModel.getInstance().updateQueueStatus(OrderInfoActivity.this, String.valueOf(id), new NormalCallBack() {
                                @Override
                                public void onCall() {
                                    initOrderInfo();
                                }

                                @Override
                                public void onError(String s) {
                                    ToastUtil.show(s);
                                }
                            });
                        }

                        @Override
                        public void onError(String s) {
                            ToastUtil.show(s);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Rejects only an empty or null field; an account made only of spaces passes.
     */
    private boolean checkDetail() {
        if (!TextUtils.isEmpty(etUserAccount.getText())) {
            return true;
        } else {
            ToastUtil.show("请输入账号信息");
            return false;
        }
    }

    /**
     * The custom layout supplies its own finish button, and outside taps do not cancel, so that
     * button is how a choice is applied.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1);
                tvPlatform.setText(tx);
                // Position to type: picking the second entry (options1 = 1) sets type 2, which
                // initOrderInfo would show with the same label.
                type = (options1 + 1);
                KLog.e(type);
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options_money, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData reports the wheel's current position to the select
                                // listener above, so tvPlatform and type are updated before the
                                // picker closes.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setTextColorOut(getResources().getColor(R.color.black_7b7b7b))
                .setBgColor(getResources().getColor(R.color.black_1A1F25))
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();

        // Binds the label list to the first wheel; only one level is used, so option2 and options3
        // are ignored.
        pvCustomOptions.setPicker(options1Items);//设置选项

    }

    /**
     * On ACTION_DOWN the keyboard is hidden when the touch lands outside the focused EditText,
     * then normal dispatch follows. Other actions go to the window first and fall back to
     * onTouchEvent when nothing consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isShouldHideInput(v, ev)) { //判断用户点击的是否是输入框以外的区域
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   //获取输入框当前的View,隐藏它的软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle, using strict comparisons. For an EditText at left 100 with width 200, x = 350 or
     * x = 100 hides the keyboard, while x = 150 with y inside keeps it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            EditText edt = (EditText) v;
            // Window coordinates are compared with the event's x and y, which at activity level
            // are measured from the same window origin.
            int[] location = {0, 0};
            edt.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + edt.getHeight();
            int right = left + edt.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

}
