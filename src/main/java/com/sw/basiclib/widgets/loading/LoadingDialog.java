/*
 * Shows a small transparent loading spinner that dismisses itself after about five seconds. show
 * creates the dialog once, shows it, swaps in the dialog_loading layout, sizes the window, then
 * starts the countdown in mHandler. cancel dismisses the dialog, whether the caller or the
 * countdown calls it. Each of the three steps in show has its own try, so an exception in one does
 * not stop the next. mDialog is the only state the steps share.
 */
package com.sw.basiclib.widgets.loading;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.sw.basiclib.R;
import com.sw.basiclib.utils.DpAndPx;

/**
 * Wraps one ProgressDialog. It is created on the first show() and reused after that. Nothing is
 * created while mContext is null. (The app's com.pritania.dialog.LoadingDialog is this one.)
 */
public class LoadingDialog {
    private Context mContext;
    /**
     * Null until the first show() with a non-null context, and reused across later shows.
     */
    private ProgressDialog mDialog;

    /**
     * Countdown: msg.what holds the seconds left. Each tick posts what-1 one second later, but
     * only while the dialog is showing, and the dialog is cancelled once the count is 0. A start
     * of 5 cancels about 5 s later.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                cancel();
            } else {
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        // Pre-decrement: a what of 5 posts 4, then 3, down to 0, which cancels. If
                        // the dialog was dismissed in between, no further message is posted and
                        // the chain stops.
                        mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public LoadingDialog(Context context) {
        mContext = context;
    }

    public void show() {
        // 必须在主线程中创建
        if (mDialog == null && mContext != null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setCanceledOnTouchOutside(false);
            // The back key can cancel the dialog, but touching outside cannot.
            mDialog.setCancelable(true);
            // The transparent window background leaves only the custom layout visible.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.dialog_loading, null);
            // The content is replaced after show(), because ProgressDialog builds its own layout
            // while it is being shown and would overwrite a view set earlier.
            mDialog.setContentView(view);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // No dimming. The window is a fixed 60 dp square around the spinner.
            lp.dimAmount = 0f;
            // At density 3, 60 dp gives 180 px in each direction.
            lp.width = DpAndPx.dp2px(60);
            lp.height = DpAndPx.dp2px(60);
            mDialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mDialog != null && mDialog.isShowing()) {
                // Starts at 5, which gives five one-second ticks before cancel. Calling show()
                // again while the dialog is showing starts another countdown, and the first one to
                // reach 0 dismisses the dialog.
                mHandler.sendEmptyMessage(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already dismissed.
     */
    public void cancel() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                // dismiss, not cancel, is called, so an OnCancelListener on the dialog does not
                // run.
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public Context getContext() {
        return mContext;
    }
}
