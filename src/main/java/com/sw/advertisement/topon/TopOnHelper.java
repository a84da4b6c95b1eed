/*
 * Converts TopOn ad info into the values the reporting code uses: eCPM scaled by 100, segment
 * labels and ad-network labels. It also picks the entry with the highest eCPM from a list. Every
 * static helper accepts a null ATAdInfo and falls back to zero, "0" or an empty string. The
 * listeners in this package call these helpers from their show and reward callbacks to fill
 * RewardInfoBean fields. The singleton instance holds no state of its own.
 */
package com.sw.advertisement.topon;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.entity.DiyAutoRewardBean;

import java.util.List;

public class TopOnHelper {

    /**
     * Volatile, so the double-checked getInstance never hands out a partly built instance to
     * another thread.
     */
    private static volatile TopOnHelper _instance;

    /**
     * Scales the SDK eCPM by 100 before turning it into text, so 1.5 becomes "150.0". A null info
     * gives "0", not the "0.0" that String.valueOf(getEcpm(null)) would give.
     */
    public static String getEcpmStr(ATAdInfo atAdInfo) {
        return atAdInfo != null ? String.valueOf(atAdInfo.getEcpm() * 100) : "0";
    }

    /**
     * Uses the same x100 scale as getEcpmStr. All comparisons and reports in the listeners use
     * this scaled value.
     */
    public static double getEcpm(ATAdInfo atAdInfo) {
        return atAdInfo != null ? atAdInfo.getEcpm() * 100 : 0;
    }

    public static int getSegmentId(ATAdInfo atAdInfo) {
        return atAdInfo != null ? atAdInfo.getSegmentId() : 0;
    }

    /**
     * When the custom auto-reward config is on, the first ad-list entry whose posId equals the
     * placement id wins. Otherwise the segment id is mapped to a fixed label. Unlisted ids,
     * including 0 for a null info, come back as their decimal text.
     */
    public static String getRewardSegmentName(ATAdInfo atAdInfo) {
        if (atAdInfo != null && SpInitConfig.openDiyAutoReward()) {
            for (DiyAutoRewardBean rewardBean : SpInitConfig.getInitConfig().getAdList()) {
                if (TextUtils.equals(rewardBean.posId, atAdInfo.getTopOnPlacementId())) {
                    return rewardBean.getPosName();
                }
            }
        }
        int segmentId = getSegmentId(atAdInfo);
        if (segmentId == 662915) {
            return "TX";
        } else if (segmentId == 662922) {
            return "TX2";
        } else if (segmentId == 662916) {
            return "T0";
        } else if (segmentId == 662917) {
            return "T1";
        } else if (segmentId == 662918) {
            return "T2";
        } else if (segmentId == 662919) {
            return "T3";
        } else if (segmentId == 662920) {
            return "T4";
        } else {
            return String.valueOf(segmentId);
        }
    }

    /**
     * Unlike getRewardSegmentName, this never maps the id to a label. A null info gives "0".
     */
    public static String getSegmentName(ATAdInfo atAdInfo) {
        return String.valueOf(getSegmentId(atAdInfo));
    }

    /**
     * Maps the network firm id to a short label and appends "BD" for header-bidding sources. For
     * example, firm 15 with header bidding gives "csjBD", and an unlisted firm 99 gives "99". A
     * null info gives an empty string.
     */
    public static String getAdn(ATAdInfo atAdInfo) {
        if (atAdInfo == null) {
            return "";
        }
        boolean isHeaderBidding = atAdInfo.isHeaderBiddingAdsource() == 1;
        int adn = atAdInfo.getNetworkFirmId();
        String adnStr;
        if (adn == 8) {
            adnStr = "gdt";
        } else if (adn == 15) {
            adnStr = "csj";
        } else if (adn == 28) {
            adnStr = "ks";
        } else if (adn == 22) {
            adnStr = "bd";
        } else if (adn == 46) {
            adnStr = "gm";
        } else if (adn == 66) {
            adnStr = "adx";
        } else if (adn == 29) {
            adnStr = "sigmob";
        } else if (adn == 6) {
            adnStr = "mtg";
        } else {
            adnStr = String.valueOf(adn);
        }
        return isHeaderBidding ? adnStr + "BD" : adnStr;
    }

    /**
     * Linear scan with a strict comparison, so on a tie the earliest entry wins. Null elements
     * count as eCPM 0. A null or empty list returns null.
     */
    public static ATAdInfo getMaxCpm(List<ATAdInfo> atAdInfoList) {
        if (atAdInfoList == null || atAdInfoList.isEmpty()) {
            return null;
        }
        ATAdInfo maxEcpmAtAdInfo = atAdInfoList.get(0);
        for (ATAdInfo atAdInfo : atAdInfoList) {
            if (getEcpm(atAdInfo) > getEcpm(maxEcpmAtAdInfo)) {
                maxEcpmAtAdInfo = atAdInfo;
            }
        }
        return maxEcpmAtAdInfo;
    }

    private TopOnHelper() {
    }

    /**
     * Double-checked locking: only the first caller to get inside the synchronized block creates
     * the instance.
     */
    public static TopOnHelper getInstance() {
        if (_instance == null) {
            synchronized (TopOnPlug.class) {
                if (_instance == null) {
                    _instance = new TopOnHelper();
                }
            }
        }
        return _instance;
    }
}
