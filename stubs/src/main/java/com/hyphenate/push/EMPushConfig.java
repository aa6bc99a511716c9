// Stand-in for the Easemob chat SDK's EMPushConfig (com.hyphenate; served, but its init loads Android-only native libraries that cannot load here): push channels are only switched on by name; no push service runs.
package com.hyphenate.push;

import android.content.Context;

public class EMPushConfig {

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder enableVivoPush() {
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            return this;
        }

        public Builder enableHWPush() {
            return this;
        }

        public EMPushConfig build() {
            return new EMPushConfig();
        }
    }
}
