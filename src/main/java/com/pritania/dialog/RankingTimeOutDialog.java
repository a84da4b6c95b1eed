/*
 * Shows a full-width, centered dialog with an optional HTML-formatted message, an optional button
 * that only closes it, and an ad container. The two strings come from the two-argument
 * constructor. initView applies them during onCreateView. onStart then stretches the window to the
 * screen width, centers it and dims what lies behind at 0.8.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

public class RankingTimeOutDialog extends DialogFragment {
    /**
     * Not saved across recreation, so after the no-argument constructor both are null and both
     * text views end up hidden.
     */
    private String content, confirm;
    private FrameLayout fl_ad;

    public RankingTimeOutDialog() {

    }

    public RankingTimeOutDialog(String content, String confirm) {
        this.content = content;
        this.confirm = confirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_time_out_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_ranking_time_out_content = view.findViewById(R.id.tv_ranking_time_out_content);
        TextView tv_ranking_time_out_confirm = view.findViewById(R.id.tv_ranking_time_out_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);

        if (TextUtils.isEmpty(content)) {
            tv_ranking_time_out_content.setVisibility(View.GONE);
        } else {
            // The content is parsed as HTML, so tags in it format the text rather than showing
            // literally. The button label below is set as plain text.
            tv_ranking_time_out_content.setText(Html.fromHtml(content));
            tv_ranking_time_out_content.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(confirm)) {
            tv_ranking_time_out_confirm.setVisibility(View.GONE);
        } else {
            // The button only dismisses. The class exposes no listener, so a caller is not told
            // that it was tapped.
            tv_ranking_time_out_confirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            tv_ranking_time_out_confirm.setText(confirm);

            tv_ranking_time_out_confirm.setVisibility(View.VISIBLE);
        }
        // Runs after fl_ad is looked up, so the ad helper receives the container inside this
        // dialog's layout.
        InfoFlowAdHelper.initAd(getActivity(), 82, fl_ad);
    }
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        ColorDrawable ent = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(ent);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels * 1;
        window.setAttributes(lp);
    }

}
