/*
 * Opens only to show the EmulatorDialog and act on its two choices. Exit finishes and exits the
 * app, clearing AdConfig.RISK_FZ when it is set and AppStoreHelper.isAppStore() is true. Close
 * goes to MainActivity when at most one activity is listed, then finishes.
 */
package com.pritania.activity;

import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.EmulatorDialog;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.AppStoreHelper;

public class EmulatorActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_emulator;
    }

    @Override
    protected void initLayout() {
        DialogUtil.showEmulatorDialog(EmulatorActivity.this, new EmulatorDialog.Listener() {
            @Override
            public void onExitApp() {
                finish();
                MyApplication.exitApp();
                if (AppStoreHelper.isAppStore() && AdConfig.RISK_FZ) {
                    AdConfig.RISK_FZ = false;
                }
            }

            @Override
            public void onCloseEmulator() {
                if (MyApplication.getActivityList().size() <= 1) {
                    // Opens MainActivity first so closing the dialog does not leave an empty task.
                    toLinkPageNormal(MainActivity.class);
                }
                finish();
            }
        });
    }
}
