/*
 * Static helpers that build each zero-bidding dialog, make it non-cancelable, optionally attach
 * the caller's listener, and add it to the hosting activity's fragment manager under a fixed tag.
 * The Context passed in must be the activity itself. The base and tips dialogs cast it to
 * BaseActivity and the others to FragmentActivity, so any other Context throws ClassCastException.
 * Only the tips dialog has its own flow: a reward video ad, then a score grant reported through
 * ScoreModel, then a coin sound and a follow-up dialog. No state is kept between calls.
 */
package com.pritania.util;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.common.ScoreManager;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureMoreDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingSuccessDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingSuccessMoreDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingTipsDialog;
import com.pritania.core.zero_bidding.entity.OutBiddingInfo;
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import java.util.List;

public class ZeroBiddingDialogUtil {
    /**
     * setCancelable(false) means back presses and outside taps do not dismiss the dialog, so it
     * has to close itself.
     */
    public static void showZeroBiddingDialog(Context context, String url, String title) {
        ZeroBiddingDialog zeroBiddingDialog = new ZeroBiddingDialog(url, title, context);
        zeroBiddingDialog.setCancelable(false);
        FragmentTransaction fragmentManager = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentManager.add(zeroBiddingDialog, "bidding_dialog");
        // commitAllowingStateLoss lets the add go through after the activity has saved its state,
        // where commit would throw. In that case the dialog may not come back when the activity is
        // recreated.
        fragmentManager.commitAllowingStateLoss();
    }

    /**
     * Shows the tips dialog. Its confirm button starts the reward flow below, and its cancel
     * button runs an empty handler.
     */
    public static void showZeroBiddingTipsDialog(Context context) {
        ZeroBiddingTipsDialog zeroBiddingTipsDialog = new ZeroBiddingTipsDialog();
        zeroBiddingTipsDialog.setCancelable(false);
        zeroBiddingTipsDialog.setListener(new ZeroBiddingTipsDialog.Listener() {
            @Override
            public void onConfirm() {
                // Passes 16 to MediaPlayerUtil unchanged. Nothing further happens unless the ad
                // reports a reward through onReward.
                MediaPlayerUtil.showRewardVideoAd(((BaseActivity) context), 16, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // The score is drawn once, and that same value is sent to ScoreModel and
                        // shown in the loop dialog, so the two always match.
                        double score = ScoreManager.getInstance().addRandomScore(((BaseActivity) context));
                        // This lambda runs only when ScoreModel calls back, so the sound and the
                        // loop dialog come after the score report, not straight after the ad.
                        ScoreModel.getInstance().addScore(context, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_4, bean -> {
                            // MediaPlayer.create returns null when the clip cannot be prepared.
                            // The sound is then skipped, but the loop dialog still shows.
                            MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.base_coin_drop);
                            if (mMediaPlayer != null) {
                                // No reference to the player is kept, so releasing it on
                                // completion is what frees it once the clip ends.
                                mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                mMediaPlayer.start();
                            }
                            DialogUtil.showLoopDialog(((BaseActivity) context), ((BaseActivity) context).getSupportFragmentManager(), score);
                        });
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction fragmentManager = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentManager.add(zeroBiddingTipsDialog, "bidding_tips_dialog");
        fragmentManager.commitAllowingStateLoss();
    }

    /**
     * Same setup as the overload below, but no listener is attached.
     */
    public static void showZeroBiddingFailureDialog(Context context, OutBiddingInfo.OutBiddingInfoBean bean) {
        ZeroBiddingFailureDialog zeroBiddingFailureDialog = new ZeroBiddingFailureDialog(context, bean);
        zeroBiddingFailureDialog.setCancelable(false);
        FragmentTransaction fragmentManager = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentManager.add(zeroBiddingFailureDialog, "bidding_failure_dialog");
        fragmentManager.commitAllowingStateLoss();
    }

    /**
     * The listener is set before the add, so it is already in place when the dialog first shows.
     * The tag is the same as in the no-listener overload, so one lookup finds either.
     */
    public static void showZeroBiddingFailureDialog(Context context, OutBiddingInfo.OutBiddingInfoBean bean, ZeroBiddingFailureDialog.Listener listener) {
        ZeroBiddingFailureDialog zeroBiddingFailureDialog = new ZeroBiddingFailureDialog(context, bean);
        zeroBiddingFailureDialog.setCancelable(false);
        zeroBiddingFailureDialog.setListener(listener);
        FragmentTransaction fragmentManager = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentManager.add(zeroBiddingFailureDialog, "bidding_failure_dialog");
        fragmentManager.commitAllowingStateLoss();
    }

    /**
     * Hands the whole list of failure beans to a single dialog as given, without any check for
     * null or empty.
     */
    public static void showZeroBiddingFailureMoreDialog(Context context, List<OutBiddingInfo.OutBiddingInfoBean> list, ZeroBiddingFailureMoreDialog.Listener listener) {
        ZeroBiddingFailureMoreDialog zeroBiddingFailureDialog = new ZeroBiddingFailureMoreDialog(context, list);
        zeroBiddingFailureDialog.setCancelable(false);
        zeroBiddingFailureDialog.setListener(listener);
        FragmentTransaction fragmentManager = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentManager.add(zeroBiddingFailureDialog, "bidding_failure_more_dialog");
        fragmentManager.commitAllowingStateLoss();
    }

    /**
     * Success counterpart of the failure overloads, with the same non-cancelable setup and a tag
     * shared by both overloads.
     */
    public static void showZeroBiddingSuccessDialog(Context context, ZeroBiddingSuccess.ZeroBiddingSuccessBean person) {
        ZeroBiddingSuccessDialog zeroBiddingSuccessDialog = new ZeroBiddingSuccessDialog(context, person);
        zeroBiddingSuccessDialog.setCancelable(false);
        FragmentTransaction fragmentManager = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentManager.add(zeroBiddingSuccessDialog, "bidding_success_dialog");
        fragmentManager.commitAllowingStateLoss();
    }

    public static void showZeroBiddingSuccessDialog(Context context, ZeroBiddingSuccess.ZeroBiddingSuccessBean person, ZeroBiddingSuccessDialog.Listener listener) {
        ZeroBiddingSuccessDialog zeroBiddingSuccessDialog = new ZeroBiddingSuccessDialog(context, person);
        zeroBiddingSuccessDialog.setCancelable(false);
        zeroBiddingSuccessDialog.setListener(listener);
        FragmentTransaction fragmentManager = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentManager.add(zeroBiddingSuccessDialog, "bidding_success_dialog");
        fragmentManager.commitAllowingStateLoss();
    }

    /**
     * List form of the success dialog. Its tag differs from the single-item one, so the two can be
     * looked up separately.
     */
    public static void showZeroBiddingSuccessMoreDialog(Context context, List<ZeroBiddingSuccess.ZeroBiddingSuccessBean> list) {
        ZeroBiddingSuccessMoreDialog zeroBiddingSuccessMoreDialog = new ZeroBiddingSuccessMoreDialog(context, list);
        zeroBiddingSuccessMoreDialog.setCancelable(false);
        FragmentTransaction fragmentManager = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentManager.add(zeroBiddingSuccessMoreDialog, "bidding_success_more_dialog");
        fragmentManager.commitAllowingStateLoss();
    }

    public static void showZeroBiddingSuccessMoreDialog(Context context, List<ZeroBiddingSuccess.ZeroBiddingSuccessBean> list, ZeroBiddingSuccessMoreDialog.Listener listener) {
        ZeroBiddingSuccessMoreDialog zeroBiddingSuccessMoreDialog = new ZeroBiddingSuccessMoreDialog(context, list);
        zeroBiddingSuccessMoreDialog.setCancelable(false);
        zeroBiddingSuccessMoreDialog.setListener(listener);
        FragmentTransaction fragmentManager = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentManager.add(zeroBiddingSuccessMoreDialog, "bidding_success_more_dialog");
        fragmentManager.commitAllowingStateLoss();
    }
}
