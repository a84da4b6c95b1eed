/*
 * Maps the app's login platform to the risk library's login type: QQ and Wechat map directly, and
 * any other value, null included, becomes OTHER.
 */
package com.pritania.util;

import com.sw.basiclib.enums.LoginPlatform;
import com.sw.risk.api.common.LoginType;

public class PlatformUtil {
    public static LoginType getRiskType(LoginPlatform type){
        if (type== LoginPlatform.QQ){
            return LoginType.QQ;
        } else if (type== LoginPlatform.Wechat){
            return LoginType.WECHAT;
        }
        return LoginType.OTHER;
    }
}
