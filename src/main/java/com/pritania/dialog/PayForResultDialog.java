/*
 * Shows a post-payment dialog with the app logo and name, an ad and a confirm button. A countdown
 * on the tv_exit label shows "3S", "2S" and "1S" a second apart, then dismisses the dialog and
 * calls Listener.onConfirm, just as tapping confirm does. onDestroy clears the handler's pending
 * messages, so the countdown stops once the dialog is gone.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.config.ConfigManager;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.meta.MetaDataPlug;

public class PayForResultDialog extends DialogFragment {

    private String content;
    private TextView tvCancel;
    private Listener listener;
    private FrameLayout adView;

    public PayForResultDialog() {
    }

    /**
     * content is stored only through this constructor; the no-arg constructor leaves it null.
     */
    public PayForResultDialog(String content) {
        this.content = content;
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
        View root = inflater.inflate(R.layout.dialog_pay_for_result, container, false);
        ImageView ivLogin = root.findViewById(R.id.iv_login);
        TextView tvAppName = root.findViewById(R.id.tv_app_name);
        tvCancel = root.findViewById(R.id.tv_exit);
        adView = root.findViewById(R.id.view_ad);
        TextView tvConfirm = root.findViewById(R.id.tv_confirm);

        // The logo resource id comes from ConfigManager and the name from MetaDataPlug.
        ivLogin.setImageResource(ConfigManager.getInstance().getLOGO_RES_ID());
        tvAppName.setText(MetaDataPlug.getAppName(getActivity()));

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
                // listener is unset when the system has recreated the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Starts the countdown at 3 seconds; with no tap, onConfirm fires about 3 seconds after
        // the view is created.
        mHandler.sendEmptyMessage(3);
        // Loads an ad into view_ad through InfoFlowAdHelper with the integer 78.
        InfoFlowAdHelper.initAd(getActivity(), 78, adView);
        return root;
    }


    /**
     * msg.what holds the seconds left. Values 3, 2 and 1 write "3S", "2S" and "1S" to tvCancel and
     * repost with one less after 1000 ms; at 0 the dialog dismisses and confirms.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            } else {
                tvCancel.setText(msg.what + "S");
                // The pre-decrement passes the reduced value, for example 2 when handling 3, as
                // the next message's what.
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    private void initAction() {
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 弹窗关闭后停止倒计时，避免再次回调确认
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Must be called before the countdown ends or confirm is tapped, because both paths skip the
     * callback while listener is null.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
