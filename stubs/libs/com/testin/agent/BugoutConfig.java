// Stand-in for Testin (com.testin.agent.BugoutConfig): the crash agent's options.
package com.testin.agent;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each with… call only stores its value under a fixed key, a repeat replacing it; Bugout.init
 * reads just the debug entry, so no option changes behavior beyond that log line.
 */
public class BugoutConfig {
    final Context context;
    final Map<String, Object> options;

    private BugoutConfig(Builder b) {
        context = b.context;
        options = b.options;
    }

    public static class Builder {
        private final Context context;
        private final Map<String, Object> options = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        private Builder set(String key, Object value) {
            options.put(key, value);
            return this;
        }

        public Builder withAppKey(String v) { return set("appKey", v); }

        public Builder withAppChannel(String v) { return set("appChannel", v); }

        public Builder withUserInfo(String v) { return set("userInfo", v); }

        public Builder withDebugModel(boolean v) { return set("debug", v); }

        public Builder withErrorActivity(boolean v) { return set("errorActivity", v); }

        public Builder withCollectNDKCrash(boolean v) { return set("collectNDKCrash", v); }

        public Builder withOpenCrash(boolean v) { return set("openCrash", v); }

        public Builder withOpenEx(boolean v) { return set("openEx", v); }

        public Builder withReportOnlyWifi(boolean v) { return set("reportOnlyWifi", v); }

        public Builder withReportOnBack(boolean v) { return set("reportOnBack", v); }

        public Builder withQAMaster(boolean v) { return set("qaMaster", v); }

        public Builder withCloseOption(boolean v) { return set("closeOption", v); }

        public Builder withLogCat(boolean v) { return set("logCat", v); }

        public BugoutConfig build() {
            return new BugoutConfig(this);
        }
    }
}
