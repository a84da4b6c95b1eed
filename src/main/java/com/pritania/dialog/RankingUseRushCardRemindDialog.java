/*
 * A centred, full-width dialog with an optional message, a confirm button and an ad slot. The
 * message comes from the one-argument constructor and is applied in initView, which onCreateView
 * calls after inflating the layout. onStart then sizes and dims the window, and onDestroyView
 * empties the ad container that initView filled. Confirm closes the dialog first and then calls
 * onConfirm, if setListener supplied a listener.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

public class RankingUseRushCardRemindDialog extends DialogFragment {

    /**
     * Kept as a field so onDestroyView can empty the same container that initView handed to the ad
     * helper.
     */
    private FrameLayout fl_ad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set here, before the dialog is built, or setStyle has no effect on it.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_rush_remind_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView textContent = view.findViewById(R.id.tv_ranking_rush_remind_content);
        TextView textConfirm = view.findViewById(R.id.tv_ranking_rush_remind_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);
        // Null or empty content hides the text view instead of showing a blank line, and a
        // fragment rebuilt through the no-argument constructor always takes this branch.
        if (TextUtils.isEmpty(content)) {
            textContent.setVisibility(View.GONE);
        } else {
            textContent.setText(content);
            textContent.setVisibility(View.VISIBLE);
        }
        textConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismissing with state loss avoids an exception if the tap lands after the state
                // was saved, and the listener runs only after dismissal is requested.
                RankingUseRushCardRemindDialog.this.dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        InfoFlowAdHelper.initAd(getActivity(), 70, fl_ad);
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
        params.dimAmount = 0.8f;
        // Multiplying by 1 keeps the full screen width, so a 1080-pixel-wide display gives a
        // 1080-pixel-wide window.
        params.width = (int) (dm.widthPixels * 1);
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fl_ad.removeAllViews();
    }

    public interface Listener {
        void onConfirm();
    }

    /**
     * May stay null, in which case confirm only closes the dialog.
     */
    private Listener listener;
    private String content;

    public RankingUseRushCardRemindDialog() {

    }

    /**
     * The message lives only in a field, not in the fragment arguments, so it is lost if the
     * system recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public RankingUseRushCardRemindDialog(String content) {
        this.content = content;
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
