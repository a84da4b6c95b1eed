/*
 * Shows a centred dialog offering two ways to deal with low energy, a coin purchase or a video,
 * plus a close button. onCreateView inflates the layout and routes all three buttons to onClick.
 * onClick closes the dialog before telling the Listener given to setListener which choice was
 * made. onStart sizes and dims the window each time the dialog becomes visible.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.FastClickUtil;

public class EnergyDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Optional receiver of the two choices; when it is null the buttons still close the dialog but
     * nothing is notified.
     */
    private Listener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_energy_layout, container, false);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.top_btn_video).setOnClickListener(this);
        view.findViewById(R.id.top_btn_full_energy).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(final View v) {
        // A tap that FastClickUtil reports as too fast for this view id is dropped before any
        // dismissal or callback.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_cancel: {
                dismissAllowingStateLoss();
                break;
            }
            case R.id.top_btn_full_energy: {
                // Each choice dismisses before notifying, so the dialog closes even when no
                // listener is set.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCoin();
                }
                break;
            }
            case R.id.top_btn_video: {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onVideo();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 去除dialog 默认边角
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;// 居中
        attributes.dimAmount = 0.8f;
        // Width is 85% of the screen width, truncated to whole pixels: a display 1080 px wide
        // gives 918 px. Height wraps the content.
        attributes.width = (int) (dm.widthPixels * 0.85);// 和屏幕保持一定的距离。
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two purchase buttons: onCoin fires from the full-energy button and onVideo
     * from the video button.
     */
    public interface Listener {
        void onCoin();   //体力不足di金币购买

        void onVideo();     //体力不足diVideo购买
    }


}
