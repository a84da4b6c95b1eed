/*
 * Shows a dialog with a confirm button, an exit view that becomes active after a countdown, and an
 * ad container. initView wires confirm and sends the first message to mHandler. The handler
 * updates tvExit once a second and calls initAction when the count reaches zero. Confirm dismisses
 * and then calls the Listener's onConfirm; the exit view, once active, only dismisses.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class RankingUseRushCardDialog extends DialogFragment {

    private FrameLayout fl_ad;
    private Listener listener;
    private TextView tvExit;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                initAction();
            } else {
                tvExit.setText(msg.what + "S");
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_use_rush_card_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_ranking_use_rush_card_confirm = view.findViewById(R.id.tv_ranking_use_rush_card_confirm);
        // Stored in a field because the handler and initAction both write to it after initView
        // returns.
        tvExit = view.findViewById(R.id.tv_ranking_use_rush_card_exit);
        fl_ad = view.findViewById(R.id.fl_ad);

        tv_ranking_use_rush_card_confirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before notifying, so onConfirm runs with the dismissal already
                // requested. With no listener set, confirm only closes the dialog.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        tv_ranking_use_rush_card_confirm.setVisibility(View.VISIBLE);
        // start a 3 second countdown before the exit button becomes clickable
        mHandler.sendEmptyMessage(3);
        InfoFlowAdHelper.initAd(getActivity(), 69, fl_ad);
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

    /**
     * Runs once, at the end of the countdown. Before it runs, tvExit has no click handler from
     * this class.
     */
    private void initAction() {
        tvExit.setText("暂不使用");
        // Made visible here, so any visibility the layout gives tvExit holds only during the
        // countdown.
        tvExit.setVisibility(View.VISIBLE);
        tvExit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears whatever the ad helper placed in the container when the dialog's view goes away.
        fl_ad.removeAllViews();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }

}
