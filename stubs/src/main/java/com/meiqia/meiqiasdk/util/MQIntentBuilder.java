// Stand-in for the Meiqia SDK's com.meiqia.meiqiasdk.util.MQIntentBuilder (no registry serves it).
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.core.MQScheduleRule;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

/** Builds the intent that opens the conversation screen, with the routing and client data as extras. */
public class MQIntentBuilder {

    public static final String EXTRA_CUSTOMIZED_ID = "customizedId";
    public static final String EXTRA_CLIENT_INFO = "clientInfo";
    public static final String EXTRA_SCHEDULED_GROUP = "scheduledGroup";
    public static final String EXTRA_SCHEDULED_AGENT = "scheduledAgent";
    public static final String EXTRA_SCHEDULE_RULE = "scheduleRule";

    private final Intent intent;

    public MQIntentBuilder(Context context) {
        intent = new Intent(context, MQConversationActivity.class);
    }

    public MQIntentBuilder setScheduleRule(MQScheduleRule rule) {
        intent.putExtra(EXTRA_SCHEDULE_RULE, rule == null ? null : rule.name());
        return this;
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        intent.putExtra(EXTRA_CUSTOMIZED_ID, customizedId);
        return this;
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        intent.putExtra(EXTRA_CLIENT_INFO, clientInfo);
        return this;
    }

    public MQIntentBuilder setScheduledGroup(String groupId) {
        intent.putExtra(EXTRA_SCHEDULED_GROUP, groupId);
        return this;
    }

    public MQIntentBuilder setScheduledAgent(String agentId) {
        intent.putExtra(EXTRA_SCHEDULED_AGENT, agentId);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
