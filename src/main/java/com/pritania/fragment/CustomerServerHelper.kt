/*
 * Wraps the customer-service chat SDK. The constructor sets the request endpoint and a Glide-based
 * image loader once. startServer attaches the app name, user ID and channel as extra user
 * parameters, then starts the chat with the given access ID and user.
 */
package com.pritania.fragment

import android.content.Context
import com.m7.imkfsdk.KfStartHelper
import com.moor.imkf.IMChatManager
import com.moor.imkf.requesturl.RequestUrl
import com.pritania.util.AppUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.ChannelHelper
import org.json.JSONException
import org.json.JSONObject

class CustomerServerHelper(var context: Context) {

    /**
     * Nullable, so each call below is skipped instead of failing if getInstance yields null.
     */
    private var helper: KfStartHelper? = KfStartHelper.getInstance()

    init {
        RequestUrl.setRequestBasic(RequestUrl.TENCENT_REQUEST)
        helper?.setImageLoader(GlideImageLoader())
    }

    fun startServer(accessId: String, userName: String, userId: String)
    {
        setOtherParams()
        helper?.initSdkChat(accessId, userName, userId)
    }

    private fun setOtherParams()
    {
        // A JSONException is only printed; setUserOtherParams is then not called, but startServer
        // still goes on to initSdkChat.
        try {
            val params = JSONObject()
            params.put("App名字", AppUtils.getAppName(context))
            params.put("用户ID", SpUser.getUserInfo().userId)
            params.put("渠道", ChannelHelper.getChannel(context))
            val extras = JSONObject()
            IMChatManager.getInstance().setUserOtherParams("", params,true,extras)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
