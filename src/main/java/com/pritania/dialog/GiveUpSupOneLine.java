package com.pritania.dialog;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * Asked before the one-line reward is given up: onSupSign goes back to choosing, onGiveUp gives
 * it up (the caller clears the game progress).
 */
public class GiveUpSupOneLine extends DialogFragment {

    private OnGiveUpListener listener;

    public GiveUpSupOneLine() {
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
        View view = inflater.inflate(R.layout.dialog_give_up_sup_one_line, container, false);
        TextView tvSupSign = view.findViewById(R.id.tv_sup_sign);
        TextView tvGiveUp = view.findViewById(R.id.tv_give_up);

        tvSupSign.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSupSign();
                }
            }
        });
        tvGiveUp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onGiveUp();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.8f;
        p.width = dm.widthPixels;
        window.setAttributes(p);
    }

    public void setOnGiveUpListener(OnGiveUpListener listener) {
        this.listener = listener;
    }

    public interface OnGiveUpListener {
        void onGiveUp();

        void onSupSign();
    }
}
