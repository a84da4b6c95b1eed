/*
 * Shows a tip dialog before an exchange: a title image, an optional item picture and HTML name, a
 * shaking confirm button with a configurable label, a quit button and an info-flow ad. The
 * four-argument constructor supplies the content, and setListener supplies the receiver. Both
 * buttons dismiss the dialog and then call onCancel or onConfirm. onStart sets the full screen
 * width and dimming, and onDestroy clears the ad container.
 */
package com.pritania.dialog;

import android.graphics.Color;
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
import com.pritania.util.ImageUtils;

public class ExchangeTipDialog extends DialogFragment {

    private Listener listener;
    /**
     * A drawable resource id used as the title's background.
     */
    private int title;
    /**
     * Image URL for the item picture, passed with 4 to ImageUtils.loadCornersImage.
     */
    private String content;
    /**
     * Name text parsed as HTML, so markup such as font colour tags is rendered.
     */
    private String name;
    private String confirmTip;
    private FrameLayout adView;

    public ExchangeTipDialog() {
    }

    public ExchangeTipDialog(int title, String content, String name, String confirmTip) {
        this.title = title;
        this.content = content;
        this.name = name;
        this.confirmTip = confirmTip;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 去除dialog 默认边角
        View view = inflater.inflate(R.layout.dialog_exchange_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        TextView tvTitle = v.findViewById(R.id.tv_score_tip_title);
        ImageView ivContent1 = v.findViewById(R.id.iv_content_1);
        TextView tvName = v.findViewById(R.id.tv_name);
        RelativeLayout rlConfirm = v.findViewById(R.id.rl_confirm);
        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
        ImageView btnQuit = v.findViewById(R.id.btn_quit);
        adView = v.findViewById(R.id.view_ad);

        // Only positive ids are applied, so the default 0 from the no-argument constructor keeps
        // the layout's own title.
        if (title > 0) {
            tvTitle.setBackgroundResource(title);
        }

        if (!TextUtils.isEmpty(content)) {
            ImageUtils.loadCornersImage(ivContent1, content, 4);
        } else {
            // Without a URL or a name, the matching view is removed from the layout rather than
            // left blank.
            ivContent1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(name)) {
            tvName.setText(Html.fromHtml(name));
        } else {
            tvName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirmTip)) {
            // Every occurrence of ".0" is removed, so a label such as "Cost 20.0" shows as "Cost
            // 20".
            tvConfirm.setText(confirmTip.replace(".0", ""));
        }

        btnQuit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismissal is wrapped so that an exception from it is printed and the listener
                // still gets onCancel.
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

        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // As with quit, a failed dismissal does not stop onConfirm.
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
        //确认按钮的抖动动画
        rlConfirm.setAnimation(AnimationUtil.shakeAnimation());

        // Starts an ad in the container, passing the fixed value 98; onDestroy clears it again.
        InfoFlowAdHelper.initAd(getActivity(), 98, adView);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 去除dialog 默认边角
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;// 居中
        attributes.dimAmount = 0.8f;
        // Width equals the full screen width, with the content centred and 0.8 dimming.
        attributes.width = (int) (dm.widthPixels * 1);
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) adView.removeAllViews();
    }

    /**
     * Receives the quit (onCancel) and confirm (onConfirm) choices, each after dismissal has been
     * requested.
     */
    public interface Listener {

        void onCancel();

        void onConfirm();

    }

}
