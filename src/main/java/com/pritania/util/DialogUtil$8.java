package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.SimpleTipDialog;

/**
 * Confirming starts a rewarded video ad for the stored activity; cancelling does nothing.
 */
class DialogUtil$8 implements SimpleTipDialog.Listener{
    final BaseActivity activity;
    final String integralActivityId;
    DialogUtil$8(BaseActivity activity, String integralActivityId) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
    }


    @Override
    public void onConfirm() {
        MediaPlayerUtil.showRewardVideoAd(activity, 16, new DialogUtil$8$1(this));
    }

    @Override
    public void onCancel() {

    }
}
