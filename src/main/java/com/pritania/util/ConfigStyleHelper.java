/*
 * Answers layout questions from the ConfigManager.app value. useVerticalStyle is true for 17
 * listed APP values, useSelectSkinStyle is true for another 8, and useVerticalAndTurkeyStyle is
 * always false. The two lists share no value, so at most one of the first two is true for a build.
 */
package com.pritania.util;

import com.pritania.config.APP;
import com.pritania.config.ConfigManager;

public class ConfigStyleHelper {

    public static boolean useVerticalStyle() {
        // Each listed value is compared with ==; an app not in the list gives false.
        if (ConfigManager.app == APP.QuYouXia ||
                ConfigManager.app == APP.HeHeBoxHuaWei ||
                ConfigManager.app == APP.FullSkinBoss ||
                ConfigManager.app == APP.V10God ||
                ConfigManager.app == APP.YV10God185 ||
                ConfigManager.app == APP.HomeOfPlayingSkin ||
                ConfigManager.app == APP.DailyGetSkin ||
                ConfigManager.app == APP.FullSkinBossHuaWei ||
                ConfigManager.app == APP.SpendMoneyBecomeRichestMan ||
                ConfigManager.app == APP.FunnySkinGrabOppo ||
                ConfigManager.app == APP.FullSkinBossVivo127 ||
                ConfigManager.app == APP.YFullSkinBoss178 ||
                ConfigManager.app == APP.IWantToWinSkin ||
                ConfigManager.app == APP.IWantToWinSkin159 ||
                ConfigManager.app == APP.PiPiPaiDui ||
                ConfigManager.app == APP.IWantToWinSkin255 ||
                ConfigManager.app == APP.HappyTribe268
        ) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean useSelectSkinStyle() {
        if (ConfigManager.app == APP.FunnySkinGrab ||
                ConfigManager.app == APP.YFunnySkinGrab180 ||
                ConfigManager.app == APP.WanPiWoZuiNiu ||
                ConfigManager.app == APP.HeNiXinYi113 ||
                ConfigManager.app == APP.HeNiXinYi264 ||
                ConfigManager.app == APP.SkinChangeKing144 ||
                ConfigManager.app == APP.IWantToWinSkin148 ||
                ConfigManager.app == APP.WanPiWoZuiNiu149
        ) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean useVerticalAndTurkeyStyle() {
        return false;
    }
}
