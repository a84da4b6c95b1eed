// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// a failed load or show (this stand-in's loads and shows don't fail).
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]";
    }
}
