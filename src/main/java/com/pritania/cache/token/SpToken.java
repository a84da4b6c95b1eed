/*
 * Saves the login token in shared preferences and, on each save, passes the same value to five
 * reporting helpers; getToken returns an empty string when none is stored.
 */
package com.pritania.cache.token;

import com.sw.basiclib.analysis.ad_cpm_only_save.AdCpmOnlySaveHelper;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper;
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.utils.SPUtils;

/**
 * 保存token
 */
public class SpToken {

    private static final String TOKEN = "token";

    /**
     * 保存token
     */
    public static void saveToken(String token){
        SPUtils.put(TOKEN, token);
        RewardCpmReportHelper.updateToken(token);
        OtherCpmReportHelper.updateToken(token);
        AdCpmOnlySaveHelper.updateToken(token);
        BindPlatformInfoHelper.updateToken(token);
        AppStoreTfHelper.updateToken(token);
    }

    /**
     * 获取token
     */
    public static String getToken(){
        return (String) SPUtils.get(TOKEN, "");
    }

    /**
     * 清除
     */
    public static void clear(){
        // Only the stored value is removed; the helpers given the token in saveToken are not
        // called here.
        SPUtils.remove(TOKEN);
    }
}
