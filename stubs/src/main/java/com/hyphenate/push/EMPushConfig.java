// Stand-in for the Easemob chat SDK's EMPushConfig (com.hyphenate; served, but its init loads Android-only native libraries that cannot load here): the enabled push channels are only recorded.
package com.hyphenate.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EMPushConfig {

    private final List<String> enabledPushTypes;

    private EMPushConfig(List<String> enabledPushTypes) {
        this.enabledPushTypes = enabledPushTypes;
    }

    public static class Builder {
        private final List<String> types = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder enableVivoPush() {
            types.add("VIVOPUSH");
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            types.add("MIPUSH");
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            types.add("OPPOPUSH");
            return this;
        }

        public Builder enableHWPush() {
            types.add("HMSPUSH");
            return this;
        }

        public EMPushConfig build() {
            return new EMPushConfig(new ArrayList<>(types));
        }
    }
}
