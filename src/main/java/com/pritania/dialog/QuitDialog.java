/*
 * Asks the user to confirm leaving, with a reward button beside a cancel button, and reports the
 * choice through a Listener that the host sets with setListener. onCreateView builds the view and
 * switches the reward texts to an activity-point offer when the stored score is high. onStart
 * sizes the window, and onResume plays a coin sound once per dialog instance. Both buttons dismiss
 * the dialog before calling back, and when no listener is set they only dismiss.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.common.ScoreManager;
import com.pritania.listener.OnFastClickListener;

/**
 * 退出确认弹窗
 */
public class QuitDialog extends DialogFragment {
    /**
     * Set by the host and not restored when the framework recreates the dialog, so the click
     * handlers check it for null.
     */
    private Listener listener;
    /**
     * Becomes true after the first onResume, so the sound is not replayed when the dialog returns
     * from the background.
     */
    private boolean isResume;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View inflate = inflater.inflate(R.layout.dialog_quit, container, false);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        RelativeLayout rl_getScore = inflate.findViewById(R.id.rl_getScore);
        TextView score_count = inflate.findViewById(R.id.score_count);
        TextView score_type = inflate.findViewById(R.id.score_type);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_cancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        rl_getScore.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // Above 8500 the reward line reads 50 activity points. For example, a score of 9000
        // switches all three texts, while a score of 8500 or less keeps the layout's own texts.
        if (ScoreManager.getInstance().getScore() > 8500) {
            score_count.setText(String.valueOf(50));
            score_type.setText("个活跃度");
            tv_title.setText("有活跃度福利未领取");
        }
        return inflate;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = (int) (dm.widthPixels * 1);
        // WRAP_CONTENT makes the height follow the inflated layout instead of the window default.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isResume) {
            // create returns null if the player cannot be built, hence the check. Releasing on
            // completion frees the player once the sound ends.
            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
            if (mp != null) {
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            isResume = true;
        }

    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
