/*
 * Holds the user back when they leave midway by showing a prize's name and image, an ad, and an
 * exit button that stays locked during a three-second countdown. onCreateView inflates the layout,
 * fills in the prize if one was passed in, and starts the countdown through mHandler. When the
 * countdown reaches zero, initAction attaches the exit click. Confirm calls onConfirm and then
 * dismisses, while exit dismisses and then calls onCancel.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

/**
 * 中途退出时展示奖品的挽留弹窗
 */

public class Ranking20DetainmentDialog extends DialogFragment {

    private Listener listener;
    private Product bean;
    private TextView tvCancel;
    private FrameLayout adView;

    // 倒计时结束后才可退出
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message's what holds the seconds left. Starting at 3, the button shows 3S, 2S
            // and 1S one second apart, and the message with 0 switches to the exit text and
            // enables its click.
            if (msg.what < 1) {
                tvCancel.setText("残忍退出");
                initAction();
            } else {
                tvCancel.setText(msg.what + "S");
                // Decrementing before sending puts the next lower count into the delayed message.
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    public Ranking20DetainmentDialog() {

    }

    @SuppressLint("ValidFragment")
    public Ranking20DetainmentDialog(Product bean) {
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = inflater.inflate(R.layout.dialog_ranking_20_detainment, container, false);
        TextView tvName = inflate.findViewById(R.id.tv_name);
        // Kept in a field because the handler updates its text on every tick and initAction later
        // adds its click.
        tvCancel = inflate.findViewById(R.id.tv_exit);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        ImageView ivProduct = inflate.findViewById(R.id.iv_product);
        adView = inflate.findViewById(R.id.view_ad);
        // A dialog built through the no-argument constructor has no prize, so the name and image
        // keep the layout defaults.
        if (null != bean) {

            tvName.setText(bean.getName());
            ImageUtils.loadCornersImage(ivProduct, bean.getImg(), 6);

        }


        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The listener is unset when the framework has recreated the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });
        // Starting at 3 gives a three-second wait before exit becomes clickable. The first message
        // is sent without delay, so 3S appears right away.
        mHandler.sendEmptyMessage(3);

        InfoFlowAdHelper.initAd(getActivity(), 80, adView);

        return inflate;
    }

    private void initAction() {
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The dismiss is wrapped in a try so that onCancel still runs if dismissing
                // throws.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = (int) (dm.widthPixels * 1);
        window.setAttributes(params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
