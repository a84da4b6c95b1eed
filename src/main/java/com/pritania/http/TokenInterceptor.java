/*
 * Re-logs the user in automatically whenever a logged line of HTTP traffic says the token is
 * invalid. The logging interceptor's logger sees every request and response line, including
 * bodies, and looks in each one for the invalid-token marker. When the marker is found, it picks a
 * login identity: the stored user if one is logged in, otherwise a new tourist identity. It then
 * posts an asynchronous login whose successful result replaces the cached user info, token and
 * score. The request whose body held the marker is not retried here.
 */
package com.pritania.http;

import android.text.TextUtils;

import com.pritania.MyApplication;
import com.pritania.cache.token.SpToken;
import com.pritania.core.login.LoginUtil;
import com.pritania.entity.LoginBean;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ChannelHelper;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.logging.HttpLoggingInterceptor;

public class TokenInterceptor {

    //日志拦截器，检测到token失效时重新登录
    public HttpLoggingInterceptor interceptor(){
        // Every log line passes through this lambda, so each line holding the marker starts its
        // own separate login request.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {
            try{
                if (message.contains("token失效")) {//当发现响应内容包含token失效时，代表token失效
                    // A logged-in user logs in again with the stored uid, name, icon and platform;
                    // anyone else gets a tourist identity built from the device id.
                    if (SpUser.checkLogin()){
                        login(new ThreePlatformUserInfoEntity(SpUser.getUserInfo().getUid(), SpUser.getUserInfo().getName(), SpUser.getUserInfo().getIconUrl(), SpUser.getUserInfo().getLoginPlatform()));
                    }else{
                        login(new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(MyApplication.getAppContext()), CommonUtil.genUid(), "http://www.avatars.example/static/head/head_qp4.png", LoginPlatform.Tourist));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        // BODY level is needed because response bodies only reach the logger at this level, and
        // the marker check depends on seeing them.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//打印日志的级别，body包含header和参数
        return interceptor;
    }

    private void login(ThreePlatformUserInfoEntity entity) {
        HashMap<String,String> map= LoginUtil.INSTANCE.getLoginParameter(entity, MyApplication.getAppContext());
        // childChannel is added only when a sub-channel exists, so an empty value is never sent.
        if(!TextUtils.isEmpty(ChannelHelper.getSubChannel(MyApplication.getAppContext()))){
            map.put("childChannel",ChannelHelper.getSubChannel(MyApplication.getAppContext()));
        }
        MyHttpUtil.post("app/appLogin",map)
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        // Nothing is cached unless the result code is 1 and a body is present.
                        if(response.getResultCode() == 1 && response.getResultBody() !=null){
                            // The icon URL and platform come from the login entity, not from the
                            // response.
                            SpUser.saveUserInfo(new UserInfoEntity(response.getResultBody().getUserId(),response.getResultBody().getUid(),
                                    response.getResultBody().getRegTime(), response.getResultBody().getName(),response.getResultBody().getTelephone(),
                                    entity.getIconUrl(),entity.getLoginPlatform()));
                            SpToken.saveToken(response.getResultBody().getToken());
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
}
