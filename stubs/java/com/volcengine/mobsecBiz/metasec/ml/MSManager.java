// Stand-in for the Volcengine MetaSec risk-control SDK (vendor-distributed, not in the registry), written from the
// app's callers: the stand-in collects no device data, so it reports nothing and has no device token.
package com.volcengine.mobsecBiz.metasec.ml;

public class MSManager {

    public void report(String scene) {
    }

    public String getToken() {
        return "";
    }
}
