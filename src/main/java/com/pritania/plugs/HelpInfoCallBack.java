/*
 * Receives either a help info result or an error message.
 */
package com.pritania.plugs;

import com.pritania.entity.HelpInfoBean;

public interface HelpInfoCallBack {
    void OnHelpInfo(HelpInfoBean helpinfo);

    void onError(String msg);
}
