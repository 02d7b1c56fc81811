// Stand-in for the Meiqia SDK's com.meiqia.meiqiasdk.util.MQConfig (customer-service SaaS; no registry serves it).
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.callback.MQSimpleActivityLifecyleCallback;

/**
 * SDK set-up. No Meiqia server is reachable here, so init registers this client locally: it
 * succeeds with a client id for any non-blank app key and fails (code 1) otherwise.
 */
public final class MQConfig {

    /** Look of the conversation screen. */
    public static final class ui {
        public enum MQTitleGravity {
            LEFT, CENTER
        }

        public static MQTitleGravity titleGravity = MQTitleGravity.LEFT;
        /** Icon of the back arrow; -1 keeps the default. */
        public static int backArrowIconResId = -1;
    }

    private static MQSimpleActivityLifecyleCallback activityLifecycleCallback;

    private MQConfig() {
    }

    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (appKey == null || appKey.trim().isEmpty()) {
            if (callback != null) {
                callback.onFailure(1, "appKey is blank");
            }
            return;
        }
        String clientId = MQManager.getInstance(context).registerClient();
        if (callback != null) {
            callback.onSuccess(clientId);
        }
    }

    public static void setActivityLifecycleCallback(MQSimpleActivityLifecyleCallback callback) {
        activityLifecycleCallback = callback;
    }

    public static MQSimpleActivityLifecyleCallback getActivityLifecycleCallback() {
        return activityLifecycleCallback;
    }
}
