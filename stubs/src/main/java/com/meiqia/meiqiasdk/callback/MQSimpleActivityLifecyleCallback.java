// Stand-in for the Meiqia SDK's com.meiqia.meiqiasdk.callback.MQSimpleActivityLifecyleCallback (no registry serves it).
package com.meiqia.meiqiasdk.callback;

import android.os.Bundle;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

/** Lifecycle hooks of the conversation screen; each does nothing unless overridden. */
public class MQSimpleActivityLifecyleCallback {

    public void onActivityCreated(MQConversationActivity activity, Bundle savedInstanceState) {
    }

    public void onActivityResumed(MQConversationActivity activity) {
    }

    public void onActivityPaused(MQConversationActivity activity) {
    }
}
