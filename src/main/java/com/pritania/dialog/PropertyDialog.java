/*
 * Shows a centered, full-width dialog with a fixed item description, one confirm button that
 * closes it, and an info-flow ad loaded into a frame from the layout. The style is set in
 * onCreate, the views and the ad are wired in onCreateView, and the window size and dim are
 * applied in onStart once the dialog window exists.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.PropertyBean;
import com.pritania.listener.OnFastClickListener;

/**
 * 道具说明
 */
public class PropertyDialog extends DialogFragment {

    private FrameLayout adView;
    private PropertyBean.item bean;

    public PropertyDialog() {
    }

    /**
     * The framework recreates fragments through the no-argument constructor, so a value passed
     * here is not restored after recreation.
     */
    @SuppressLint("ValidFragment")
    public PropertyDialog(PropertyBean.item bean) {
        this.bean = bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = inflater.inflate(R.layout.dialog_property_info, container, false);

        TextView confirm = inflate.findViewById(R.id.tv_confirm);
        TextView desc = inflate.findViewById(R.id.tv_property_desc);
        desc.setText("可以在垒楼活动中使用，随机增加20~50层楼");


        confirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismissing while allowing state loss avoids an exception if the click lands
                // after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });

        adView = inflate.findViewById(R.id.view_ad);
        // The ad is requested each time the view is created, with the activity as context and the
        // frame as its container.
        InfoFlowAdHelper.initAd(getActivity(), 101, adView);

        return inflate;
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
        // The factor 1 makes the window as wide as the display, for example 1080 pixels on a
        // 1080-pixel-wide screen, while the gravity keeps it vertically centered.
        params.width = (int) (dm.widthPixels * 1);
        window.setAttributes(params);
    }
}
