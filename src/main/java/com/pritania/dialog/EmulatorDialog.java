/*
 * Warns the user in a full-width dialog and records an "emulator" statistics event each time its
 * view is created. The confirm button closes the dialog and asks the listener to exit the app. The
 * customer-service button picks a route at tap time. When risk strategy 5 is open and
 * AdConfig.RISK_FZ is false, it closes and calls onCloseEmulator. Otherwise it opens customer
 * service through CustomerServerHelper if the stored user has both a name and an id, and through
 * CustomerServiceActivity if not.
 */
package com.pritania.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.R;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.fragment.CustomerServerHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.risk.RiskStrategyHelper;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;

public class EmulatorDialog extends DialogFragment {
    /**
     * Null until setListener runs; each callback is skipped when it is null, though the dialog
     * still closes.
     */
    private Listener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_emulator, container, false);
        initView(view);
        StatisticsHelper.onEvent(getContext(), "emulator");
        return view;
    }

    private void initView(View view) {

        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before calling onExitApp, so the dialog is already closing when the
                // listener acts.
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onExitApp();
                }
            }
        });
        view.findViewById(R.id.tv_customer_service).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Both conditions are read on every tap, so the route can change while the dialog
                // stays open.
                if (RiskStrategyHelper.openStrategy(5) && !AdConfig.RISK_FZ) {
                    dismissAllowingStateLoss();
                    if (mListener != null) {
                        mListener.onCloseEmulator();
                    }
                } else if (!TextUtils.isEmpty(SpUser.getUserInfo().getName()) && !TextUtils.isEmpty(SpUser.getUserInfo().getUserId())) {
                    new CustomerServerHelper(requireActivity()).startServer("YOUR_CUSTOMER_SERVICE_CHANNEL_ID", SpUser.getUserInfo().getName(), SpUser.getUserInfo().getUserId());
                } else {
                    startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // Takes the full display width, unlike the 80% used by the consent dialog.
        lp.width = 1 * dm.widthPixels;
        dialogWindow.setAttributes(lp);
    }

    public interface Listener {
        void onExitApp();

        void onCloseEmulator();
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }
}
