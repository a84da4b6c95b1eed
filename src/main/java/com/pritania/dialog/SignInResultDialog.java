/*
 * Shows the rewards from one sign-in, coins and/or activity points, taken from a SignResultBean.
 * Only the one-argument constructor stores the bean. When the fragment is built through the
 * no-argument constructor the bean is null, and initView shows a network toast and dismisses.
 * initView fills one or two reward rows from which amounts are positive, then wires the confirm
 * button and loads an info-flow ad. If neither amount is positive it returns before that wiring.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.SignResultBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ToastUtil;

/**
 * 签到结果弹窗
 */
public class SignInResultDialog extends DialogFragment {
    /**
     * Kept only in this field, so it holds a value only when the fragment was built with the
     * one-argument constructor.
     */
    private SignResultBean signResultBean;
    private FrameLayout fl_ad;

    public SignInResultDialog() {

    }

    public SignInResultDialog(SignResultBean signResultBean) {
        this.signResultBean = signResultBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_sign_in_result, container, false);

        initView(view);


        return view;
    }

    private void initView(View view) {
        // A missing bean ends setup here. The view is still returned, and the dismissal closes it.
        if (signResultBean == null) {
            ToastUtil.show("网络丢了呢，请重新尝试~");
            dismissAllowingStateLoss();
            return;
        }
        ConstraintLayout clItem1 = view.findViewById(R.id.cl_sign_in_item1);
        ConstraintLayout clItem2 = view.findViewById(R.id.cl_sign_in_item2);
        TextView tvConfirm = view.findViewById(R.id.tv_sign_in_confirm);
        ImageView ivIcon1 = view.findViewById(R.id.iv_item_sign_in_icon1);
        ImageView ivIcon2 = view.findViewById(R.id.iv_item_sign_in_icon2);
        TextView tvName1 = view.findViewById(R.id.tv_item_sign_in_name1);
        TextView tvName2 = view.findViewById(R.id.tv_item_sign_in_name2);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        tvTitle.setText("签到成功");

        // Both amounts positive gives two rows, coins first. For example, 10 coins and 5 activity
        // shows "金币10" and "活跃度5".
        if (signResultBean.getGetIntegral() > 0 && signResultBean.getActivity() > 0) {
            clItem1.setVisibility(View.VISIBLE);
            clItem2.setVisibility(View.VISIBLE);
            ivIcon1.setImageResource(R.mipmap.ic_coin_32_32_normal);
            ivIcon2.setImageResource(R.mipmap.ic_active_32_32_normal);
            tvName1.setText(String.format("金币%s", signResultBean.getGetIntegral()));
            tvName2.setText(String.format("活跃度%s", signResultBean.getActivity()));
        } else if (signResultBean.getGetIntegral() > 0) {
            clItem1.setVisibility(View.VISIBLE);
            clItem2.setVisibility(View.GONE);
            ivIcon1.setImageResource(R.mipmap.ic_coin_32_32_normal);
            tvName1.setText(String.format("金币%s", signResultBean.getGetIntegral()));
        } else if (signResultBean.getActivity() > 0) {
            clItem1.setVisibility(View.VISIBLE);
            clItem2.setVisibility(View.GONE);
            ivIcon1.setImageResource(R.mipmap.ic_active_32_32_normal);
            tvName1.setText(String.format("活跃度%s", signResultBean.getActivity()));
        } else {
            // Neither amount is positive, so setup stops before the confirm listener and the ad.
            // The rows keep their layout visibility.
            return;
        }
        fl_ad = view.findViewById(R.id.view_ad);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Loads the info-flow ad into the view_ad container.
        InfoFlowAdHelper.initAd(getActivity(), 91, fl_ad);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.8f;
        // Sets the width to the full screen width. Unlike the width, the height is left as the
        // window attributes already had it.
        wlp.width = dm.widthPixels * 1;
        window.setAttributes(wlp);
    }
}
