/*
 * Runs the settings screen: it fills the app name, version and logo, then decides which rows to
 * show from login state, build flags, the distribution channel and an app-store check. Every bound
 * tap goes through onViewClicked, which opens web pages, dialogs or other screens. Deleting the
 * account takes two confirmation dialogs, then a token request, then wiping local caches and
 * WeChat/QQ authorization before the app exits. Logout either clears the stored user here or, when
 * OPEN_NORMAL_LOGOUT is set, signs in as a new tourist and closes the screen. The view fields are
 * assigned by SettingActivity_ViewBinding.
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

/**
 * Describe: 设置页面
 */
public class SettingActivity extends BaseActivity {

    /**
     * The view fields below are set by SettingActivity_ViewBinding from these ids and are null
     * again after it unbinds, so they must only be touched while the layout is bound.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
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
    @BindView(R.id.tv_log_off)
    TextView mTvLogOff;
    /**
     * Set only by deleteAccount; both of its request callbacks cancel it when it is non-null.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initLayout() {
        initToolbar();
        mTvAppName.setText(MetaDataPlug.getAppName(this));
        mTvVersion.setText(AppUtils.getVersionName(this));
        mIvAppLogo.setImageResource(ConfigManager.getInstance().getLOGO_RES_ID());

        //先判断是否登录
        if (SpUser.checkLogin()) {
            mTvSwitchLogin.setVisibility(View.VISIBLE);
        } else {
            mTvSwitchLogin.setVisibility(View.GONE);
        }
        //分享关闭时不显示切换登录
        if (!Constant.OPEN_SHARE) {
            mTvSwitchLogin.setVisibility(View.GONE);
        }

        // With OPEN_NORMAL_LOGOUT on, logging out turns the account into a tourist login, so a
        // tourist sees no logout row; any logged-out state hides it as well.
        if (SpUser.checkLogin()) {
            if (Constant.OPEN_NORMAL_LOGOUT
                    && SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Tourist) {
                mTvLogout.setVisibility(View.GONE);
            } else {
                mTvLogout.setVisibility(View.VISIBLE);
            }
        } else {
            mTvLogout.setVisibility(View.GONE);
        }
        // setChecked runs before the listener is attached, so showing the stored value does not
        // write it back; only later toggles call SpNotice.saveNotice.
        mSwitchNotice.setChecked(SpNotice.isNotice());
        mSwitchNotice.setOnCheckedChangeListener((button, isChecked) -> SpNotice.saveNotice(isChecked));
        //仅QQ、vivo渠道显示通知开关
        if (TextUtils.equals("qq", ChannelPlug.getChannel(this)) ||
                TextUtils.equals("vivo", ChannelPlug.getChannel(this))) {
            mLlNotice.setVisibility(View.VISIBLE);
        } else {
            mLlNotice.setVisibility(View.GONE);
        }

        //注销账号
        if (SpUser.checkLogin() && AppStoreHelper.isAppStore(this)) {
            mTvLogOff.setVisibility(View.VISIBLE);
        } else {
            mTvLogOff.setVisibility(View.GONE);
        }


        if (AdConfig.OPEN_AD && !AppStoreHelper.isAppStore(this)) {
            //信息流广告
            InfoFlowAdHelper.initAd(this, 3, mFlAd);

            //插页广告
            AdManage.getInstance().showInsertAd(this, 7, null);
        }
    }

    private void initToolbar() {
        // The back arrow uses OnFastClickListener, so it goes through onViewClick rather than a
        // plain click callback.
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        mTvTitleName.setText("设置");
    }

    /**
     * Counts logo taps for the life of this activity and is never saved, so reopening the screen
     * starts again at 0.
     */
    private int clickNum = 0;

    @OnClick({R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_welfare_rule, R.id.tv_logout,
            R.id.tv_switch_login, R.id.tv_invite_code, R.id.tv_log_off, R.id.tv_welfare_address,
            R.id.iv_app_logo})
    public void onViewClicked(View view) {
        // A tap that FastClickUtil reports as too fast for this view id is dropped before the
        // switch, which also keeps it from counting as a logo tap.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_switch_login:
                showLoginDialog();
                break;
            case R.id.iv_app_logo:
                //连续点击10次显示渠道信息
                clickNum++;
                // Taps 1 to 9 only raise the count, tap 10 shows "channel subchannel" and resets
                // to 0, so tap 20 shows it again.
                if (clickNum == 10) {
                    clickNum = 0;
                    ToastUtil.show(ChannelPlug.getChannel(this) + " "
                            + ChannelHelper.getSubChannel(this));
                }
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, "http://www.sample-host.example/static/html/mzsm.html"));
                break;
            case R.id.tv_privacy_policy:
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
                break;
            case R.id.tv_welfare_rule:
                // Constant.IS_SKIN chooses which of the two rule pages is loaded; the empty
                // initial value is always replaced.
                String url = "";
                if (!Constant.IS_SKIN) {
                    url = "http://www.sample-host.example/static/html/product_rule_jb_phone.html";
                } else {
                    url = "http://www.sample-host.example/static/html/product_rule_jb_game.html";
                }
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, url));
                break;
            case R.id.tv_logout:
                showLogoutDialog();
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
        }
    }

    //注销账号
    private void showLogOffDialog() {
        // Two dialogs must both be confirmed before deleteAccount runs; neither negative button
        // has a handler, so choosing it at either step just closes that dialog and nothing is
        // sent.
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content("您确定不要这个账号了吗？\n,,Ծ‸Ծ,,")
                .positiveText("确定")
                .positiveColor(ContextCompat.getColor(this, R.color.gray_888888))
                .negativeColor(ContextCompat.getColor(this, R.color.primary_pink))
                .negativeText("我在想想")
                .onPositive((dialog1, action) -> new MaterialDialog.Builder(this)
                        .title(R.string.tip)
                        .content("注销账号之后，您的信息都将被清空，" + MetaDataPlug.getAppName(this) +
                                "不会再保存关于您的一切信息。您下次再打开" +
                                MetaDataPlug.getAppName(this) + "APP的时候将是一个全新的账" +
                                "号，请确认无误之后在注销账号")
                        .positiveText("确认注销")
                        .positiveColor(ContextCompat.getColor(this, R.color.gray_888888))
                        .negativeColor(ContextCompat.getColor(this, R.color.primary_pink))
                        .negativeText("我在想想")
                        .onPositive((dialog3, action1) -> deleteAccount())
                        .show())
                .show();
    }

    private void deleteAccount() {
        // Posts to app/logoutUser with the token and an empty body. Only a non-null result with
        // code 1 counts as success; any other code, a null result or a transport error shows the
        // failure toast and leaves every local cache as it was.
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
                    public void onResponse(Result<LoginBean> result, int id) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }
                        if (result == null || result.getResultCode() != 1) {
                            ToastUtil.show("账号注销失败，请稍后再试~");
                            return;
                        }
                        logOffApp();
                    }
                });
    }

    private void logOffApp() {
        //清空数据
        SpToken.clear();
        SpUser.clear();
        SpClockIn.clear();
        MmkvHelper.getMmkv().clearAll();
        SpExchangeCode.clear();
        SpLuckyWheelTimes.clear();
        SpScore.clear();
        SpNotice.clear();
        SpPermission.clear();
        SpCardCollectTimes.clear();

        //清空授权登录
        UmThreePlatformAuthManager authManager = new
                UmThreePlatformAuthManager(this);
        authManager.deleteWechatOauth(this);
        authManager.deleteQQOauth(this);
        MyApplication.exitApp();
    }

    private void getInviteInfo() {
        // A null bean means the status could not be read and only a toast is shown. A true status
        // opens the info dialog read-only, with no code and no listener. A false status opens the
        // dialog for entering a code.
        InviteModel.getInstance().getInvitedInfo(new CommonCallBackErrorMsg<InvitedUserBean>() {
            @Override
            public void onCallBack(InvitedUserBean bean) {
                if (bean == null) {
                    com.lanrotro.toast.ToastUtil.show("邀请状态获取失败，请稍后重试");
                    return;
                }
                if (bean.isStatus()) {
                    //已经填写了邀请码
                    DialogUtil.showInviteInfoDialog(SettingActivity.this, bean.isStatus(),
                            false, "", bean.getName(), bean.getImg(), null);
                } else {
                    showInviteDialog();
                }
            }

            @Override
            public void onError(String msg) {
                com.lanrotro.toast.ToastUtil.show(msg);
            }
        });
    }

    private void showInviteDialog() {
        // A null user from the input dialog does nothing more. Otherwise the info dialog shows the
        // entered code, and its back action reopens this input dialog, so the user can go back and
        // forth between the two as often as they like.
        DialogUtil.showInviteDialog(this, new InviteDialog.Listener() {
            @Override
            public void onConfirm(InvitedUserBean user, String inviteCode) {
                if (user != null) {
                    DialogUtil.showInviteInfoDialog(SettingActivity.this, false, true,
                            inviteCode, user.getName(), user.getImg(), new InviteInfoDialog.Listener() {
                                @Override
                                public void onConfirm() {
                                }

                                @Override
                                public void onBack() {
                                    showInviteDialog();
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmThreePlatformAuthManager authManager = new UmThreePlatformAuthManager(this);
        authManager.onActivityResult(requestCode, resultCode, data);
    }

    private void showLoginDialog() {
        // The callback passed to LoginActivity finishes this screen, so after switching accounts
        // the user does not land back on stale settings.
        LoginActivity.start(this, this::finish);
    }

    private void showLogoutDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(R.string.exit_login)
                .positiveText(R.string.choose_confirm_label)
                .positiveColor(ContextCompat.getColor(this, R.color.gray_888888))
                .negativeColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .negativeText(R.string.choose_cancel_label)
                .onPositive(((dialog, action) -> {
                    // The tourist identity is built from the device id, a freshly generated uid
                    // and a fixed avatar URL, and is then sent through login. Without the flag,
                    // only the stored user is cleared, the logout row is hidden and the screen
                    // stays open.
                    if (Constant.OPEN_NORMAL_LOGOUT) {
                        //退出登录自动转换为游客登录
                        ThreePlatformUserInfoEntity userInfo = new ThreePlatformUserInfoEntity(
                                DeviceUtils.getDeviceId(this), CommonUtil.genUid(),
                                "http://www.sample-host.example/static/head/head_qp4.png", LoginPlatform.Tourist);
                        login(userInfo);
                    } else {
                        SpUser.clear();
                        mTvLogout.setVisibility(View.GONE);
                    }
                }))
                .show();
    }

    private void login(ThreePlatformUserInfoEntity userInfo) {
        // Sent with MyHttpUtil.post, without a token, because it creates a new session. The saved
        // user takes its avatar and platform from the request entity and the rest from the
        // response body.
        MyHttpUtil.post("app/appLogin", LoginUtil.INSTANCE.getLoginParameter(userInfo, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onResponse(Result<LoginBean> result, int id) {
                        // A failed or empty response, like onError, does nothing: the dialog has
                        // already closed, the screen stays and the previous user data is kept.
                        if (result == null || result.getResultCode() != 1
                                || result.getResultBody() == null) {
                            return;
                        }
                        //保存用户数据
                        SpUser.saveUserInfo(new UserInfoEntity(
                                result.getResultBody().getUserId(),
                                result.getResultBody().getUid(),
                                result.getResultBody().getRegTime(),
                                result.getResultBody().getName(),
                                result.getResultBody().getTelephone(),
                                userInfo.getIconUrl(),
                                userInfo.getLoginPlatform()
                        ));
                        SpToken.saveToken(result.getResultBody().getToken());
                        SpScore.saveScore(result.getResultBody().getIntegral());
                        SpActive.saveActive(result.getResultBody().getActivity());
                        //更新用户积分和活跃度
                        MyApplication.updateScore();
                        MyApplication.updateActive();
                        // The old account's third-party authorizations are removed only after the
                        // tourist session is stored; then the screen closes.
                        logout();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    private void logout() {
        UmThreePlatformAuthManager authManager = new UmThreePlatformAuthManager(this);
        authManager.deleteWechatOauth(this);
        authManager.deleteQQOauth(this);
        finish();
    }

}
