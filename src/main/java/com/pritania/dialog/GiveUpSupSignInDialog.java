/*
 * Uses the same button ids as GiveUpSupOneLine in its own layout; the first button reports
 * onSupSign and the second onGiveUp, each after the dialog closes.
 */
package com.pritania.dialog;

import com.pritania.R;

/**
 * Asked before a make-up sign-in is given up. It only reports the choice; the caller sends the
 * give-up to the server.
 */
public class GiveUpSupSignInDialog extends TwoButtonDialog {

    private OnGiveUpListener listener;

    public GiveUpSupSignInDialog() {
        super(R.layout.dialog_give_up_sup_sign_in, R.id.tv_sup_sign, R.id.tv_give_up);
    }

    @Override
    void onFirstClick() {
        // With no listener set, both buttons only close the dialog.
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

    public void setOnGiveUpListener(OnGiveUpListener listener) {
        this.listener = listener;
    }

    public interface OnGiveUpListener {
        void onGiveUp();

        void onSupSign();
    }
}
