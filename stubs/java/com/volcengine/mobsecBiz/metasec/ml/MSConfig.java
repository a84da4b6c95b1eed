// Stand-in for the Volcengine MetaSec risk-control SDK (vendor-distributed, not in the registry), written from the
// app's callers: the SDK's configuration.
package com.volcengine.mobsecBiz.metasec.ml;

/**
 * What MSManagerUtils.init is given: app id, license, channel and the observers of the device token.
 */
public class MSConfig {

    final String appId;
    final String license;
    final int clientType;
    final String channel;
    final java.util.List<DataObserver> observers;

    private MSConfig(Builder builder) {
        appId = builder.appId;
        license = builder.license;
        clientType = builder.clientType;
        channel = builder.channel;
        observers = builder.observers;
    }

    /**
     * Told the device token once the SDK has one.
     */
    public interface DataObserver {
        void onDataArrived(String token);
    }

    public static class Builder {
        private final String appId;
        private final String license;
        private final int clientType;
        private String channel = "";
        private final java.util.List<DataObserver> observers = new java.util.ArrayList<>();

        public Builder(String appId, String license, int clientType) {
            this.appId = appId;
            this.license = license;
            this.clientType = clientType;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder addDataObserver(DataObserver observer) {
            observers.add(observer);
            return this;
        }

        public MSConfig build() {
            return new MSConfig(this);
        }
    }
}
