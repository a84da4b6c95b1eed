/*
 * Ends the CardComposeFiveDialog flow when its one-loop composition animation finishes. It
 * dismisses the dialog, opens CardComposeRecordActivity using the dialog's context, and posts a
 * card list refresh event.
 */
package com.pritania.core.card_compose.dialog;

import android.content.Intent;

import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.plugs.SimpleSVGACallback;
import com.sw.basiclib.event.base.EventBusHelper;

class ComposeFinishCallback extends SimpleSVGACallback {

    private final CardComposeFiveDialog dialog;

    ComposeFinishCallback(CardComposeFiveDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // The dialog's context is still read after this dismiss call to start the record screen.
        this.dialog.dismissAllowingStateLoss();
        this.dialog.startActivity(new Intent(this.dialog.getContext(), CardComposeRecordActivity.class));
        EventBusHelper.post(new CardComposeRefreshCardListEvent());

    }
}
