/*
 * Collects the recipient details for redeeming one product and submits the exchange request.
 * start() packs the product, exchange type, new-user flag and session number into the intent, and
 * initLayout reads them back. initView then fills the price area and starts an asynchronous
 * game-config fetch; that fetch sets myListDTO and shows or hides the server-area and platform
 * inputs. On confirm, checkDetail turns the radio selections into codes and checks the form, and
 * onClick picks one of four ExchangeModel calls from isNewUserWelfare, mType and sessionNum. Each
 * successful call stores the returned score, posts events, applies local state changes for some
 * types and ends in showRankingDialog, which opens RankingActivity and closes this screen.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.SpCached;
import com.pritania.cache.SpRanking;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.dialog.ExitCriticalExchangeDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.GameConfigBean;
import com.pritania.entity.Product;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.NewUserWelfareEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.OrderUtils;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * Form screen for one exchange; every submit path needs myListDTO loaded and the order code
 * generated by initView.
 */
public class SkinExchangeInfoActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read in initLayout; a missing KEY_TYPE reads as 1 and
     * a missing KEY_NEW_USER as false.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_PRODUCT = "key_product";
    public static final String KEY_NEW_USER = "key_new_user";
    public static final String KEY_SESSION = "key_session";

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
    @BindView(R.id.et_exchange_info_user_account)
    EditText etAccount;
    @BindView(R.id.et_exchange_info_user_contact)
    EditText etContact;
    @BindView(R.id.et_exchange_info_user_area)
    EditText etArea;
    @BindView(R.id.tv_info_game_type)
    TextView tvExchangeInfoGame;
    @BindView(R.id.tv_exchange_info_user_area_title)
    TextView tvExchangeInfoUserAreaTitle;
    @BindView(R.id.rb_phone_login_type_weixin)
    RadioButton rbPhoneLoginTypeWeixin;
    @BindView(R.id.rb_phone_login_type_qq)
    RadioButton rbPhoneLoginTypeQQ;
    @BindView(R.id.rg_phone_login_type)
    RadioGroup rgPhoneLoginType;
    /**
     * Row shown or hidden by the fetched config's getHasQqWechat flag.
     */
    @BindView(R.id.rl_info_phone_platform)
    RelativeLayout rlInfoPhonePlatform;
    @BindView(R.id.rb_phone_platform_android)
    RadioButton rbPhonePlatformAndroid;
    @BindView(R.id.rb_phone_platform_ios)
    RadioButton rbPhonePlatformIOS;
    @BindView(R.id.rg_phone_platform)
    RadioGroup rgPhonePlatform;
    /**
     * Agreement box: checkDetail refuses to submit while it is unchecked, and its state also sets
     * the confirm button's background and text colour.
     */
    @BindView(R.id.cb_info_agree)
    CheckBox cbAgree;
    @BindView(R.id.et_exchange_info_user_remark)
    EditText etRemark;
    @BindView(R.id.tv_exchange_info_confirm)
    TextView tvConfirm;
    /**
     * Banner container, filled only when AdConfig.OPEN_AD is true.
     */
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.rg_contact_type)
    RadioGroup rgContactType;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;

    /**
     * Product being exchanged, read from KEY_PRODUCT; when it is null initLayout stops early and
     * none of the views are set up.
     */
    private Product mProduct;

    /**
     * Codes sent with each request, set by checkDetail just before submitting; if neither
     * login-type button is checked, loginType keeps its earlier value, which is 0 on the first
     * submit.
     */
    private int loginType;
    private int platform;
    private int contactType;
    /**
     * Exchange type from KEY_TYPE. It decides the price display, the back behaviour (5 asks
     * first), the config endpoint (9), the request method (8, 9, or 1 with a session) and the
     * local changes after success (3, 4, 6, 7).
     */
    private int mType;
    /**
     * Order code made once in initView with OrderUtils.getCode(10); repeated submits from the same
     * screen send the same code.
     */
    private String order;
    private boolean isNewUserWelfare;
    /**
     * First entry of the fetched game config. It stays null until that callback succeeds, and
     * every exchange method shows a toast and returns without a request while it is null.
     */
    private GameConfigBean.ListDTO myListDTO;
    /**
     * Starts as "", but initLayout replaces it with getStringExtra, which gives null when the
     * extra is absent; the TextUtils.isEmpty checks treat null and "" alike.
     */
    private String sessionNum = "";

    /**
     * Opens the form; initLayout reads the product back with getSerializableExtra and casts it to
     * Product.
     */
    public static void start(Context context, int type, Product mProduct
            , boolean isNewUserWelfare, String sessionNum) {
        context.startActivity(new Intent(context, SkinExchangeInfoActivity.class)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_PRODUCT, mProduct)
                .putExtra(KEY_NEW_USER, isNewUserWelfare)
                .putExtra(KEY_SESSION, sessionNum));
    }

    @Override
    protected void initLayout() {
        // The session number and the product are read before the null check, so sessionNum is set
        // even when the screen stops early.
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);

        sessionNum = getIntent().getStringExtra(KEY_SESSION);
        KLog.d("mmm+sessionNum:" + sessionNum);

        // Without a product nothing else is bound: no back listener, no views, no ad; the activity
        // stays open showing only the toast.
        if (mProduct == null) {
            ToastUtil.show("发送未知异常，请重新尝试哦~");
            return;
        }
        // Reports the fill-in statistics event only once, using an SpCached flag with the same key
        // to remember that it was sent.
        if (!SpCached.isCached("exchange_good_info_fill_in")) {
            StatisticsHelper.onEventObject(this, "exchange_good_info_fill_in");
            SpCached.saveCached("exchange_good_info_fill_in");
        }
        mType = getIntent().getIntExtra(KEY_TYPE, 1);
        isNewUserWelfare = getIntent().getBooleanExtra(KEY_NEW_USER, false);
        // For type 5 the back arrow opens a confirm dialog: onCancel closes the screen and
        // onConfirm leaves it open; every other type closes at once.
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mType == 5) {
                    DialogUtil.showExitCriticalExchangeDialog(SkinExchangeInfoActivity.this
                            , new ExitCriticalExchangeDialog.Listener() {
                                @Override
                                public void onCancel() {
                                    finish();
                                }

                                @Override
                                public void onConfirm() {

                                }
                            });
                } else {
                    finish();
                }
            }
        });
        initView(isNewUserWelfare);
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    /**
     * Sets up the price display in three cases. New-user welfare shows floor(amount × 0.6) beside
     * the struck-through full price; with amount 155 that is 93.0, which String.valueOf(double)
     * prints as "93.0". Type 1 shows the full amount alone, and any other type shows "0" beside
     * the struck-through full price.
     */
    private void initView(boolean isNewUserWelfare) {
        if (isNewUserWelfare) {
            tvAmount.setText(String.valueOf(Math.floor(mProduct.getAmount() * 0.6)));
            tvOlderPrice.setText(String.valueOf(mProduct.getAmount()));
            tvOlderPrice.setVisibility(View.VISIBLE);
            tvOlderPrice.setPaintFlags(tvOlderPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (mType == 1) {
            tvAmount.setText(String.valueOf(mProduct.getAmount()));
            tvOlderPrice.setVisibility(View.GONE);
        } else {
            tvAmount.setText("0");
            tvOlderPrice.setText(String.valueOf(mProduct.getAmount()));
            tvOlderPrice.setVisibility(View.VISIBLE);
            tvOlderPrice.setPaintFlags(tvOlderPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The listener only runs on later changes, so the same styling is applied once below for
        // the box's starting state.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvConfirm.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);
                tvConfirm.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvConfirm.setBackgroundResource(R.mipmap.ic_btn_big_406_106_gray);
                tvConfirm.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
            }
        });
        if (cbAgree.isChecked()) {
            tvConfirm.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink);
            tvConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.ic_btn_big_406_106_gray);
            tvConfirm.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        }
        // Only the hint changes here; the contact type that is sent is read from this group again
        // in checkDetail at submit time.
        rgContactType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_contact_type_weixin) {
                etContact.setHint("请输入微信号");
            } else {
                etContact.setHint("请输入QQ号");
            }
        });
        // Asynchronous; until its callback runs, myListDTO is null and the area field keeps its
        // layout default visibility.
        getGameConfig(mProduct.getTypeId());
        mTvTitleName.setText("信息确认");
        // Made before the text fields are filled so the order number shown matches the one sent
        // with every request.
        order = OrderUtils.getCode(10);
        tvOrderNum.setText(String.format("兑换订单号：%s", order));
        tvConfirm.setText("确定兑换");
        tvGoodsName.setText(mProduct.getName());
        ImageUtils.loadCornersImage(ivIcon, mProduct.getImg(), 8);
    }

    /**
     * First maps the radio groups to codes, even when the checks later fail: iOS gives platform 2
     * and anything else 1; the QQ contact button gives contactType 1 and anything else, including
     * no selection, gives 2. It then checks account, contact, area and agreement in that order,
     * shows a toast and returns false at the first failure.
     */
    private boolean checkDetail() {
        if (rgPhoneLoginType.getCheckedRadioButtonId() == R.id.rb_phone_login_type_weixin) {
            loginType = 1;
        } else if (rgPhoneLoginType.getCheckedRadioButtonId() == R.id.rb_phone_login_type_qq) {
            loginType = 2;
        }
        if (rgPhonePlatform.getCheckedRadioButtonId() == R.id.rb_phone_platform_ios) {
            platform = 2;
        } else {
            platform = 1;
        }
        if (rgContactType.getCheckedRadioButtonId() == R.id.rb_contact_type_qq) {
            contactType = 1;
        } else {
            contactType = 2;
        }
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入游戏ID/名称");
            return false;
        }
        if (TextUtils.isEmpty(etContact.getText())) {
            ToastUtil.show("请输入联系方式");
            return false;
        }
        // The area is required only once config has loaded with hasArea true; while myListDTO is
        // null this check is skipped.
        if (myListDTO != null && myListDTO.getHasArea()) {
            if (TextUtils.isEmpty(etArea.getText())) {
                ToastUtil.show("请输入游戏服务区");
                return false;
            }
        }
        if (!cbAgree.isChecked()) {
            ToastUtil.show("请先阅读并同意《兑换规则》");
            return false;
        }
        return true;
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_skin_exchange_info;
    }

    /**
     * The rule link opens H5Activity with one of two pages chosen by Constant.IS_SKIN. Confirm
     * submits only after checkDetail passes. New-user welfare always goes to
     * exchangeNewUserGoods(…, 3). Otherwise types 8 and 9 use exchangeSnapGoods(product), and type
     * 1 with a non-empty session uses exchangeSnapGoods(product, 4). Everything else uses
     * exchangeGoods; for example, type 1 with sessionNum "" ends there.
     */
    @OnClick({R.id.tv_exchange_info_confirm, R.id.tv_exchange_rule})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange_rule:
                String url;
                if (Constant.IS_SKIN) {
                    url = "http://www.app.example/static/html/ranking_rule_jb_game.html";
                } else {
                    url = "http://www.app.example/static/html/ranking_rule_jb_phone.html";
                }
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, url));
                return;
            case R.id.tv_exchange_info_confirm:
                if (checkDetail()) {
                    if (!isNewUserWelfare) {
                        if (mType == 8 || mType == 9) {
                            exchangeSnapGoods(mProduct);
                        } else if (mType == 1 && !TextUtils.isEmpty(sessionNum)) {
                            exchangeSnapGoods(mProduct, 4);
                        } else {
                            exchangeGoods(mProduct);
                        }
                    } else
                        exchangeNewUserGoods(mProduct, 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plain exchange request. Note that remark comes before contactType here, while the snap
     * requests pass contactType first.
     */
    private void exchangeGoods(Product product) {
        if (myListDTO == null) {
            ToastUtil.show("游戏类型配置信息获取失败，请重试");
            return;
        }
        ExchangeModel.getInstance().exchangeSkin(this, product.getPid(), myListDTO.getId()
                , loginType, platform, etArea.getText()
                        .toString(), etAccount.getText().toString(),
                etContact.getText().toString(), etRemark.getText().toString(), contactType,
                order, mType, new CommonCallBackErrorMsg<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean result) {
                        if (result != null) {
                            // The returned integral replaces the stored score before the app-wide
                            // score refresh and the welfare-status event.
                            SpScore.saveScore(result.getIntegral());
                            MyApplication.updateScore();
                            EventBusHelper.post(new WelfareStatusEvent());
                            // The type-specific changes run only when the product name is
                            // non-empty: type 3 marks the 7-day sign-in reward, 4 clears clock-in
                            // data, 6 records the prize for this session, and 7 calls
                            // UserInfo.clearOneLone.
                            if (product != null) {
                                if (!TextUtils.isEmpty(product.getName())) {
                                    if (mType == 3) {
                                        SignInManager.getInstance().setStatusReceive7Days(2);
                                    } else if (mType == 4) {
                                        SpClockIn.clear();
                                    } else if (mType == 6) {
                                        SpRanking.setPrize(sessionNum);
                                    } else if (mType == 7) {
                                        UserInfo.clearOneLone();
                                    }
                                }
                            }
                            // Closes this screen, so the first-success statistics below run while
                            // the activity is finishing.
                            showRankingDialog(product.getName(), product.getPid(), result.getId());
                            if (!SpCached.isCached("exchange_good_success")) {
                                StatisticsHelper.onEventObject(SkinExchangeInfoActivity.this, "exchange_good_success");
                                SpCached.saveCached("exchange_good_success");
                            }
                        } else {
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Only an exact match of this server message opens the one-per-kind
                        // dialog, whose button closes the screen; any other message is shown as a
                        // toast as it is.
                        if (TextUtils.equals("已存在该记录", msg)) {
                            DialogUtil.showFreeDialog(SkinExchangeInfoActivity.this, "同类产品仅可兑换"
                                    + "一件", "确定", dialog -> finish());
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    /**
     * Request for types 8 and 9, which also sends the session number. Long.parseLong throws
     * NumberFormatException before any request if sessionNum is null, empty or not a decimal long.
     */
    private void exchangeSnapGoods(Product product) {
        if (myListDTO == null) {
            ToastUtil.show("游戏类型配置信息获取失败，请重试");
            return;
        }
        ExchangeModel.getInstance().exchangeSnapSkin(this, product.getPid(), myListDTO.getId()
                , loginType, platform, etArea.getText().toString()
                , etAccount.getText().toString(), etContact.getText().toString(), contactType
                , etRemark.getText().toString(), order, mType, Long.parseLong(sessionNum)
                , new CommonCallBackErrorMsg<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean result) {
                        if (result != null) {
                            SpScore.saveScore(result.getIntegral());
                            MyApplication.updateScore();
                            EventBusHelper.post(new WelfareStatusEvent());
                            if (product != null) {
                                if (!TextUtils.isEmpty(product.getName())) {
                                    // Unlike exchangeGoods, this logs a per-product event on every
                                    // success and applies the type-specific changes whatever the
                                    // product name is.
                                    StatisticsHelper.onEvent(SkinExchangeInfoActivity.this, "exchange_goods", product.getName());
                                }
                            }

                            if (mType == 3) {
                                SignInManager.getInstance()
                                        .setStatusReceive7Days(2);
                            } else if (mType == 4) {
                                SpClockIn.clear();
                            } else if (mType == 6) {
                                SpRanking.setPrize(sessionNum);
                            } else if (mType == 7) {
                                UserInfo.clearOneLone();
                            }
                            showRankingDialog(product.getName(), product.getPid(), result.getId());
                        } else {
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (TextUtils.equals("已存在该记录", msg)) {
                            DialogUtil.showFreeDialog(SkinExchangeInfoActivity.this, "同类产品仅可兑换"
                                    + "一件", "确定", dialog -> finish());
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    /**
     * Session-based request; onClick reaches it only for type 1 with a non-empty sessionNum and
     * passes type 4. The success and error handling matches exchangeSnapGoods(product).
     */
    private void exchangeSnapGoods(Product product, int type) {
        if (myListDTO == null) {
            ToastUtil.show("游戏类型配置信息获取失败，请重试");
            return;
        }
        ExchangeModel.getInstance().exchangeSkinFromCode(this, product.getPid(), myListDTO.getId()
                , loginType, platform, etArea.getText().toString()
                , etAccount.getText().toString(), etContact.getText().toString(), contactType
                , etRemark.getText().toString(), order, mType, Long.parseLong(sessionNum)
                , type
                , new CommonCallBackErrorMsg<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean result) {
                        if (result != null) {
                            SpScore.saveScore(result.getIntegral());
                            MyApplication.updateScore();
                            EventBusHelper.post(new WelfareStatusEvent());
                            if (product != null) {
                                if (!TextUtils.isEmpty(product.getName())) {
                                    StatisticsHelper.onEvent(SkinExchangeInfoActivity.this, "exchange_goods", product.getName());
                                }
                            }

                            if (mType == 3) {
                                SignInManager.getInstance()
                                        .setStatusReceive7Days(2);
                            } else if (mType == 4) {
                                SpClockIn.clear();
                            } else if (mType == 6) {
                                SpRanking.setPrize(sessionNum);
                            } else if (mType == 7) {
                                UserInfo.clearOneLone();
                            }
                            showRankingDialog(product.getName(), product.getPid(), result.getId());
                        } else {
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (TextUtils.equals("已存在该记录", msg)) {
                            DialogUtil.showFreeDialog(SkinExchangeInfoActivity.this, "同类产品仅可兑换"
                                    + "一件", "确定", dialog -> finish());
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    /**
     * New-user welfare request. It sends no contact text and no remark, only the account, area,
     * codes, order and type.
     */
    private void exchangeNewUserGoods(Product product, int welfareType) {
        if (myListDTO == null) {
            ToastUtil.show("游戏类型配置信息获取失败，请重试");
            return;
        }
        ExchangeModel.getInstance().exchangeNewUserWelfare(this, product.getPid()
                , welfareType, myListDTO.getId(), loginType, platform, etArea.getText()
                        .toString(), etAccount.getText().toString(),
                contactType, order, mType, new CommonCallBack<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean result) {
                        if (result != null) {
                            SpScore.saveScore(result.getIntegral());
                            MyApplication.updateScore();
                            EventBusHelper.post(new WelfareStatusEvent());
                            if (product != null) {
                                if (!TextUtils.isEmpty(product.getName())) {
                                    // NewUserWelfareEvent is posted only for a named product;
                                    // WelfareStatusEvent above is posted for every non-null
                                    // result.
                                    EventBusHelper.post(new NewUserWelfareEvent());
                                }
                            }

                            // Only types 3 and 4 get local changes on this path; types 6 and 7 are
                            // not handled.
                            if (mType == 3) {
                                SignInManager.getInstance()
                                        .setStatusReceive7Days(2);
                            } else if (mType == 4) {
                                SpClockIn.clear();
                            }

                            showRankingDialog(product.getName(), product.getPid(), result.getId());
                            // These reports run after showRankingDialog has called finish();
                            // finish only schedules closing, so the calls still run with this
                            // activity as context.
                            TtEventReportHelper.apiReport(SkinExchangeInfoActivity.this, TtEventEnum.ExchangeProduct);
                            TtEventReportHelper.apiReport(SkinExchangeInfoActivity.this, TtEventEnum.ExchangeProduct2);
                            TtEventReportHelper.apiReport(SkinExchangeInfoActivity.this, TtEventEnum.ExchangeProduct3);
                        } else {
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }

                    // Failures get no feedback on this path and the screen stays open.
                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * A gameId of -1 skips the fetch, so myListDTO stays null and every exchange path stops with
     * its config toast. Type 9 uses the card endpoint and all other types the general one; both
     * callbacks handle the result the same way, always through the first list entry.
     */
    private void getGameConfig(int gameId) {
        if (gameId == -1) return;
        if (mType == 9) {
            ExchangeModel.getInstance().getGameConfigForCard(this, gameId, new CommonCallBack<GameConfigBean>() {
                @Override
                public void onCallBack(GameConfigBean result) {
                    if (result != null) {
                        tvExchangeInfoGame.setText(result.getList().get(0).getName());
                        // Hiding the area inputs goes with checkDetail no longer requiring them,
                        // since both depend on the same getHasArea value.
                        if (!result.getList().get(0).getHasArea()) {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.GONE);
                            etArea.setVisibility(View.GONE);
                        } else {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.VISIBLE);
                            etArea.setVisibility(View.VISIBLE);
                        }
                        if (!result.getList().get(0).getHasQqWechat()) {
                            rlInfoPhonePlatform.setVisibility(View.GONE);
                        } else {
                            rlInfoPhonePlatform.setVisibility(View.VISIBLE);
                        }
                        // Assigned last, so the submit paths are unblocked only after the views
                        // match this config.
                        myListDTO = result.getList().get(0);
                    } else {
                        ToastUtil.show("游戏类型配置信息获取失败");
                    }
                }

                @Override
                public void onError() {
                }
            });
        } else {
            ExchangeModel.getInstance().getGameConfig(this, gameId, new CommonCallBack<GameConfigBean>() {
                @Override
                public void onCallBack(GameConfigBean result) {
                    if (result != null) {
                        tvExchangeInfoGame.setText(result.getList().get(0).getName());
                        if (!result.getList().get(0).getHasArea()) {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.GONE);
                            etArea.setVisibility(View.GONE);
                        } else {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.VISIBLE);
                            etArea.setVisibility(View.VISIBLE);
                        }
                        if (!result.getList().get(0).getHasQqWechat()) {
                            rlInfoPhonePlatform.setVisibility(View.GONE);
                        } else {
                            rlInfoPhonePlatform.setVisibility(View.VISIBLE);
                        }
                        myListDTO = result.getList().get(0);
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
     * Shows the success toast and posts ExchangeEvent, then opens RankingActivity with the
     * exchange id and product id. Finishing afterwards means back does not return to the submitted
     * form.
     */
    private void showRankingDialog(String awardName
            , int productId, int exchangeId) {
        ToastUtil.show("兑换成功");
        EventBusHelper.post(new ExchangeEvent());
        RankingActivity.start(this, exchangeId, productId);
        finish();

    }

    /**
     * On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused EditText, and
     * the event is still dispatched as usual. Other actions go to the window first and fall back
     * to onTouchEvent, the same order the default dispatch uses.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                if (isShouldHideInput(v, event)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // Only the keyboard is hidden; the EditText keeps focus, so the next touch
                        // outside it hides the keyboard again.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }

                // The down event is still delivered, so a tap on a button both hides the keyboard
                // and triggers the button.
                return super.dispatchTouchEvent(event);
            default:
                if (getWindow().superDispatchTouchEvent(event)) {
                    return true;
                }
                return onTouchEvent(event);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-screen box. For example, with left 40, top 300, width 200 and height 50, the box is
     * 40–240 by 300–350. A touch at (100, 320) gives false, and (100, 350) gives true, because the
     * strict comparisons count the edge as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

}
