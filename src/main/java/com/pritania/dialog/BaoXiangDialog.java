/*
 * Shows a centered chest-opening popup whose confirm area notifies a listener supplied by the
 * caller and then dismisses the popup. The listener must be set through setListener before the
 * view is created, because the click handler is attached only at that point. onStart sizes the
 * window to a share of the screen width and dims heavily behind it.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * 开宝箱弹窗
 */
public class BaoXiangDialog extends DialogFragment {

    private Listener listener;
    private String content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is made transparent so only the layout's own shapes show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_chest_open, container, false);
        RelativeLayout okLayout = view.findViewById(R.id.rl_ok);
        // If no listener is set at this point, the confirm area gets no click handler, so tapping
        // it does nothing.
        if (listener != null){
            okLayout.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    listener.onConfirm();
                    // Dismissing with state loss allowed avoids a crash if the tap lands after the
                    // host has saved its state.
                    dismissAllowingStateLoss();
                }
            });
        }
        return view;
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
        // For a display 1080 pixels wide this gives (int)(1080 * 0.85) = 918 pixels.
        p.width = (int) (dp.widthPixels * 0.85);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
