/*
 * Fills the shared two-button layout by type once the base view exists, and forwards the two
 * clicks to a listener given in the constructor. Types other than 3, 4 and 6 leave the layout's
 * own texts and both buttons. Both constructors set the same layout and button ids.
 */
package com.pritania.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritania.R;

/**
 * The one-line game's notices. type 3: get energy (energy button), 4: not enough energy to start,
 * 6: a locked level (no listener; confirm only closes).
 */
public class GameDialog extends TwoButtonDialog {

    /**
     * Stays 0 unless the two-argument constructor sets it, so the no-argument form shows the
     * layout unchanged.
     */
    private int type;
    private Listener listener;

    public GameDialog() {
        super(R.layout.dialog_game, R.id.tv_game_confirm, R.id.tv_game_cancel);
    }

    public GameDialog(int type, Listener listener) {
        this();
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
            // Only type 6 hides cancel, which leaves confirm as the single button.
            tvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    void onFirstClick() {
        // A null listener makes either click only close the dialog.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    void onSecondClick() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
