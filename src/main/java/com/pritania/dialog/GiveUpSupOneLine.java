/*
 * Routes the first button, tv_sup_sign, to onSupSign and the second, tv_give_up, to onGiveUp; the
 * dialog is dismissed first.
 */
package com.pritania.dialog;

import com.pritania.R;

/**
 * Asked before the one-line reward is given up: onSupSign goes back to choosing, onGiveUp gives
 * it up (the caller clears the game progress).
 */
public class GiveUpSupOneLine extends TwoButtonDialog {

    private OnGiveUpListener listener;

    public GiveUpSupOneLine() {
        super(R.layout.dialog_give_up_sup_one_line, R.id.tv_sup_sign, R.id.tv_give_up);
    }

    @Override
    void onFirstClick() {
        // Without a listener, either button only closes the dialog.
        if (listener != null) {
            listener.onSupSign();
        }
    }

    @Override
    void onSecondClick() {
        if (listener != null) {
            listener.onGiveUp();
        }
    }

    /**
     * The listener is read when a click happens, so it can be set or replaced at any time before
     * then.
     */
    public void setOnGiveUpListener(OnGiveUpListener listener) {
        this.listener = listener;
    }

    public interface OnGiveUpListener {
        void onGiveUp();

        void onSupSign();
    }
}
