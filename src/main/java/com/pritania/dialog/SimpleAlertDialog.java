/*
 * Shows a general alert with a title, HTML content, an optional image, an optional confirm label,
 * an optional extra text line and an ad area, all from values given to the five-argument
 * constructor. A Listener set through setListener is told which button closed the dialog, after
 * dismissal has been attempted. onStart sizes the window and onDestroy clears the ad container.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

public class SimpleAlertDialog extends DialogFragment {
    private String title;
    private String content;
    private String confirmTip;
    /**
     * Drawable resource id. It is applied only when greater than 0, so 0 keeps the layout's own
     * image.
     */
    private int img;
    /**
     * Controls only whether tvStr is visible; its text comes from the layout.
     */
    private boolean showStr;

    /**
     * Optional. Each button calls it only when it is non-null.
     */
    private Listener listener;

    private TextView tvTitle, tvContent, tvStr, tv_confirm;
    private ImageView btn_quit, iv, ivGetCoin;
    private FrameLayout adView;
    private RelativeLayout rlConfirm;

    public SimpleAlertDialog() {

    }

    public SimpleAlertDialog(String title, String content, int img, String confirmTip, boolean showStr) {
        this.title = title;
        this.content = content;
        this.confirmTip = confirmTip;
        this.img = img;
        this.showStr = showStr;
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
        View view = inflater.inflate(R.layout.dialog_simple_alert, container, false);
        tvTitle = view.findViewById(R.id.tv_score_tip_title);
        btn_quit = view.findViewById(R.id.btn_quit);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tvContent = view.findViewById(R.id.tv_content_0);
        iv = view.findViewById(R.id.iv_content_1);
        tvStr = view.findViewById(R.id.tv_str);
        rlConfirm = view.findViewById(R.id.rl_confirm);
        adView = view.findViewById(R.id.view_ad);
        ivGetCoin = view.findViewById(R.id.iv_get_more_coin);


        // The title is set without a check. The content and confirm label below keep their layout
        // text when empty.
        tvTitle.setText(title);
        if (!TextUtils.isEmpty(content)) {
            // The content is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            tvContent.setText(Html.fromHtml(content));
        }

        // The coin icon shows only when the content contains this phrase. Any other content is
        // shown without the icon.
        if (!TextUtils.isEmpty(content) && content.contains("大量金币")) {
            ivGetCoin.setVisibility(View.VISIBLE);
        } else {
            ivGetCoin.setVisibility(View.GONE);
        }
        if (img > 0) {
            iv.setImageResource(img);
        }

        if (!TextUtils.isEmpty(confirmTip)) {
            tv_confirm.setText(confirmTip);
        }


        // tvStr is visible exactly when showStr is true.
        if (showStr) {
            tvStr.setVisibility(View.VISIBLE);
        } else {
            tvStr.setVisibility(View.GONE);
        }

        btn_quit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissal errors are printed and swallowed, so the listener below is still
                // called.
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


        // This handler is on the whole confirm row, not only on the label. It dismisses and then
        // calls onConfirm.
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });


        // Attaches the shake animation from AnimationUtil to the confirm row.
        rlConfirm.setAnimation(AnimationUtil.shakeAnimation());
        // Loads the info-flow ad into adView, which onDestroy empties.
        InfoFlowAdHelper.initAd(getActivity(), 5, adView);
        return view;
    }

    /**
     * The listener is read at click time, so setting it any time before a click takes effect.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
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
        wlp.width = dm.widthPixels * 1;
        window.setAttributes(wlp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the ad views when the fragment is destroyed. The null check covers the case
        // where onCreateView never ran.
        if (adView != null) adView.removeAllViews();
    }

    /**
     * Callback for the two buttons: onConfirm for the confirm row, onCancel for the quit button.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
