/*
 * Maps the shared two-button body onto the prompt shown on leaving the critical-prize form: the
 * first id, tv_confirm, reports onConfirm and the second, tv_cancel, reports onCancel.
 */
package com.pritania.dialog;

import com.pritania.R;

/**
 * Asked when the critical-prize exchange form is left: confirm stays on the form, cancel leaves
 * it (the prize is given up).
 */
public class ExitCriticalExchangeDialog extends TwoButtonDialog {

    private Listener listener;

    public ExitCriticalExchangeDialog() {
        super(R.layout.dialog_exit_critical_exchange, R.id.tv_confirm, R.id.tv_cancel);
    }

    @Override
    void onFirstClick() {
        // With no listener set, either button only closes the dialog.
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

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
