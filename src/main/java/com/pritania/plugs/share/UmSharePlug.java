/*
 * Wraps the Umeng SDK behind one process-wide instance. init and preInit register the app keys and
 * a channel string, share opens the share panel with the configured image, and shareQQImage sends
 * that image straight to QQ without a panel. share stores the listener it receives, and
 * shareQQImage reuses it, so a retry started from UmShareListener reports to the same callback;
 * before any share call that callback is null. Each method that builds a ShareAction casts its
 * context to Activity. The hosting Activity forwards its results through onActivityResult so the
 * SDK receives what the platform screens return.
 */
package com.pritania.plugs.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pritania.config.ConfigManager;
import com.pritania.util.AppUtils;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.ChannelHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UmSharePlug {

    private UmShareListener mMUmShareListener;

    public void share(Context context,UmShareListener mUmShareListener) {
        UMImage image = new UMImage(context, ConfigManager.getInstance().getSHARE_PIC_RES_ID());
        this.mMUmShareListener=mUmShareListener;

        // The panel depends on config. With a WeChat app id and OPEN_AD on, it shows QZONE,
        // WEIXIN, WEIXIN_CIRCLE and QQ. With an id but ads off, it shows only the two WeChat
        // targets. With no id, it shows only QZONE and QQ.
        if (!TextUtils.isEmpty(ConfigManager.getInstance().getWECHAT_APP_ID())) {
            if (AdConfig.OPEN_AD) {
                new ShareAction((Activity) context)
                        .withMedia(image)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                        .setCallback(mUmShareListener)
                        .open();
            } else {
                new ShareAction((Activity) context)
                        .withMedia(image)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(mUmShareListener)
                        .open();
            }
        } else {
            new ShareAction((Activity) context)
                    .withMedia(image)
                    .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ)
                    .setCallback(mUmShareListener)
                    .open();
        }
    }

    public void init(Context context) {
        // The channel is the channel name joined to a non-empty sub channel by an underscore: "a"
        // and "b" give "a_b". preInit builds it the same way, so both calls report one value.
        String channel = ChannelHelper.getChannel(context);
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            channel += ("_" + ChannelHelper.getSubChannel(context));
        }
        UMConfigure.init(context, ConfigManager.getInstance().getUMENG_ID(), channel,
                UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(ConfigManager.getInstance().getWECHAT_APP_ID(), ConfigManager.getInstance().getWECHAT_APP_SECRET());
        // The authority is the package name plus ".fileprovider". It has to match a FileProvider
        // that the app declares for WeChat and QQ to read the shared image file.
        PlatformConfig.setWXFileProvider(AppUtils.getPackageName(context) + ".fileprovider");
        PlatformConfig.setQQZone(ConfigManager.getInstance().getQQ_APP_ID(), ConfigManager.getInstance().getQQ_APP_KEY());
        PlatformConfig.setQQFileProvider(AppUtils.getPackageName(context) + ".fileprovider");

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
    }

    public void preInit(Context context) {
        String channel = ChannelHelper.getChannel(context);
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            channel += ("_" + ChannelHelper.getSubChannel(context));
        }
        UMConfigure.preInit(context, ConfigManager.getInstance().getUMENG_ID(), channel);
    }

    public void shareQQImage(Context context){
        UMImage image = new UMImage(context, ConfigManager.getInstance().getSHARE_PIC_RES_ID());
        new ShareAction((Activity) context)
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(mMUmShareListener)
                .share();
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    private volatile static UmSharePlug _instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the lock ensures only one instance is created.
     */
    public static UmSharePlug getInstance() {
        if (_instance == null) {
            synchronized (UmSharePlug.class) {
                if (_instance == null) {
                    _instance = new UmSharePlug();
                }
            }
        }
        return _instance;
    }

    private UmSharePlug() {
    }
}
