/*
 * Shows a centered confirmation popup with cancel and OK buttons and an optional product image
 * loaded from a URL. Cancel only dismisses; OK calls the listener, if one is set, and then
 * dismisses. The listener can come from the constructor or from setListener, and the later of the
 * two calls wins.
 */
package com.pritania.dialog;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;

public class CardCancelDialog extends DialogFragment implements View.OnClickListener {
    private String img;
    private Listener listener;

    /**
     * Lets the system recreate the fragment; img and listener are then null, so the image view
     * keeps its layout default and the OK tap runs no callback.
     */
    public CardCancelDialog() {
    }

    public CardCancelDialog(String img, Listener listener) {
        this.img = img;
        this.listener = listener;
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
        View view = inflater.inflate(R.layout.dialog_free_card_cancle, container, false);
        ImageView ivGood = view.findViewById(R.id.iv_good);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        // An empty or null URL skips loading instead of being passed to the image loader.
        if (!TextUtils.isEmpty(img)) {
            ImageUtils.loadImgByUrl(ivGood, img);
        }
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on the same button are dropped, so a double tap cannot call onConfirm
        // twice.
        if (FastClickUtil.isFastClick(v.getId()))return;
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    // The listener runs before dismissal, while the fragment is still attached.
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dp = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dp);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.8f;
        // On a display 1080 pixels wide this is (int)(1080 * 0.88) = 950 pixels, and the height
        // wraps the content.
        p.width = (int) (dp.widthPixels * 0.88);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
