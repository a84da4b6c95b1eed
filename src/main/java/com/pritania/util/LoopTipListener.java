/*
 * Listener for the loop tip dialog. It stores the activity and activity id and, on confirm, hands
 * itself to the LoopRewardAdCallback that plays the video at position 16.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.SimpleTipDialog;

/**
 * 连续看视频提示的确认：确认后播放激励视频，奖励由 LoopRewardAdCallback 发放；取消不做任何事
 */
class LoopTipListener implements SimpleTipDialog.Listener {

    final BaseActivity activity;
    final String integralActivityId;

    LoopTipListener(BaseActivity activity, String integralActivityId) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
    }

    @Override
    public void onConfirm() {
        MediaPlayerUtil.showRewardVideoAd(activity, 16, new LoopRewardAdCallback(this));
    }

    @Override
    public void onCancel() {

    }
}
