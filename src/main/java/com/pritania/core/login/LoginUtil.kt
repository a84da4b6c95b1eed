/*
 * Sends an account to the app/appLogin endpoint and, on a good reply, makes it the current user.
 * getLoginParameter turns the account into the request body and login posts it. Only a reply with
 * resultCode 1 and a body writes the user, token, score and activity to the local caches. After
 * that write, the app-wide score and activity are refreshed and the logged-in state is broadcast.
 * Callers learn the outcome only through the CommonCallBack, and every failure path shows a toast
 * before calling onError.
 */
package com.pritania.core.login

import android.content.Context
import android.text.TextUtils
import com.lanrotro.toast.ToastUtil
import com.pritania.MyApplication
import com.pritania.cache.token.SpToken
import com.pritania.config.ConfigManager
import com.pritania.entity.LoginBean
import com.pritania.event.LoginStatusEvent
import com.pritania.http.MyHttpUtil
import com.pritania.plugs.CommonCallBack
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.enums.LoginPlatform
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.http.ClassCallBack
import com.sw.basiclib.http.Result
import com.sw.basiclib.utils.ChannelHelper
import okhttp3.Call

object LoginUtil {

    /**
     * app/appLogin 参数 (JSON body, all strings):
     * wxId = the account id (device id for a tourist, AD_ID + unionid/openid for WeChat/QQ),
     * name, imgUrl = head image, openId (WeChat only, left out when empty),
     * type = 1 微信, 2 QQ, 3 游客 (no type for other platforms), appId = AD_ID, channel.
     * The caller adds childChannel where it sends one.
     */
    fun getLoginParameter(entity: ThreePlatformUserInfoEntity, context: Context): HashMap<String, String> {
        // A fresh map is built on each call, so the caller may add keys such as childChannel
        // without touching other requests.
        val map = HashMap<String, String>()
        map["wxId"] = entity.id
        map["name"] = entity.name
        map["imgUrl"] = entity.iconUrl
        if (!TextUtils.isEmpty(entity.openId)) {
            map["openId"] = entity.openId
        }
        when (entity.loginPlatform) {
            LoginPlatform.Wechat -> map["type"] = "1"
            LoginPlatform.QQ -> map["type"] = "2"
            LoginPlatform.Tourist -> map["type"] = "3"
            else -> {}
        }
        // appId and channel do not come from the entity, so every platform, tourist included,
        // sends the same two values.
        map["appId"] = ConfigManager.getInstance().AD_ID
        map["channel"] = ChannelHelper.getChannel(context)
        return map
    }

    /**
     * Logs in as the authorized account (app/appLogin) for the sign-in and account screens. A
     * successful reply is stored like the tourist login of the start screens (the icon and the
     * platform come from the entity, not from the reply), LoginStatusEvent(true) is posted and
     * callBack hears the account; a failure shows a toast and calls onError.
     */
    fun login(entity: ThreePlatformUserInfoEntity, callBack: CommonCallBack<LoginBean>) {
        // The application context is passed rather than an activity, so building the body keeps no
        // screen reference.
        MyHttpUtil.post("app/appLogin", getLoginParameter(entity, MyApplication.getAppContext()))
            .execute(object : ClassCallBack<Result<LoginBean>>() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    ToastUtil.show("登录失败，请稍后再试")
                    callBack.onError()
                }

                override fun onResponse(result: Result<LoginBean>?, id: Int) {
                    val bean = result?.resultBody
                    // Three failures share one path: no result, a resultCode other than 1, or no
                    // body. For example, resultCode 0 with a message shows that message, while a
                    // missing result shows the fixed text.
                    if (result == null || result.resultCode != 1 || bean == null) {
                        ToastUtil.show(if (result != null) result.resultMsg else "登录失败，请稍后再试")
                        callBack.onError()
                        return
                    }
                    // The head image and platform come from the entity because the reply's own
                    // fields for them are never read. The screen that shows this user therefore
                    // gets the authorized account's icon.
                    SpUser.saveUserInfo(UserInfoEntity(bean.userId, bean.uid, bean.regTime,
                        bean.name, bean.telephone, entity.iconUrl, entity.loginPlatform))
                    SpToken.saveToken(bean.token)
                    SpScore.saveScore(bean.integral)
                    // Each save comes before its MyApplication update, so the app-wide value is
                    // refreshed only after the new one is written.
                    MyApplication.updateScore()
                    // The reply's activity value is widened to Double, the type SpActive stores.
                    SpActive.saveActive(bean.activity.toDouble())
                    MyApplication.updateActive()
                    // The event goes out after every cache write and before callBack, so
                    // subscribers and the caller both see the stored account.
                    EventBusHelper.post(LoginStatusEvent(true))
                    callBack.onCallBack(bean)
                }
            })
    }
}
