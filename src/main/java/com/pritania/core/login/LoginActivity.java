/*
 * The two buttons lead into thirdLogin with the matching platform, whose auth callback hands the
 * account entity to login. login shows a loading dialog while LoginUtil sends the entity and
 * closes it on either reply. The auth manager needs the activity's results forwarded to it and is
 * released when the screen is destroyed.
 */
package com.pritania.core.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.LoginBean;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.login.ThreePlatformAuthListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.enums.LoginPlatform;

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

    /**
     * Created in initLayout, so onActivityResult and onDestroy rely on it being set.
     */
    private UmThreePlatformAuthManager mAuthManager;
    private LoadingDialog mLoadingDialog;

    /**
     * listener runs after a successful login, before this screen finishes.
     */
    public static void start(Context context, SimpleListener listener) {
        // The listener is stored before the screen starts, so it is ready whenever the login reply
        // arrives.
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

            // Auth error, cancel and a missing app all end silently, with no toast and the screen
            // left open.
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
        // The dialog stays up from the send until either callback, and both cancel it.
        mLoadingDialog.show();
        LoginUtil.INSTANCE.login(entity, new CommonCallBack<LoginBean>() {
            @Override
            public void onCallBack(LoginBean bean) {
                mLoadingDialog.cancel();
                // Reading and clearing the static first makes the listener run at most once, even
                // if another login reply follows.
                SimpleListener listener = sLoginListener;
                sLoginListener = null;
                if (listener != null) {
                    listener.onListen();
                }
                finish();
            }

            @Override
            public void onError() {
                // On failure only the dialog closes; the screen and the stored listener remain for
                // another try.
                mLoadingDialog.cancel();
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
        // Release pairs with the manager made in initLayout, so each screen frees its own.
        mAuthManager.release();
    }
}
