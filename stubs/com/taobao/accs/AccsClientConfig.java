// Stand-in for Taobao ACCS's com.taobao.accs.AccsClientConfig.
package com.taobao.accs;

public class AccsClientConfig {
    /**
     * Settings are dropped here, unlike the real builder.
     */
    public static class Builder {
        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig();
        }
    }
}
