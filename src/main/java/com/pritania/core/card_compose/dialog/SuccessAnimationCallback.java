/*
 * When the success animation finishes its one loop, reveals the title background, title, confirm
 * button and ad container of the CardComposeSuccessDialog reached through the parent parse
 * callback. It then loads an info-flow ad into that container. It reads the dialog's
 * package-private fields, so it depends on staying in the same package.
 */
package com.pritania.core.card_compose.dialog;

import android.view.View;

import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.plugs.SimpleSVGACallback;

class SuccessAnimationCallback extends SimpleSVGACallback {

    private final SuccessParseCallback parent;

    SuccessAnimationCallback(SuccessParseCallback parent) {
        super();
        this.parent = parent;

    }

    @Override
    public void onFinished() {
        super.onFinished();
        parent.dialog.ivTitleBG.setVisibility(View.VISIBLE);
        parent.dialog.ivTitle.setVisibility(View.VISIBLE);
        parent.dialog.tvConfirm.setVisibility(View.VISIBLE);
        parent.dialog.flAd.setVisibility(View.VISIBLE);
        InfoFlowAdHelper.initAd(parent.dialog.getActivity(), 54, parent.dialog.flAd);
    }
}
