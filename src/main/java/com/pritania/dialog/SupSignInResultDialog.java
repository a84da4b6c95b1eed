/*
 * Shows the result of a make-up sign-in: a fixed title, one or two reward rows for coins and
 * activity taken from a SignResultBean, a confirm button and an ad. initView checks the bean first
 * and lays out rows according to which rewards are positive. Only after that does it wire the
 * confirm button, which dismisses the dialog and calls the OnCloseListener, and load the ad.
 * onStart centers the window at full width with 0.8 dim.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.SignResultBean;
import com.pritania.listener.OnFastClickListener;

public class SupSignInResultDialog extends DialogFragment {

    private FrameLayout fl_ad;
    /**
     * Null when the dialog is built with the empty constructor, and initView then shows a toast
     * and dismisses.
     */
    private SignResultBean signResultBean;
    private OnCloseListener listener;

    public SupSignInResultDialog() {
    }

    public SupSignInResultDialog(SignResultBean signResultBean) {
        this.signResultBean = signResultBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_in_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Returns before any view lookup, so in this case no ad is loaded and no click listener is
        // set.
        if (signResultBean == null) {
            ToastUtil.show("网络丢了呢，请重新尝试~");
            dismissAllowingStateLoss();
            return;
        }
        ConstraintLayout clSignInItem1 = view.findViewById(R.id.cl_sign_in_item1);
        ConstraintLayout clSignInItem2 = view.findViewById(R.id.cl_sign_in_item2);
        TextView tvSignInConfirm = view.findViewById(R.id.tv_sign_in_confirm);
        ImageView ivSignInItemIcon1 = view.findViewById(R.id.iv_item_sign_in_icon1);
        ImageView ivSignInItemIcon2 = view.findViewById(R.id.iv_item_sign_in_icon2);
        TextView tvSignInItemName1 = view.findViewById(R.id.tv_item_sign_in_name1);
        TextView tvSignInItemName2 = view.findViewById(R.id.tv_item_sign_in_name2);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("补签成功");
        // Both rewards positive fill both rows, coins first and then activity. If only one is
        // positive, row 1 shows it and row 2 is hidden. If neither is positive, the method returns
        // early.
        if (signResultBean.getGetIntegral() > 0&&signResultBean.getActivity()>0){
            clSignInItem1.setVisibility(View.VISIBLE);
            clSignInItem2.setVisibility(View.VISIBLE);
            ivSignInItemIcon1.setImageResource(R.mipmap.ic_coin_32_32_normal);
            ivSignInItemIcon2.setImageResource(R.mipmap.ic_active_32_32_normal);
            tvSignInItemName1.setText(String.format("金币%s",signResultBean.getGetIntegral()));
            tvSignInItemName2.setText(String.format("活跃度%s",signResultBean.getActivity()));
        }else if (signResultBean.getGetIntegral() > 0){
            clSignInItem1.setVisibility(View.VISIBLE);
            clSignInItem2.setVisibility(View.GONE);
            ivSignInItemIcon1.setImageResource(R.mipmap.ic_coin_32_32_normal);
            tvSignInItemName1.setText(String.format("金币%s",signResultBean.getGetIntegral()));
        }else if (signResultBean.getActivity() > 0){
            clSignInItem1.setVisibility(View.VISIBLE);
            clSignInItem2.setVisibility(View.GONE);
            ivSignInItemIcon1.setImageResource(R.mipmap.ic_active_32_32_normal);
            tvSignInItemName1.setText(String.format("活跃度%s",signResultBean.getActivity()));
        }else {
            // With no positive reward, the confirm button gets no click listener and no ad is
            // requested.
            return;
        }
        fl_ad = view.findViewById(R.id.view_ad);
        tvSignInConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismisses and then calls the close listener, which requires setOnCloseListener
                // to have been called before the button is tapped.
                dismissAllowingStateLoss();
                listener.onClose();
            }
        });
        InfoFlowAdHelper.initAd(getActivity(), 91, fl_ad);
    }

    /**
     * Reapplied on every start: centered, full screen width, 0.8 dim.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.8f;
        p.width = dm.widthPixels * 1;
        window.setAttributes(p);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
