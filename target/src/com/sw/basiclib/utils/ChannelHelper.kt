package com.sw.basiclib.utils

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.bytedance.hume.readapk.HumeSDK
import com.tencent.vasdolly.helper.ChannelReaderUtil

object ChannelHelper {

    private var mContext: Context? = null
    /**
     * Filled on the first lookup. It stays empty only until getChannel(context) runs.
     */
    private var CHANNEL = ""

    @JvmStatic
    fun init(context: Context) {
        mContext = context
    }

    @JvmStatic
    fun getChannel(): String {
        // Before init this returns the default without caching it, so a later call can still read
        // the real channel.
        return if (mContext != null) getChannel(mContext!!) else "android"
    }

    @JvmStatic
    fun getSubChannel(): String {
        return if (mContext != null) getSubChannel(mContext!!) else ""
    }

    @JvmStatic
    fun getChannel(context: Context): String {
        if (TextUtils.isEmpty(CHANNEL)) {
            val packageManager = context.packageManager
            val appInfo = packageManager.getApplicationInfo(getPackName(context), PackageManager.GET_META_DATA)
            CHANNEL = appInfo.metaData?.getString("UMENG_CHANNEL") ?: ""
        }
        // A missing or empty meta-data value falls back to the default. The result is therefore
        // never empty and is cached.
        if (TextUtils.isEmpty(CHANNEL)) {
            CHANNEL = "android"
        }
        return CHANNEL
    }

    @JvmStatic
    fun getSubChannel(context: Context): String {
        // Any failure in either channel reader returns an empty sub-channel instead of throwing.
        try {
            //QQ分包
            if (TextUtils.equals("qq", getChannel(context))) {
                return ChannelReaderUtil.getChannel(context)
            }
            //头条分包
            if (TextUtils.equals("bytedance", getChannel(context))) {
                return HumeSDK.getChannel(context)
            }
        } catch (e: Exception) {

        }
        return ""
    }

    /**
     * 获取packagename
     */
    fun getPackName(context: Context): String {
        val manager = context.packageManager
        var packageName = ""
        try {
            packageName = manager.getPackageInfo(context.packageName, 0).packageName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageName
    }
}
