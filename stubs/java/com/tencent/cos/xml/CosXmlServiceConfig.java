// Stand-in for Tencent COS SDK's CosXmlServiceConfig (not served): region and endpoint settings.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final Builder builder;

    private CosXmlServiceConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private String region;
        private boolean debuggable;
        private boolean https = true;
        private String hostFormat;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setHostFormat(String hostFormat) {
            this.hostFormat = hostFormat;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
