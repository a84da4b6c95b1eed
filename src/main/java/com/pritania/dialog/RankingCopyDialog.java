/*
 * Shows the text passed in and copies it to the clipboard as soon as the view is built. It also
 * offers buttons that open the QQ or WeChat app so the user can paste the text there. initView
 * wires the views and an info-flow ad after setting a global flag in AdConfig, onStart sizes the
 * window, and onDestroyView empties the ad container.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;

public class RankingCopyDialog extends DialogFragment {
    /**
     * 要复制的文字
     */
    private String content;
    /**
     * Kept in a field so onDestroyView can remove the ad views when the view goes away.
     */
    private FrameLayout fl_ad;

    public RankingCopyDialog() {

    }

    /**
     * The text is lost if the framework recreates the dialog through the no-argument constructor,
     * and the text view is then hidden.
     */
    @SuppressLint("ValidFragment")
    public RankingCopyDialog(String content) {
        this.content = content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = inflater.inflate(R.layout.ranking_copy_dialog, container, false);

        initView(inflate);

        return inflate;
    }

    private void initView(View view) {
        TextView content = view.findViewById(R.id.tv_ranking_copy_content);
        TextView qq = view.findViewById(R.id.tv_ranking_copy_qq);
        TextView wx = view.findViewById(R.id.tv_ranking_copy_wx);
        fl_ad = view.findViewById(R.id.fl_ad);

        // A null or empty text hides the view and leaves the clipboard untouched. Otherwise the
        // text is copied at once, with no user action, under the label "Label".
        if (TextUtils.isEmpty(this.content)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(this.content);
            content.setVisibility(View.VISIBLE);
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", this.content);
            clipboard.setPrimaryClip(clip);
        }

        qq.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    // Any exception from the lookup or the launch shows the not-installed toast,
                    // including when the app is missing and no launch intent is found.
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show("未安装QQ");
                }
            }
        });

        wx.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show("未安装微信");
                }
            }
        });


        // Set before the ad request. The flag is static and is not reset in this class, so it
        // keeps its value after the dialog closes.
        AdConfig.INVITE_FRIENDS = true;
        InfoFlowAdHelper.initAd(getActivity(), 79, fl_ad);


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
        params.width = (int) (dm.widthPixels * 1);
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the container detaches the loaded ad views when the dialog's view is destroyed.
        fl_ad.removeAllViews();
    }
}
