/*
 * Shows a dialog with an HTML message, a tip line, a confirm area and an optional exit button
 * whose click handler is attached only after a countdown. onCreateView fills the views, wires
 * confirm and sends the first countdown message to mHandler. The handler ticks once a second and
 * calls initAction at zero. content, tip and isExit survive recreation through the saved-state
 * bundle; the Listener set via setListener does not.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

public class RankingUnder20Dialog extends DialogFragment {

    private Listener listener;
    private String content;
    private String tip;
    private boolean isExit;
    private FrameLayout adView;

    public RankingUnder20Dialog() {
    }

    public RankingUnder20Dialog(String content, String tip, boolean isExit) {
        this.content = content;
        this.tip = tip;
        this.isExit = isExit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Restores the three values written by onSaveInstanceState. A recreated dialog comes
        // through the no-argument constructor and would otherwise have them unset.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
            tip = savedInstanceState.getString("tip");
            isExit = savedInstanceState.getBoolean("isExit");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", content);
        outState.putString("tip", tip);
        outState.putBoolean("isExit", isExit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_under_20, container, false);
        RelativeLayout rlConfirm = view.findViewById(R.id.rl_confirm);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        // tvCancel must be assigned before mHandler receives its first message below, because
        // handleMessage writes to it on every tick.
        tvCancel = view.findViewById(R.id.tv_exit);
        adView = view.findViewById(R.id.view_ad);
        tvContent.setText(Html.fromHtml(content));
        tvTip.setText(tip);

        // Confirm calls the listener first and then dismisses; the listener is unset when the
        // system has recreated the dialog.
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });
        // When the view is hidden, the countdown still runs and still attaches the click handler
        // at zero.
        if (isExit) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        // start a 3 second countdown before the exit button becomes clickable
        mHandler.sendEmptyMessage(3);
        InfoFlowAdHelper.initAd(getActivity(), 75, adView);
        return view;
    }

    private TextView tvCancel;

    /**
     * Called once, from handleMessage when the count reaches zero. Until then, tapping the exit
     * view does nothing.
     */
    private void initAction() {
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before notifying, the reverse of the confirm order, so onCancel runs
                // with the dismissal already requested.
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
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Traced from 3: it shows 3S and schedules 2 one second later, then shows 2S and 1S.
            // At 0 it sets the fixed label and attaches the click handler, about three seconds in
            // all.
            if (msg.what < 1) {
                tvCancel.setText("残忍退出");
                initAction();
            } else {
                tvCancel.setText(msg.what + "S");
                // The prefix decrement changes msg.what before it is read, so the next message
                // carries one less than the current count.
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        ColorDrawable ent = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(ent);

        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels * 1;
        window.setAttributes(lp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

}
