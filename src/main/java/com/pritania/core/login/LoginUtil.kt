package com.pritania.core.login

import android.content.Context
import android.text.TextUtils
import com.pritania.config.ConfigManager
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.enums.LoginPlatform
import com.sw.basiclib.utils.ChannelHelper

object LoginUtil {

    /**
     * app/appLogin 参数 (JSON body, all strings):
     * wxId = the account id (device id for a tourist, AD_ID + unionid/openid for WeChat/QQ),
     * name, imgUrl = head image, openId (WeChat only, left out when empty),
     * type = 1 微信, 2 QQ, 3 游客 (no type for other platforms), appId = AD_ID, channel.
     * The caller adds childChannel where it sends one.
     */
    fun getLoginParameter(entity: ThreePlatformUserInfoEntity, context: Context): HashMap<String, String> {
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
        map["appId"] = ConfigManager.getInstance().AD_ID
        map["channel"] = ChannelHelper.getChannel(context)
        return map
    }
}
