/*
 * Runs the update check in viewModelScope, so the request is cancelled when the ViewModel is
 * cleared. It builds the query map, calls UpdateService through RetrofitUtils and compares version
 * codes. If a newer build exists, it shows a dialog on the activity it was given. Any exception,
 * whether from the network or from parsing, is caught and only logged.
 */
package com.pritania.core.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.log.KLog
import com.pritania.MyApplication
import com.pritania.config.ConfigManager
import com.pritania.http.RetrofitUtils
import com.pritania.util.AppUtils
import com.sw.basiclib.utils.ChannelHelper
import kotlinx.coroutines.launch

class UpdateViewModel : ViewModel() {

    /**
     * 检查更新。When the server knows a higher versionCode than this build's, a dialog offers the
     * download url, which opens in the browser. Failures are only logged.
     */
    fun getVersionInfo(activity: Activity) {
        viewModelScope.launch {
            try {
                val param = HashMap<String, Any>()
                param["channel"] = ChannelHelper.getChannel(MyApplication.getAppContext())
                // childChannel is sent only when it is non-empty, so the server gets no key rather
                // than an empty value.
                if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(MyApplication.getAppContext()))) {
                    param["childChannel"] = ChannelHelper.getSubChannel(MyApplication.getAppContext())
                }
                param["appId"] = ConfigManager.getInstance().AD_ID
                // The version code is sent as a string, while the comparison below uses the int.
                param["version_code"] = AppUtils.getVersionCode(MyApplication.getAppContext()).toString()

                val result = RetrofitUtils.getService(UpdateService::class.java).getVersionInfo(param)
                val info = result?.resultBody
                // For example, an installed build 12 and server 13 with a URL shows the dialog,
                // while server 12 shows nothing. The isFinishing check keeps the dialog off a
                // closing activity.
                if (result?.resultCode == 1 && info != null
                    && info.versionCode > AppUtils.getVersionCode(MyApplication.getAppContext())
                    && !TextUtils.isEmpty(info.url) && !activity.isFinishing
                ) {
                    AlertDialog.Builder(activity)
                        .setTitle("发现新版本")
                        .setMessage(info.content)
                        .setPositiveButton("立即更新") { _, _ ->
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url)))
                        }
                        .setNegativeButton("以后再说", null)
                        .show()
                }
            } catch (e: Exception) {
                KLog.e("silas==getVersionInfo==", "" + e.message)
            }
        }
    }
}
