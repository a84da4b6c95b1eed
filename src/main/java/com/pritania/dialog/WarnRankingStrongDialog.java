/*
 * Shows a centred, full-width reminder about the user's ranking, with a product image and name, a
 * confirm button and a close button that stays inactive during a three-second countdown.
 * onCreateView binds the views, logs a display event, picks the message from the bean's position,
 * starts the countdown and loads an ad into its container. The handler re-posts itself every
 * second, and at zero it calls initAction, which is the only place the close click is attached.
 * Confirm reports onConfirm, close reports onCancel, and onDestroy reports onCancel again and
 * clears a stored flag.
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

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.config.SpConfig;
import com.pritania.entity.TowerPopEntity;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

/**
 * 排名提醒弹窗
 */
public class WarnRankingStrongDialog extends DialogFragment {
    /**
     * Supplies the name, image and position; a null bean makes the dialog dismiss as soon as its
     * view is built.
     */
    private TowerPopEntity bean;
    /**
     * Held as a field because the countdown handler rewrites its text and initAction attaches its
     * click.
     */
    private TextView tvCancel;

    // 关闭按钮倒计时，结束后才可点击关闭
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.what carries the seconds left. Starting from 3, the text reads "3S", "2S" and
            // "1S" one second apart, then at 0 it becomes "关闭" and closing is enabled.
            if (msg.what < 1) {
                tvCancel.setText("关闭");
                initAction();
            } else {
                tvCancel.setText(msg.what + "S");
                // what is decremented before re-sending, so each delayed message holds one second
                // less.
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    /**
     * onConfirm comes from the confirm button; onCancel comes from the close button and from
     * onDestroy.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private Listener listener;

    public WarnRankingStrongDialog() {

    }

    public WarnRankingStrongDialog(TowerPopEntity bean) {
        this.bean = bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置 Dialog 的样式（背景色透明）
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 绑定视图
        View inflate = inflater.inflate(R.layout.dialog_warn_ranking_strong, container, false);
        StatisticsHelper.onEvent(getContext(), "main_ranking_notice_dialog");
        tvCancel = inflate.findViewById(R.id.tv_exit);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        TextView tvName = inflate.findViewById(R.id.tv_name);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        ImageView ivProduct = inflate.findViewById(R.id.iv_product);
        FrameLayout ad = inflate.findViewById(R.id.view_ad);

        if (bean != null) {
            // The "60点券" entry uses a bundled mipmap; every other name loads bean.getImg() through
            // ImageUtils.
            if (!bean.getName().equals("60点券")) {
                ImageUtils.loadCornersImage(ivProduct, bean.getImg(), 6);
            } else {
                ivProduct.setImageResource(R.mipmap.ic_exchange_money);
            }
            tvName.setText(bean.getName());
        } else {
            // Execution continues past this point, so the listeners, text, countdown and ad below
            // are still set up on the dismissing dialog.
            dismissAllowingStateLoss();
        }

        // The listener is null-checked, a click event is logged, and then the dialog dismisses.
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                StatisticsHelper.onEvent(getContext(), "main_ranking_notice_click_continue");
                dismissAllowingStateLoss();
            }
        });

        // Positions above 10 get the message about having floors to stack. Positions of 10 or
        // below, and a null bean, get the one about being pushed out of the top ten. For example,
        // 11 picks the first and 10 the second.
        if (bean != null && bean.getPosition() > 10) {
            tvContent.setText("主人，我有楼层可以垒啦");
        } else {
            tvContent.setText("主人，我要被挤出前十啦");
        }

        if (mHandler != null) {
            // Starts the countdown at 3 seconds.
            mHandler.sendEmptyMessage(3);
        }

        // Loads an ad for the hosting activity into the view_ad FrameLayout.
        InfoFlowAdHelper.initAd(getActivity(), 77, ad);

        return inflate;
    }

    private void initAction() {
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Any exception from dismissing is printed, so onCancel is still delivered
                // afterwards.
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
        // 设置 Dialog 的窗口属性
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Same window setup as the top-aligned variant, but centred: full display width and a 0.8
        // dim behind.
        WindowManager.LayoutParams params = win.getAttributes();
        // 居中
        params.gravity = Gravity.CENTER;
        // 设置 Dialog 的背景透明度（背景色灰度）
        params.dimAmount = 0.80f;
        // 设置 Dialog 的宽度（全屏宽度）
        params.width = dm.widthPixels * 1;
        win.setAttributes(params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every destruction, including after confirm, when a listener is set.
        if (listener != null) {
            listener.onCancel();
        }
        // Resets the saved main-dialog flag to false on every destroy, writing only when it is
        // currently true.
        if (SpConfig.getMainDialogShow()) {
            SpConfig.saveMainDialogShow(false);
        }
    }
}
