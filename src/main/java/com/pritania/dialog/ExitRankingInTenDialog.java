/*
 * Builds the dialog from its layout, fills the content and confirm texts only when they are given,
 * and wires confirm at once. With isExit the exit label runs a countdown through mHandler. Each
 * message carries the seconds left; the handler shows that value and reschedules itself one second
 * later with one less, until 0 installs the exit click. The listener is read only when a click
 * happens, so it may be set after construction. onDestroy drops any pending countdown message.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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
 * Shown when leaving the ranking while in the top ten (or with no floors left). content is HTML;
 * confirm names the button. With isExit the exit label is shown, clickable after a three-second
 * countdown; without it the confirm button is the only way out.
 */
public class ExitRankingInTenDialog extends DialogFragment {

    /**
     * Fixed per instance; the layout needs tv_confirm and tv_exit ids, and tv_content whenever
     * content is given.
     */
    private final int layoutId;
    private Listener listener;
    private String confirm;
    private String content;
    private boolean isExit;
    private TextView tvExit;

    public ExitRankingInTenDialog() {
        // No confirm text, no content and no exit label, so the layout's own texts and the confirm
        // button are all that show.
        this(R.layout.dialog_exit_ranking_in_ten, null, null, false);
    }

    public ExitRankingInTenDialog(String confirm, String content, boolean isExit) {
        this(R.layout.dialog_exit_ranking_in_ten, confirm, content, isExit);
    }

    /**
     * For ExitRankingDialog: the same dialog in another layout.
     */
    ExitRankingInTenDialog(int layoutId, String confirm, String content, boolean isExit) {
        this.layoutId = layoutId;
        this.confirm = confirm;
        this.content = content;
        this.isExit = isExit;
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
        View view = inflater.inflate(layoutId, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvExit = view.findViewById(R.id.tv_exit);
        // A null content keeps the layout's text; confirm is skipped when it is null or empty.
        if (content != null) {
            tvContent.setText(Html.fromHtml(content));
        }
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before telling the listener, so the listener acts on a dialog that is
                // already closing.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        if (isExit) {
            tvExit.setVisibility(View.VISIBLE);
            // Starts the countdown at 3 right away; the label has no click listener until the
            // count reaches 0.
            mHandler.sendEmptyMessage(3);
        } else {
            tvExit.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Installed only when the countdown ends, so a tap on the exit label during the countdown does
     * nothing.
     */
    private void initAction() {
        tvExit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * msg.what is the seconds left: "3S", "2S", "1S", then the exit label becomes clickable.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Values below 1 end the chain; this branch sends nothing more, so initAction runs
            // once per countdown.
            if (msg.what < 1) {
                tvExit.setText("残忍退出");
                initAction();
            } else {
                tvExit.setText(msg.what + "S");
                // The message's own what field is decremented before it is sent again, so the next
                // message carries one less, e.g. 3 becomes 2.
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        // dimAmount 0.8 darkens what is behind the dialog to 80 percent; width is the full display
        // width in pixels, e.g. 1080 on a 1080-pixel-wide screen.
        p.dimAmount = 0.8f;
        p.width = dm.widthPixels;
        window.setAttributes(p);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued countdown messages so none reaches tvExit after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
