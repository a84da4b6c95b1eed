/*
 * Lets the user edit the delivery details of an existing skin order. The order id arrives as an
 * intent extra, and initLayout loads the order and fills the form from it. It then fetches the
 * game config for the order's typeId, which decides whether the area field and platform row show,
 * and keeps the chosen entry in myListDTO. On confirm, checkDetail turns the radio selections into
 * the loginType, platform and contactType codes and validates the text fields. Only the reward
 * video's onReward callback runs updateGoodsData, which sends the form back; dispatchTouchEvent
 * hides the soft keyboard when a tap lands outside the focused text field.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.GameConfigBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

public class ModifySkinOrderInfoActivity extends BaseActivity {
    /**
     * Intent extra key for the order id; start writes it and initLayout reads it, using -1 when
     * the extra is absent.
     */
    public static final String KEY_ID = "key_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    /**
     * Row holding the platform choice; getGameConfig shows or hides it from the config's
     * hasQqWechat flag.
     */
    @BindView(R.id.rl_info_phone_platform)
    RelativeLayout rlInfoPhonePlatform;

    @BindView(R.id.tv_info_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_info_goods_type_name)
    TextView tvTypeName;
    @BindView(R.id.iv_info_goods_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;

    @BindView(R.id.rg_phone_platform)
    RadioGroup rgPhonePlatform;
    @BindView(R.id.rb_phone_platform_ios)
    RadioButton rbPhonePlatformIOS;
    @BindView(R.id.rb_phone_platform_android)
    RadioButton rbPhonePlatformAndroid;

    @BindView(R.id.rg_phone_login_type)
    RadioGroup rgPhoneLoginType;
    @BindView(R.id.rb_phone_login_type_qq)
    RadioButton rbPhoneLoginTypeQQ;
    @BindView(R.id.rb_phone_login_type_weixin)
    RadioButton rbPhoneLoginTypeWeixin;
    @BindView(R.id.rb_phone_login_type_other)
    RadioButton rbPhoneLoginTypeOther;

    @BindView(R.id.et_exchange_info_user_account)
    EditText etAccount;//游戏id/昵称
    @BindView(R.id.et_exchange_info_user_contact)
    EditText etContact;//联系方式
    /**
     * Hidden and shown together with etArea, driven by the config's hasArea flag.
     */
    @BindView(R.id.tv_exchange_info_user_area_title)
    TextView tvExchangeInfoUserAreaTitle;
    @BindView(R.id.et_exchange_info_user_area)
    EditText etArea;//游戏服务区
    @BindView(R.id.et_exchange_info_user_remark)
    EditText etRemark;//备注信息

    @BindView(R.id.rg_contact_type)
    RadioGroup rgContactType;
    @BindView(R.id.rb_contact_type_qq)
    RadioButton rbQQ;
    @BindView(R.id.rb_contact_type_weixin)
    RadioButton rbWX;


    /**
     * Game config entry picked by getGameConfig; it stays null until that request succeeds, and
     * while null checkDetail skips the area check and updateGoodsData sends null.
     */
    private GameConfigBean.ListDTO myListDTO;
    /**
     * Set only once the order loads; updateGoodsData reads its id, pid and num.
     */
    private SkinOrderBean skinOrderBean;
    /**
     * loginType, platform and contactType are filled by checkDetail from the radio groups at
     * submit time, not copied from the loaded order.
     */
    private int loginType;
    private int platform;
    /**
     * Order type from the loaded order; the value 9 makes getGameConfig use the card config
     * request.
     */
    private int mType;
    /**
     * Id matched against the card config list to find this order's game entry.
     */
    private int gameType;
    private int contactType;


    @Override
    protected int getLayout() {
        return R.layout.activity_modify_skin_order_info;
    }

    @Override
    protected void initLayout() {
        // The -1 default is passed to the order request unchanged.
        int id = getIntent().getIntExtra(KEY_ID, -1);
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        mTvTitleName.setText("信息修改");
        initOrderInfo(id);
    }


    private void initOrderInfo(int skinOrderId) {
        // A null result or an error shows a toast and closes the screen, because the form cannot
        // be filled without the order.
        ExchangeModel.getInstance().getSkinOrderData(this, skinOrderId, new CommonCallBack<SkinOrderBean>() {
            @Override
            public void onCallBack(SkinOrderBean data) {
                if (data != null) {
                    // mType and gameType must be set before the getGameConfig call below, which
                    // reads both to choose the request and the matching entry.
                    mType = data.getType();
                    gameType = data.getGameType();
                    skinOrderBean = data;

                    tvGoodsName.setText(data.getName());
                    ImageUtils.loadCornersImage(ivIcon, data.getImg(), 8);
                    tvOrderNum.setText("订单号：" + data.getNum());

                    // Platform 1 checks Android and any other value checks iOS, the same codes
                    // checkDetail writes back (iOS 2, otherwise 1).
                    if (data.getPlatform() == 1) {
                        rbPhonePlatformAndroid.setChecked(true);
                    } else {
                        rbPhonePlatformIOS.setChecked(true);
                    }

                    // Login type 1 checks rbPhoneLoginTypeWeixin, 2 checks rbPhoneLoginTypeQQ, and
                    // every other value checks the other option, mirroring checkDetail.
                    if (data.getLoginType() == 1) {
                        rbPhoneLoginTypeWeixin.setChecked(true);
                    } else if (data.getLoginType() == 2) {
                        rbPhoneLoginTypeQQ.setChecked(true);
                    } else {
                        rbPhoneLoginTypeOther.setChecked(true);
                    }

                    // Contact type 1 selects rbQQ and anything else selects rbWX; both buttons are
                    // set so exactly one is checked.
                    if (data.getContactType() == 1) {
                        rbQQ.setChecked(true);
                        rbWX.setChecked(false);
                    } else {
                        rbQQ.setChecked(false);
                        rbWX.setChecked(true);
                    }

                    getGameConfig(data.getTypeId());

                    // Empty or null values leave the field as laid out rather than writing an
                    // empty string.
                    if (!TextUtils.isEmpty(data.getGameId())) {
                        etAccount.setText(data.getGameId());
                    }
                    if (!TextUtils.isEmpty(data.getServiceArea())) {
                        etArea.setText(data.getServiceArea());
                    }
                    if (!TextUtils.isEmpty(data.getContact())) {
                        etContact.setText(data.getContact());
                    }
                    if (!TextUtils.isEmpty(data.getRemark())) {
                        etRemark.setText(data.getRemark());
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

    /**
     * Writes the three codes before validating, so they are updated even when it returns false.
     * Example: iOS, the weixin login button and the QQ contact button checked give platform 2,
     * loginType 1 and contactType 1.
     */
    private boolean checkDetail() {
        //校验游戏区服-手机登录方式-手机平台
        if (rgPhoneLoginType.getCheckedRadioButtonId() == R.id.rb_phone_login_type_weixin) {
            loginType = 1;  //登录类型:1微信/2QQ/3其他
        } else if (rgPhoneLoginType.getCheckedRadioButtonId() == R.id.rb_phone_login_type_qq) {
            loginType = 2;
        } else {
            loginType = 3;
        }

        // Any state other than iOS, including no selection, counts as Android (1).
        if (rgPhonePlatform.getCheckedRadioButtonId() == R.id.rb_phone_platform_ios) {
            platform = 2;//平台:1安卓/2苹果
        } else {
            platform = 1;
        }

        if (rgContactType.getCheckedRadioButtonId() == R.id.rb_contact_type_qq) {
            contactType = 1;//联系方式类型:1qq/2微信
        } else {
            contactType = 2;
        }

        // Only empty text fails here; text made only of spaces passes.
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入游戏ID/名称");
            return false;
        }
        if (TextUtils.isEmpty(etContact.getText())) {
            ToastUtil.show("请输入联系方式");
            return false;
        }
        // The area is required only when a config has loaded and its hasArea flag is true.
        if (myListDTO != null) {
            if (myListDTO.getHasArea()) {
                if (TextUtils.isEmpty(etArea.getText())) {
                    ToastUtil.show("请输入游戏服务区");
                    return false;
                }
            }
        }
        return true;
    }

    @OnClick({R.id.rl_exchange_info_confirm})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_exchange_info_confirm://确定
                if (checkDetail()) {
                    //修改之前需要观看激励视频
                    MediaPlayerUtil.showRewardVideoAd(this, 95, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            updateGoodsData();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void updateGoodsData() {
        // unbind in the view binding sets these fields to null; this check turns that case into a
        // failure toast instead of reading the views.
        if (etArea != null && etAccount != null) {
            // Sends the order id as a string, the config entry, pid, the three codes, num and the
            // text of the four fields. Success toasts and closes; an error shows the returned
            // message and keeps the screen open for another try.
            ExchangeModel.getInstance().updateSkinOrderData(this, String.valueOf(skinOrderBean.getId()), myListDTO, skinOrderBean.getPid(), loginType, platform, skinOrderBean.getNum(),
                    etArea.getText().toString(), etAccount.getText().toString(), etContact.getText().toString(), etRemark.getText().toString(), contactType,new NormalCallBack() {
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
        } else {
            ToastUtil.show("修改失败，请再试一下哦~");
        }
    }


    private void getGameConfig(int typeId) {
        // With -1 nothing is fetched, so the area field and platform row keep their layout
        // visibility and myListDTO stays null.
        if (typeId == -1) return;
        // Card orders get a list of game entries and pick the one whose id equals gameType; other
        // types use the first entry of their list directly.
        if (mType == 9) {
            ExchangeModel.getInstance().getGameConfigForCard(this, typeId, new CommonCallBack<GameConfigBean>() {
                @Override
                public void onCallBack(GameConfigBean data) {
                    if (data != null) {
                        GameConfigBean.ListDTO myBean = new GameConfigBean.ListDTO();
                        GameConfigBean.ListDTO tempBean = data.getList().get(0);
                        // Falls back to the first entry when nothing matches. Example: ids 3, 5, 7
                        // with gameType 5 pick the second entry, while gameType 4 keeps the first.
                        for (GameConfigBean.ListDTO item : data.getList()) {
                            if (item.getId() == gameType) {
                                tempBean = item;
                                break;
                            }
                        }

                        tvTypeName.setText(tempBean.getName());
                        if (!tempBean.getHasArea()) {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.GONE);
                            etArea.setVisibility(View.GONE);
                        } else {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.VISIBLE);
                            etArea.setVisibility(View.VISIBLE);
                        }

                        if (!tempBean.getHasQqWechat()) {
                            rlInfoPhonePlatform.setVisibility(View.GONE);
                        } else {
                            rlInfoPhonePlatform.setVisibility(View.VISIBLE);
                        }
                        // Stored only after the views are updated, so checkDetail's area rule
                        // follows what is shown.
                        myListDTO = tempBean;
                    } else {
                        ToastUtil.show("游戏类型配置信息获取失败");
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            ExchangeModel.getInstance().getGameConfig(this, typeId, new CommonCallBack<GameConfigBean>() {
                @Override
                public void onCallBack(GameConfigBean data) {
                    if (data != null) {
                        tvTypeName.setText(data.getList().get(0).getName());
                        if (!data.getList().get(0).getHasArea()) {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.GONE);
                            etArea.setVisibility(View.GONE);
                        } else {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.VISIBLE);
                            etArea.setVisibility(View.VISIBLE);
                        }

                        if (!data.getList().get(0).getHasQqWechat()) {
                            rlInfoPhonePlatform.setVisibility(View.GONE);
                        } else {
                            rlInfoPhonePlatform.setVisibility(View.VISIBLE);
                        }

                        //保存游戏的配置信息
                        myListDTO = data.getList().get(0);
                    } else {
                        ToastUtil.show("游戏类型配置信息获取失败");
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    /**
     * Opens this screen for the given order id through KEY_ID.
     */
    public static void start(Context context, int skinOrderId) {
        context.startActivity(new Intent(context, ModifySkinOrderInfoActivity.class).putExtra(KEY_ID, skinOrderId));
    }


    /**
     * On ACTION_DOWN the keyboard is hidden when the tap falls outside the focused text field,
     * then the event is dispatched as usual. Other actions go to the window first and reach
     * onTouchEvent only if the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the tap point with the focused field's bounds in window coordinates. Example: a
     * field at left 40, top 300, 600 wide and 100 high keeps the keyboard for a tap at (50, 350)
     * but hides it at (50, 400), because the strict comparisons count the edges as outside. Focus
     * on anything but an EditText never hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !isInEt;
        }
        return false;
    }
}
