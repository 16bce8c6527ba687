// Stand-in for the analytics SDK (com.hihonor.hianalytics, not available): where and how events are sent.
package com.hihonor.hianalytics.process;

public final class HiAnalyticsConfig {
    final String collectUrl;
    final boolean enableUuid;
    final String udid;
    final String oaid;
    final boolean oaidTracking;
    final String honorOaid;
    final String channel;
    final int autoReportThreshold;

    private HiAnalyticsConfig(Builder builder) {
        this.collectUrl = builder.collectUrl;
        this.enableUuid = builder.enableUuid;
        this.udid = builder.udid;
        this.oaid = builder.oaid;
        this.oaidTracking = builder.oaidTracking;
        this.honorOaid = builder.honorOaid;
        this.channel = builder.channel;
        this.autoReportThreshold = builder.autoReportThreshold;
    }

    public static final class Builder {
        private String collectUrl;
        private boolean enableUuid;
        private String udid;
        private String oaid;
        private boolean oaidTracking;
        private String honorOaid;
        private String channel;
        private int autoReportThreshold;

        public Builder setCollectURL(String url) {
            this.collectUrl = url;
            return this;
        }

        public Builder setEnableUUID(boolean enable) {
            this.enableUuid = enable;
            return this;
        }

        public Builder setUdid(String udid) {
            this.udid = udid;
            return this;
        }

        public Builder setOAID(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setOAIDTracking(boolean tracking) {
            this.oaidTracking = tracking;
            return this;
        }

        public Builder setHonorOAID(String honorOaid) {
            this.honorOaid = honorOaid;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Events of one type are sent on their own once this many are waiting.
         */
        public Builder setAutoReportThreshold(int threshold) {
            this.autoReportThreshold = threshold;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
