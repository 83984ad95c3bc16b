// Stand-in for Testin (com.testin.agent.Bugout): no crash upload here; the config is logged in debug mode.
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class Bugout {
    private static boolean sShake;

    public static void init(BugoutConfig config) {
        if (Boolean.TRUE.equals(config.options.get("debug"))) Log.d("Bugout", "init " + config.options);
    }

    /** Shake-to-report switch. */
    public static void setShakeStatus(Context context, boolean enabled) {
        sShake = enabled;
    }
}
