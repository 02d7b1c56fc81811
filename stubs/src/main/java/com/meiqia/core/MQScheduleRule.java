// Stand-in for the Meiqia SDK's com.meiqia.core.MQScheduleRule (no registry serves it).
package com.meiqia.core;

/** How a conversation is routed when the scheduled agent or group is not available. */
public enum MQScheduleRule {
    REDIRECT_NONE, REDIRECT_GROUP, REDIRECT_ENTERPRISE
}
