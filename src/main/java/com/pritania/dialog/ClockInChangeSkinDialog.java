/*
 * Shows a centered continue-or-leave popup for the clock-in skin flow, with an embedded info-flow
 * ad. Continue only dismisses; leave calls the leave callback, if one is set, and then dismisses.
 * Taps on either button pass through one handler, which drops rapid repeats per view id.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.util.FastClickUtil;

/**
 * 打卡换皮肤：继续或离开弹窗
 */
public class ClockInChangeSkinDialog extends DialogFragment implements View.OnClickListener {
    /**
     * When this is null, the leave button just closes the popup.
     */
    private LeaveCallBack mLeaveCallBack;
    private FrameLayout adView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.clock_in_change_skin_dialog, container, false);
        View tvContinue = view.findViewById(R.id.tv_continue);
        View tvLeave = view.findViewById(R.id.tv_leave);
        tvContinue.setOnClickListener(this);
        tvLeave.setOnClickListener(this);

        adView = view.findViewById(R.id.view_ad);
        // Fills the ad container for slot 41 of the shared ad helper, using the host activity.
        InfoFlowAdHelper.initAd(getActivity(), 41, adView);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap that the helper judges too soon after the last one on the same view, so
        // leave cannot fire twice.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_continue:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_leave:
                if (mLeaveCallBack != null) {
                    // The callback runs before dismissal, while the fragment is still attached to
                    // its host.
                    mLeaveCallBack.leave();
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    public void setLeaveCallBack(LeaveCallBack leaveCallBack) {
        mLeaveCallBack = leaveCallBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dp = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dp);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.8f;
        // On a display 1080 pixels wide the popup is (int)(1080 * 0.88) = 950 pixels wide; the
        // height is left as the window already has it.
        p.width = (int) (dp.widthPixels * 0.88);
        dialogWindow.setAttributes(p);
    }

    public interface LeaveCallBack {
        void leave();
    }
}
