/*
 * A centred, full-width, dimmed dialog that shows one rule text above an ad slot, with a confirm
 * button that only closes it. The text is passed to the one-argument constructor and written into
 * the view by initView during onCreateView, and onStart sizes the window once it exists.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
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

public class RuleTipDialog extends DialogFragment {

    private String content;

    /**
     * Used when the framework recreates the fragment; content then stays null, so the text view is
     * left without text.
     */
    public RuleTipDialog() {

    }

    /**
     * The text lives only in a field, not in the fragment arguments, so it does not survive
     * recreation by the system.
     */
    @SuppressLint("ValidFragment")
    public RuleTipDialog(String content) {
        this.content = content;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_rule_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        FrameLayout flAd = view.findViewById(R.id.fl_ad);
        btnConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // No callback is offered here, and allowing state loss keeps a tap made after the
                // state was saved from throwing.
                dismissAllowingStateLoss();
            }
        });
        tvContent.setText(content);
        InfoFlowAdHelper.initAd(getActivity(), 6, flAd);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // 0.8 darkens most of what lies behind the dialog, and the width set below equals the
        // screen width in pixels.
        params.dimAmount = 0.8f;
        params.width = (int) (dm.widthPixels * 1);
        window.setAttributes(params);
    }
}
