/*
 * Decides whether risk control applies to a feature type by reading the riskTypes list from
 * SpInitConfig's init config. openRisk requires the config and a non-empty list. openStrategy then
 * returns true only when riskType is in that list: riskTypes [2, 5] with riskType 5 gives true,
 * and riskType 3 gives false.
 */
package com.pritania.util.risk

import com.sw.basiclib.advertisement.cache.SpInitConfig

object RiskStrategyHelper {

    /**
     * 通过类型，判断当前功能是否开启风控策略
     */
    @JvmStatic
    fun openStrategy(riskType: Int): Boolean {
        return if (openRisk()) {
            var isOpen = false
            SpInitConfig.getInitConfig().riskTypes.forEach {
                if (it == riskType) {
                    isOpen = true
                    return@forEach
                }
            }
            return isOpen
        } else {
            false
        }
    }

    /**
     * 是否开启风控策略
     */
    private fun openRisk(): Boolean {
        return if (SpInitConfig.getInitConfig() != null && SpInitConfig.getInitConfig().riskTypes != null && SpInitConfig.getInitConfig().riskTypes.size > 0) {
            true
        } else {
            false
        }
    }

}
