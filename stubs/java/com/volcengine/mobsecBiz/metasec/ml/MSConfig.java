// Stand-in for the Volcengine MetaSec risk-control SDK (vendor-distributed, not in the registry), written from the
// app's callers: the SDK's configuration.
package com.volcengine.mobsecBiz.metasec.ml;

/**
 * What MSManagerUtils.init is given: app id, license, channel and the observers of the device token (the stand-in
 * has no use for them).
 */
public class MSConfig {

    /**
     * Told the device token once the SDK has one.
     */
    public interface DataObserver {
        void onDataArrived(String token);
    }

    public static class Builder {

        public Builder(String appId, String license, int clientType) {
        }

        public Builder setChannel(String channel) {
            return this;
        }

        /**
         * The observer is dropped, so onDataArrived is never called.
         */
        public Builder addDataObserver(DataObserver observer) {
            return this;
        }

        public MSConfig build() {
            return new MSConfig();
        }
    }
}
