package com.pritania.core.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.LoginBean;
import com.pritania.event.LoginStatusEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.login.ThreePlatformAuthListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import okhttp3.Call;

/**
 * Sign-in with WeChat or QQ. The platform authorization gives the account entity, which is sent
 * to app/appLogin; a successful reply is stored like the tourist login of the start screens, then
 * LoginStatusEvent(true) is posted, the caller's listener runs and the screen closes.
 */
public class LoginActivity extends BaseActivity {

    /**
     * The action of the caller that opened this screen. Only one login screen is open at a time,
     * so the latest start() wins.
     */
    private static SimpleListener sLoginListener;

    private UmThreePlatformAuthManager mAuthManager;
    private LoadingDialog mLoadingDialog;

    /**
     * listener runs after a successful login, before this screen finishes.
     */
    public static void start(Context context, SimpleListener listener) {
        sLoginListener = listener;
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initLayout() {
        initToolBar("登录", "", null);
        mAuthManager = new UmThreePlatformAuthManager(this);
        mLoadingDialog = new LoadingDialog(this);
    }

    @OnClick({R.id.tv_login_wechat, R.id.tv_login_qq})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_login_wechat:
                thirdLogin(LoginPlatform.Wechat);
                break;
            case R.id.tv_login_qq:
                thirdLogin(LoginPlatform.QQ);
                break;
            default:
                break;
        }
    }

    private void thirdLogin(LoginPlatform platform) {
        mAuthManager.login(platform, new ThreePlatformAuthListener() {
            @Override
            public void onAuthComplete(ThreePlatformUserInfoEntity platformUserInfoEntity) {
                // A null entity carries no account to log in with.
                if (platformUserInfoEntity == null) {
                    ToastUtil.show("授权失败");
                    return;
                }
                login(platformUserInfoEntity);
            }

            @Override
            public void onAuthError() {
            }

            @Override
            public void onAuthCancel() {
            }

            @Override
            public void onNoInstall() {
            }
        });
    }

    private void login(ThreePlatformUserInfoEntity entity) {
        mLoadingDialog.show();
        MyHttpUtil.post("app/appLogin", LoginUtil.INSTANCE.getLoginParameter(entity, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingDialog.cancel();
                        ToastUtil.show("登录失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Result<LoginBean> result, int id) {
                        mLoadingDialog.cancel();
                        if (result == null || result.getResultCode() != 1 || result.getResultBody() == null) {
                            ToastUtil.show(result != null ? result.getResultMsg() : "登录失败，请稍后再试");
                            return;
                        }
                        LoginBean bean = result.getResultBody();
                        // The icon and the platform come from the authorized entity, not from the
                        // reply.
                        SpUser.saveUserInfo(new UserInfoEntity(bean.getUserId(), bean.getUid(), bean.getRegTime(),
                                bean.getName(), bean.getTelephone(), entity.getIconUrl(), entity.getLoginPlatform()));
                        SpToken.saveToken(bean.getToken());
                        SpScore.saveScore(bean.getIntegral());
                        MyApplication.updateScore();
                        SpActive.saveActive(bean.getActivity());
                        MyApplication.updateActive();
                        EventBusHelper.post(new LoginStatusEvent(true));
                        SimpleListener listener = sLoginListener;
                        sLoginListener = null;
                        if (listener != null) {
                            listener.onListen();
                        }
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform SDK finishes the authorization from the result of its own screen.
        mAuthManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAuthManager.release();
    }
}
