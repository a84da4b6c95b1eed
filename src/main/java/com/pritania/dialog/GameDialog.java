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
 * The one-line game's notices. type 3: get energy (energy button), 4: not enough energy to start,
 * 6: a locked level (no listener; confirm only closes).
 */
public class GameDialog extends DialogFragment {

    private int type;
    private Listener listener;

    public GameDialog() {
    }

    public GameDialog(int type, Listener listener) {
        this.type = type;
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
        View view = inflater.inflate(R.layout.dialog_game, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_game_title);
        TextView tvContent = view.findViewById(R.id.tv_game_content);
        TextView tvConfirm = view.findViewById(R.id.tv_game_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_game_cancel);

        if (type == 3) {
            tvTitle.setText("获得体力");
            tvContent.setText("观看一个小视频可获得5体力值\n（每日上限3次）");
            tvConfirm.setText("立即获得");
        } else if (type == 4) {
            tvTitle.setText("体力不足");
            tvContent.setText("体力值不足，观看一个小视频可获得5体力值");
            tvConfirm.setText("立即获得");
        } else if (type == 6) {
            tvTitle.setText("关卡未解锁");
            tvContent.setText("请先通过前面的关卡");
            tvConfirm.setText("知道了");
            tvCancel.setVisibility(View.GONE);
        }

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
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

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
