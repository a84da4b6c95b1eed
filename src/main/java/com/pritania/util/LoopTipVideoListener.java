/*
 * Follows the same flow as LoopTipListener at position 16, but the reward callback is
 * LoopTipVideoReward. That class builds a LoopTipListener from these two fields, so both listeners
 * end in the same reward handling.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.SimpleTipDialog;

/**
 * Confirming starts a rewarded video ad for the stored activity; cancelling does nothing.
 */
class LoopTipVideoListener implements SimpleTipDialog.Listener{
    final BaseActivity activity;
    final String integralActivityId;
    LoopTipVideoListener(BaseActivity activity, String integralActivityId) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
    }


    @Override
    public void onConfirm() {
        MediaPlayerUtil.showRewardVideoAd(activity, 16, new LoopTipVideoReward(this));
    }

    @Override
    public void onCancel() {

    }
}
