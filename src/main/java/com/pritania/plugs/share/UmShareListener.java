/*
 * Handles the result callbacks of a Umeng share that UmSharePlug.share registers through
 * setCallback, and turns failures into feedback or a second try. onError checks the failure
 * message for fixed texts. A missing QQ or WeChat app gives a toast. A QQ image-storage failure
 * asks for storage permission and, when granted, retries through UmSharePlug.shareQQImage. An
 * unsupported-text failure retries that image share at once. Start, result and cancel are only
 * logged, and the permission path casts the stored context to Activity.
 */
package com.pritania.plugs.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrotro.log.KLog;
import com.pritania.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;

public class UmShareListener implements UMShareListener {

    private Context mContext;
    private MaterialDialog mDialog;

    /**
     * These texts are matched with contains() against the throwable message, so they work only
     * when the SDK message includes them word for word.
     */
    private final String SHARE_ERROR_NO_INSTALL_APP = "2008 错误信息：没有安装应用";
    private final String SHARE_ERROR_NO_STORAGE_PERMISSION = "[SQ10004]QQ图片存储失败";
    private final String SHARE_ERROR_NO_SUPPORT_TEXT ="该平台不支持纯文本分享";

    public UmShareListener(Context context) {
        mContext = context;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        KLog.e("dev==onResult==");
    }

    /**
     * A null throwable or an empty message gives a plain failure toast. Otherwise the first
     * matching branch wins, and a message that matches none is appended to the failure toast.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        KLog.e("dev==onError==" + throwable.getMessage());
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            String msg = throwable.getMessage();
            // Platforms are compared by getName(), so QQ and QZONE share this branch; a
            // not-installed message from any other platform falls through to the later checks.
            if (msg.contains(SHARE_ERROR_NO_INSTALL_APP)
                    && (TextUtils.equals(share_media.getName(), SHARE_MEDIA.QQ.getName()) || TextUtils.equals(share_media.getName(), SHARE_MEDIA.QZONE.getName()))) {
                ToastUtil.show("没有安装QQ，分享失败");
            } else if (msg.contains(SHARE_ERROR_NO_INSTALL_APP)
                    && (TextUtils.equals(share_media.getName(), SHARE_MEDIA.WEIXIN.getName()) || TextUtils.equals(share_media.getName(), SHARE_MEDIA.WEIXIN_CIRCLE.getName()))) {
                ToastUtil.show("没有安装微信，分享失败");
            }else if(msg.contains(SHARE_ERROR_NO_STORAGE_PERMISSION)){
                requestPermissionByShareQQ();
            }else if(msg.contains(SHARE_ERROR_NO_SUPPORT_TEXT)){
                UmSharePlug.getInstance().shareQQImage(mContext);
            }else{
                ToastUtil.show("分享失败"+msg);
            }
        }else{
            ToastUtil.show("分享失败");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        KLog.e("dev==onCancel==");
    }

    private void requestPermissionByShareQQ(){
        AndPermission.with((Activity)mContext)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    UmSharePlug.getInstance().shareQQImage(mContext);
                })
                .onDenied(permissions -> {
                    ToastUtil.show("QQ分享需要存储权限");
                })
                .start();
    }

    private void showLoading() {
        if (mDialog == null) {
            mDialog = new MaterialDialog.Builder(mContext)
                    .progress(true, 0)
                    .content("分享中")
                    .build();
        }
        mDialog.show();
    }

    private void hideLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
