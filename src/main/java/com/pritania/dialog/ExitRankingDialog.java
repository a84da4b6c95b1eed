/*
 * Adds a destroy notice to ExitRankingInTenDialog; the listener is stored both in the parent, for
 * the two clicks, and here.
 */
package com.pritania.dialog;

import com.pritania.R;

/**
 * Keeps the user in the ranking: confirm builds another floor, the exit label (clickable after a
 * three-second countdown) leaves. content is HTML. The listener also hears the dialog's
 * destruction. It is ExitRankingInTenDialog in its own layout, with the exit label always shown.
 */
public class ExitRankingDialog extends ExitRankingInTenDialog {

    private Listener listener;

    public ExitRankingDialog() {
        this(null);
    }

    public ExitRankingDialog(String content) {
        super(R.layout.dialog_exit_ranking, null, content, true);
    }

    @Override
    public void onDestroy() {
        // The parent's onDestroy runs first and drops pending countdown messages before the
        // listener is told.
        super.onDestroy();
        if (listener != null) {
            listener.onDestroy();
        }
    }

    /**
     * This overload takes only the extended Listener; a plain ExitRankingInTenDialog.Listener goes
     * to the parent method and is never told of onDestroy.
     */
    public void setListener(Listener listener) {
        super.setListener(listener);
        this.listener = listener;
    }

    public interface Listener extends ExitRankingInTenDialog.Listener {
        void onDestroy();
    }
}
