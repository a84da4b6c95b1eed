/*
 * Asks the user to confirm exchanging an item, showing its image, name and cost, and carries an
 * info-flow ad. The four-argument constructor supplies the data and the CallBack. onCreateView
 * builds the view through initView, which wires the close and confirm buttons and starts the ad.
 * onStart widens the window to the full screen width, and onDestroy empties the ad container.
 * Confirming runs the CallBack with an empty string and then dismisses.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.CallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;

import java.util.Objects;

public class EnsureExchangeDialog extends DialogFragment {

    /**
     * These fields are set only by the constructor and are never written to the arguments bundle,
     * so a recreated instance starts with all of them at their defaults.
     */
    private CallBack callBack;
    private int amount;
    private String imageUrl;
    private String name;

    private FrameLayout adView;

    public EnsureExchangeDialog(String imageUrl, String name, int amount, CallBack callBack) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.amount = amount;
        this.callBack = callBack;
    }

    /**
     * The fragment framework uses this constructor when it recreates the dialog. The callback is
     * then null, so the dialog closes itself.
     */
    public EnsureExchangeDialog() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (callBack == null) {
            dismissAllowingStateLoss();
            return null;
        }
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ensure_exchange, container, false);
        initView(view);
        return view;
    }

    @SuppressLint("CheckResult")
    private void initView(View view) {
        View btnClose = view.findViewById(R.id.dee_close_btn);
        TextView tvConfirm = view.findViewById(R.id.dee_confirm_text);
        ImageView ivImage = view.findViewById(R.id.dee_image);
        TextView tvName = view.findViewById(R.id.dee_name);
        adView = view.findViewById(R.id.dee_ad_container);
        // The label is the amount followed by a fixed suffix with no formatting: an amount of 300
        // shows as 300 followed by that suffix.
        tvConfirm.setText((amount) + "兑换");
        // An empty or null URL or name leaves the layout's own image or text in place.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUtils.loadCornersImage(ivImage, imageUrl, 6);
        }
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
        btnClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        view.findViewById(R.id.dee_confirm_btn).setOnClickListener(v -> {
            // The fast-click check is keyed on the confirm label's id rather than on the clicked
            // button's id.
            if (FastClickUtil.isFastClick(tvConfirm.getId())) {
                return;
            }
            // If call throws, the exception is printed and dismissAllowingStateLoss is skipped, so
            // the dialog stays open.
            try {
                if (callBack != null) {
                    callBack.call("");
                }
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Loads an info-flow ad into the container, passing the fixed value 96. requireActivity
        // throws if the fragment is not attached.
        InfoFlowAdHelper.initAd(requireActivity(), 96, adView);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = Objects.requireNonNull(dialog).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 去除dialog 默认边角
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;// 居中
        // Width equals the full screen width; height is left as the window already has it.
        attributes.width = (int) (dm.widthPixels * 1);
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears whatever views the ad helper placed in the container.
        if (adView != null) adView.removeAllViews();
    }
}
