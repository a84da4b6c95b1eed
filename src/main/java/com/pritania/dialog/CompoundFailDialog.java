/*
 * Shows a full-width, centred confirmation dialog on a transparent background, with an embedded ad
 * container. onCreate applies the dialog style. onCreateView inflates the layout, starts the ad
 * load and wires the confirm button. onStart sizes and dims the window each time the dialog
 * becomes visible. Confirming closes the dialog and then notifies the optional Listener.
 */
package com.pritania.dialog;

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

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

public class CompoundFailDialog extends DialogFragment {

    /**
     * Optional callback for the confirm button; when it is null, the button only closes the
     * dialog.
     */
    private Listener listener;
    private FrameLayout adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_compound_fail, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.view_ad);

        // Passes the host activity, the number 85 and the ad container to InfoFlowAdHelper, so the
        // container must be looked up before this call.
        InfoFlowAdHelper.initAd(getActivity(), 85, adView);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
                // This runs after dismissAllowingStateLoss; the listener is unset when the system
                // has recreated the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = this.getDialog().getWindow();
        // Repeats the transparent background from onCreateView, so the window stays transparent
        // each time onStart runs.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics d = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER; // 属性gravity: Dialog 所在屏幕位置
        // Dims the content behind the dialog at 0.8 on the window manager's scale from 0 (no
        // dimming) to 1 (fully dark).
        p.dimAmount = 0.8f;
        // Multiplying by 1.0 keeps the full screen width: a screen 1080 pixels wide gives a
        // 1080-pixel dialog, and the cast drops any fraction.
        p.width = (int) (d.widthPixels * 1.0);
        dialogWindow.setAttributes(p);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
