/*
 * Shows a full-width notice popup pinned to the top of the screen, with optional custom tip and
 * button text and an embedded info-flow ad. The confirm button calls the listener, if one is set,
 * and then dismisses; the back icon only dismisses. Both taps go through one click handler, which
 * drops rapid repeats per view id.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.util.FastClickUtil;

public class CarRunNoticeDialog extends DialogFragment implements View.OnClickListener {
    private Listener mListener;
    private String tip, confirm;
    private FrameLayout adView;

    /**
     * Both texts are applied in onCreateView only when they are non-empty; otherwise the layout's
     * own text stays.
     */
    public CarRunNoticeDialog(String tip, String confirm) {
        this.tip = tip;
        this.confirm = confirm;
    }

    /**
     * Lets the system recreate the fragment; tip and confirm are then null, so the layout's
     * default text shows.
     */
    public CarRunNoticeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_car_run_notice, container, false);
        TextView mTvConfirm = view.findViewById(R.id.tv_confirm);
        TextView mTvTip = view.findViewById(R.id.tv_tips);
        if (tip != null && !tip.isEmpty()) {
            mTvTip.setText(tip);
        }
        if (confirm != null && !confirm.isEmpty()) {
            mTvConfirm.setText(confirm);
        }
        mTvConfirm.setOnClickListener(this);
        View ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        adView = view.findViewById(R.id.view_ad);
        // Loads an ad into the container for slot 28 of the shared ad helper, using the host
        // activity as context.
        InfoFlowAdHelper.initAd(getActivity(), 28, adView);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A repeat tap on the same view that the helper judges too fast is ignored, so the
        // listener cannot fire twice.
        if (FastClickUtil.isFastClick(v.getId()))return;
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.iv_back:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dp = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dp);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.TOP;
        p.dimAmount = 0.8f;
        // Multiplying by 1 keeps the full display width; no height is set here, so the window
        // keeps its current height setting.
        p.width = dp.widthPixels * 1;
        dialogWindow.setAttributes(p);
    }

    public interface Listener {
        void onConfirm();
    }
}
