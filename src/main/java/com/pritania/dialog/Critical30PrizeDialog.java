/*
 * Shows a product prize offer with a struck-through original price, a confirm button and a delayed
 * give-up flow. The product comes through the constructor. Without one, as after the framework
 * recreates the fragment, onCreateView closes the dialog and returns no view. A Handler counts
 * down from 3 in one-second steps on the cancel text, and only at zero does initAction attach the
 * cancel click, which swaps the price area and buttons for the give-up panel. That panel either
 * closes the dialog or restores the offer, while confirm passes the product to the Listener before
 * closing.
 */
package com.pritania.dialog;

import android.graphics.Paint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

public class Critical30PrizeDialog extends DialogFragment {

    private Listener listener;
    private TextView tvConfirm;
    private ImageView ivProduct;
    private TextView tvOldPrice;
    private TextView tvName;
    private TextView tvCancel;
    private LinearLayout llPrice;
    private ConstraintLayout clGiveUp;

    /**
     * Product shown in the dialog and handed to Listener.onConfirm; it is null only after the
     * no-argument constructor.
     */
    private Product product;

    public Critical30PrizeDialog(Product product) {
        this.product = product;
    }

    /**
     * The fragment framework uses this constructor when it recreates the dialog. The product is
     * then null, so the dialog closes itself.
     */
    public Critical30PrizeDialog() {
    }

    /**
     * Each message's what field holds the seconds left. A what of 3 shows "3S" and posts 2 one
     * second later, then "2S" and "1S" follow, and a what of 0 sets the final cancel text and
     * wires its click, so this code attaches no cancel handler for about three seconds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                tvCancel.setText("放弃奖励");
                initAction();
                return;
            }
            tvCancel.setText(msg.what + "S");
            // The pre-decrement writes the new value into msg.what before it is posted, so each
            // step sends one less than it received.
            mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (product == null) {
            dismissAllowingStateLoss();
            return null;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_critical_30_prize, container, false);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivProduct = view.findViewById(R.id.iv_product);
        tvOldPrice = view.findViewById(R.id.tv_old_price);
        tvName = view.findViewById(R.id.tv_name);
        tvCancel = view.findViewById(R.id.tv_cancel);
        llPrice = view.findViewById(R.id.ll_price);
        clGiveUp = view.findViewById(R.id.cl_give_up);
        TextView tvGiveUpConfirm = view.findViewById(R.id.tv_give_up_confirm);
        TextView tvGiveUpCancel = view.findViewById(R.id.tv_give_up_cancel);
        FrameLayout flAd = view.findViewById(R.id.fl_ad);

        tvGiveUpConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Giving up closes the dialog without calling the Listener.
                dismissAllowingStateLoss();
            }
        });

        tvGiveUpCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Undoes the cancel click: shows the price, cancel and confirm views again and
                // hides the give-up panel.
                llPrice.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                clGiveUp.setVisibility(View.GONE);
            }
        });

        ImageUtils.loadCornersImage(ivProduct, product.getImg(), 8);
        tvName.setText(product.getName());
        // Prefixes the price with "RMB:". The strike-through flag is ORed into the existing paint
        // flags, so other flags already on the view are kept.
        tvOldPrice.setText("RMB:" + product.getPrice());
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Here the listener gets the product before the dismiss call, the reverse of the
                // order in CompoundFailDialog.
                if (null != listener) {
                    listener.onConfirm(product);
                }
                dismissAllowingStateLoss();
            }
        });
        // Starts the three-second countdown that the Handler above steps through.
        mHandler.sendEmptyMessage(3);

        InfoFlowAdHelper.initAd(getActivity(), 103, flAd);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = this.getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics d = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER; // 属性gravity: Dialog 所在屏幕位置
        p.dimAmount = 0.8f;
        // Same full-width sizing as in CompoundFailDialog: the dialog spans the whole screen
        // width.
        p.width = (int) (d.widthPixels * 1.0f);
        dialogWindow.setAttributes(p);
    }

    private void initAction() {
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does
                    // not shift when the give-up panel appears.
                    llPrice.setVisibility(View.INVISIBLE);
                    tvCancel.setVisibility(View.INVISIBLE);
                    tvConfirm.setVisibility(View.INVISIBLE);
                    clGiveUp.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm(Product product);
    }
}
