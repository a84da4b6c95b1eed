/*
 * Settings screen that shows the app's name, version and logo, sets which account rows are visible
 * from the login state and build flags, and sends taps on its rows through one click handler. That
 * handler opens web pages, the address screen, the invite flow, login switching, logout and
 * account deletion. Account deletion runs through two confirmation dialogs and a server call, then
 * wipes local caches and exits the app. Logout either logs in again as a fresh tourist account or
 * just clears the stored user. Results that come back to this activity are forwarded to the
 * third-party auth manager in onActivityResult.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.card.SpCardCollectTimes;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.exchange_code.SpExchangeCode;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.notice.SpNotice;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.token.SpToken;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.login.LoginUtil;
import com.pritania.core.vest.SpVest;
import com.pritania.core.vest.cache.WelfareHouseManager;
import com.pritania.dialog.InviteDialog;
import com.pritania.dialog.InviteInfoDialog;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.InvitedUserBean;
import com.pritania.entity.LoginBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.InviteModel;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.plugs.channel.ChannelPlug;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.util.AppUtils;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.MmkvHelper;

import java.util.HashMap;

import okhttp3.Call;

public class SettingVestActivity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_switch_login)
    TextView mTvSwitchLogin;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @BindView(R.id.iv_app_logo)
    ImageView mIvAppLogo;
    @BindView(R.id.switch_notice)
    Switch mSwitchNotice;
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    /**
     * Counts taps on the logo; it is reset to zero on reaching ten, so the channel toast appears
     * on every tenth tap.
     */
    private int clickNum = 0;
    @BindView(R.id.tv_log_off)
    TextView mTvLogOff;
    /**
     * Assigned only inside deleteAccount and cancelled in both of that request's callbacks.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_vest;
    }

    @Override
    protected void initLayout() {
        initToolbar();
        mTvAppName.setText(MetaDataPlug.getAppName(this));
        mTvVersion.setText(AppUtils.getVersionName(this));
        mIvAppLogo.setImageResource(ConfigManager.getInstance().getLOGO_RES_ID());

        // The switch-login row shows only for a logged-in user, and the check below hides it again
        // when sharing is off, so both conditions must hold.
        if (SpUser.checkLogin()) {
            mTvSwitchLogin.setVisibility(View.VISIBLE);
        } else {
            mTvSwitchLogin.setVisibility(View.GONE);
        }

        if (!Constant.OPEN_SHARE) {
            mTvSwitchLogin.setVisibility(View.GONE);
        }

        // Logout is hidden when nobody is logged in, and also for a tourist account when normal
        // logout is on, because in that mode logout itself logs in as a new tourist (see
        // showLogoutDialog).
        if (SpUser.checkLogin()) {
            if (Constant.OPEN_NORMAL_LOGOUT && SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Tourist) {
                mTvLogout.setVisibility(View.GONE);
            } else {
                mTvLogout.setVisibility(View.VISIBLE);
            }
        } else {
            mTvLogout.setVisibility(View.GONE);
        }

        mSwitchNotice.setChecked(SpNotice.isNotice());
        // The checked state is read before the listener is attached, so setting it does not
        // trigger a save; after that every change is written straight to the stored notice flag.
        mSwitchNotice.setOnCheckedChangeListener((buttonView, isChecked) -> SpNotice.saveNotice(isChecked));

        // The notice row is shown only for the two channel names compared here; the channel is
        // read once per comparison.
        if (TextUtils.equals("qq", ChannelPlug.getChannel(this))
                || TextUtils.equals("vivo", ChannelPlug.getChannel(this))) {
            mLlNotice.setVisibility(View.VISIBLE);
        } else {
            mLlNotice.setVisibility(View.GONE);
        }

        // Account deletion is offered only to logged-in users on builds that AppStoreHelper
        // reports as app-store ones.
        if (SpUser.checkLogin() && AppStoreHelper.isAppStore(this)) {
            mTvLogOff.setVisibility(View.VISIBLE);
        } else {
            mTvLogOff.setVisibility(View.GONE);
        }

        // Ads load only when ads are enabled and the build is not an app-store one, so the
        // deletion row and the ads are never both active at the same time.
        if (AdConfig.OPEN_AD && !AppStoreHelper.isAppStore(this)) {
            InfoFlowAdHelper.initAd(this, 3, mFlAd);
            AdManage.getInstance().showInsertAd(this, 7, null);
        }
    }

    /**
     * The back arrow finishes the activity through a fast-click-guarded listener, and the title
     * text is set here in code.
     */
    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        mTvTitleName.setText("设置");
    }

    @OnClick({R.id.iv_app_logo, R.id.tv_invite_code, R.id.tv_log_off, R.id.tv_logout, R.id.tv_privacy_policy,
            R.id.tv_switch_login, R.id.tv_user_agreement, R.id.tv_welfare_rule, R.id.tv_welfare_address})
    public void onViewClicked(View view) {
        // Taps that FastClickUtil reports as too quick for this view id are dropped before any
        // branch runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_switch_login:
                showLoginDialog();
                break;
            case R.id.iv_app_logo:
                // Ten taps on the logo show the channel and sub-channel
                clickNum++;
                // Example: taps 1 to 9 only raise the count; tap 10 shows the toast and resets it,
                // so tap 20 shows it again.
                if (clickNum == 10) {
                    clickNum = 0;
                    ToastUtil.show(ChannelPlug.getChannel(this) + ' '
                            + ChannelHelper.getSubChannel(this));
                }
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.tv_privacy_policy:
                // The privacy page address comes from ConfigManager, while the agreement and rules
                // pages use fixed addresses; all open in H5Activity under KEY_URL.
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, "http://www.app-host.example/static/html/mzsm.html"));
                break;
            case R.id.tv_welfare_rule:
                // Which rules page opens depends on Constant.IS_SKIN; the empty starting value is
                // replaced in both branches.
                String rule = "";
                if (!Constant.IS_SKIN) {
                    rule = "http://www.app-host.example/static/html/product_rule_jb_phone.html";
                } else {
                    rule = "http://www.app-host.example/static/html/product_rule_jb_game.html";
                }
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, rule));
                break;
            case R.id.tv_invite_code:
                getInviteInfo();
                break;
            case R.id.tv_welfare_address:
                toLinkPageNormal(MyAddressActivity.class);
                break;
            case R.id.tv_log_off:
                showLogOffDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Two confirmations in a row: the first dialog's positive button builds and shows the second,
     * and only the second's positive button calls deleteAccount; a negative button on either one
     * goes no further.
     */
    private void showLogOffDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content("您确定不需要这个账号了吗？\n")
                .positiveText("确定")
                .positiveColor(ContextCompat.getColor(this, R.color.gray_888888))
                .negativeColor(ContextCompat.getColor(this, R.color.primary_pink))
                .negativeText("我在想想")
                .onPositive((dialog, which) -> new MaterialDialog.Builder(this)
                        .title(R.string.tip)
                        .content("注销账号之后，您的信息都将被清空，" + MetaDataPlug.getAppName(this)
                                + "不会再保存关于您的一切信息。您下次再打开" + MetaDataPlug.getAppName(this)
                                + "APP的时候将是一个全新的账号，请确认无误之后在注销账号")
                        .positiveText("确认注销")
                        .positiveColor(ContextCompat.getColor(this, R.color.gray_888888))
                        .negativeColor(ContextCompat.getColor(this, R.color.primary_pink))
                        .negativeText("我在想想")
                        .onPositive((dialog1, which1) -> deleteAccount())
                        .show())
                .show();
    }

    /**
     * Posts the user-logout request with the stored token and an empty parameter map. A network
     * error, a null response or a result code other than 1 shows a failure toast and leaves all
     * local data in place; only code 1 goes on to logOffApp.
     */
    private void deleteAccount() {
        mLoadingDialog = new LoadingDialog(this);
        MyHttpUtil.postWithToken("app/logoutUser", new HashMap<>())
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }
                        ToastUtil.show("账号注销失败，请稍后再试~");
                    }

                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }
                        if (response == null || response.getResultCode() != 1) {
                            ToastUtil.show("账号注销失败，请稍后再试~");
                            return;
                        }
                        logOffApp();
                    }
                });
    }

    /**
     * Clears the token, user, check-in, exchange-code, lucky-wheel, score, notice, permission and
     * card caches plus the whole default MMKV store, then removes WeChat and QQ authorisation and
     * exits the app.
     */
    private void logOffApp() {
        SpToken.clear();
        SpUser.clear();
        SpClockIn.clear();
        MmkvHelper.getMmkv().clearAll();
        SpExchangeCode.clear();
        SpLuckyWheelTimes.clear();
        SpScore.clear();
        SpNotice.clear();
        // The vest and welfare-house caches are cleared only when ads are turned off.
        if (!AdConfig.OPEN_AD) {
            SpVest.clear();
            WelfareHouseManager.clear();
            SpLuckyWheelTimes.clear();
        }
        SpPermission.clear();
        SpCardCollectTimes.clear();
        UmThreePlatformAuthManager authManager = new UmThreePlatformAuthManager(this);
        authManager.deleteWechatOauth(SettingVestActivity.this);
        authManager.deleteQQOauth(SettingVestActivity.this);

        // The exit comes last so that every clear above has already run.
        MyApplication.exitApp();
    }

    /**
     * If an invite is already bound, shows the inviter's name and image read-only; otherwise opens
     * the dialog for entering a code.
     */
    private void getInviteInfo() {
        InviteModel.getInstance().getInvitedInfo(new CommonCallBackErrorMsg<InvitedUserBean>() {
            @Override
            public void onCallBack(InvitedUserBean bean) {
                if (bean != null) {
                    if (bean.isStatus()) {
                        DialogUtil.showInviteInfoDialog(SettingVestActivity.this, bean.isStatus(),
                                false, "", bean.getName(), bean.getImg(), null);
                    } else {
                        showInviteDialog();
                    }
                } else {
                    com.lanrotro.toast.ToastUtil.show("邀请状态获取失败，请稍后重试");
                    // A null bean shows a toast and requests again by calling this method; only
                    // onError ends the chain without another request.
                    getInviteInfo();
                }
            }

            @Override
            public void onError(String error) {
                com.lanrotro.toast.ToastUtil.show(error);
            }
        });
    }

    /**
     * Once a code is confirmed and a bean comes back, shows the inviter with that code in confirm
     * mode; pressing back there reopens this dialog, so the user can move between the two, while a
     * null bean opens nothing further.
     */
    private void showInviteDialog() {
        DialogUtil.showInviteDialog(this, new InviteDialog.Listener() {
            @Override
            public void onConfirm(InvitedUserBean bean, String inviteCode) {
                if (bean != null) {
                    DialogUtil.showInviteInfoDialog(SettingVestActivity.this, false,
                            true, inviteCode, bean.getName(), bean.getImg(), new InviteInfoDialog.Listener() {
                                @Override
                                public void onBack() {
                                    showInviteDialog();
                                }

                                @Override
                                public void onConfirm() {

                                }
                            });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the auth manager so a third-party sign-in started from this
        // screen can finish.
        UmThreePlatformAuthManager authManager = new UmThreePlatformAuthManager(this);
        authManager.onActivityResult(requestCode, resultCode, data);
    }

    private void showLoginDialog() {
        // The callback passed to LoginActivity.start finishes this screen once login reports back.
        LoginActivity.start(this, () -> finish());
    }

    /**
     * With normal logout on, confirming logs in a fresh tourist account built from the device id
     * and a newly generated uid, replacing the current user; otherwise it only clears the stored
     * user and hides the logout row, leaving the token and other caches as they are.
     */
    private void showLogoutDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(R.string.exit_login)
                .positiveText(R.string.choose_confirm_label)
                .positiveColor(ContextCompat.getColor(this, R.color.gray_888888))
                .negativeColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .negativeText(R.string.choose_cancel_label)
                .onPositive((dialog, which) -> {
                    if (Constant.OPEN_NORMAL_LOGOUT) {
                        ThreePlatformUserInfoEntity entity = new ThreePlatformUserInfoEntity(
                                DeviceUtils.getDeviceId(this),
                                CommonUtil.genUid(),
                                "http://www.app-host.example/static/head/head_qp4.png",
                                LoginPlatform.Tourist);
                        login(entity);
                    } else {
                        SpUser.clear();
                        mTvLogout.setVisibility(View.GONE);
                    }
                })
                .show();
    }

    /**
     * On result code 1 with a body, stores the user info (icon and platform taken from the entity,
     * not the server), token, score and activity value, pushes score and activity updates
     * app-wide, then drops third-party auth and finishes. Any other result, and onError, leaves
     * everything unchanged and the screen open.
     */
    private void login(ThreePlatformUserInfoEntity entity) {
        MyHttpUtil.post("app/appLogin", LoginUtil.INSTANCE.getLoginParameter(entity, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {

                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        if (response.getResultCode() == 1 && response.getResultBody() != null) {
                            SpUser.saveUserInfo(new UserInfoEntity(response.getResultBody().getUserId(),
                                    response.getResultBody().getUid(), response.getResultBody().getRegTime(),
                                    response.getResultBody().getName(),
                                    response.getResultBody().getTelephone(),
                                    entity.getIconUrl(), entity.getLoginPlatform()));
                            SpToken.saveToken(response.getResultBody().getToken());
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            SpActive.saveActive(response.getResultBody().getActivity());
                            MyApplication.updateScore();
                            MyApplication.updateActive();
                            logout();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Clears WeChat and QQ authorisation and closes the screen; it runs only after the tourist
     * login in login() has succeeded.
     */
    private void logout() {
        UmThreePlatformAuthManager authManager = new UmThreePlatformAuthManager(SettingVestActivity.this);
        authManager.deleteWechatOauth(SettingVestActivity.this);
        authManager.deleteQQOauth(SettingVestActivity.this);
        finish();
    }
}
