package com.pritania.dialog;

import android.content.Context;

/**
 * The app's loading dialog: basiclib's (the ad library shows the same one).
 */
public class LoadingDialog extends com.sw.basiclib.widgets.loading.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
