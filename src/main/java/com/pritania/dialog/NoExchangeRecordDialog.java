/*
 * Shows a dialog with an info-flow ad and a single confirm button that only dismisses it.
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
import com.pritania.listener.OnFastClickListener;

public class NoExchangeRecordDialog extends DialogFragment {
    private FrameLayout adView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the layout's own shape visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.dialog_no_exchange_record, container, false);
        TextView tvConfirm = root.findViewById(R.id.tv_confirm);
        adView = root.findViewById(R.id.view_ad);

        // Loads an ad into view_ad through InfoFlowAdHelper with the integer 97.
        InfoFlowAdHelper.initAd(getActivity(), 97, adView);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The confirm button only closes the dialog; it notifies no listener.
                dismissAllowingStateLoss();
            }
        });

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attributes are set in onStart because the dialog window exists by then; they are
        // re-applied on every start.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//将原来的背景设为透明色
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;//居中
        wl.dimAmount = 0.8f;//背景透明度
        wl.width = dm.widthPixels * 1;//宽占满屏
        window.setAttributes(wl);
    }
}
