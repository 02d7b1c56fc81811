/*
 * Defines the push backend contract: lifecycle, enable state, identifiers, tags and a hook for
 * notification clicks that would open an activity.
 */
package com.lanbelor.push;

import android.content.Context;

import java.util.Map;

public interface PushService
{
    void init(Context context);
    void onAppStart(Context context);

    void enablePush(Context context);

    void disablePush(Context context);

    void setDebugMode(Context context, boolean debug);

    boolean isPushEnabled(Context context);

    String getToken(Context context);

    String getChannel(Context context);

    void setActivityOpenHandler(ActivityOpenHandler handler);

    /**
     * handle receives the message's target activity, after-open action and extra values; returning
     * true tells the Umeng implementation to launch the app instead of opening the target.
     */
    public static interface ActivityOpenHandler
    {
        boolean handle(Context context, String target, String afterOpen, Map<String, String> vars);
    }

    /**
     * 移除一个TAG
     * @param context
     * @param tag
     */
    void removeTag(Context context, String tag);

    /**
     * 检查一个TAG是否已经有了
     * @param tag
     */
    boolean hasTag(String tag);

    /**
     * 新增一个TAG
     * @param context
     * @param tag
     */
    void addTag(Context context, String tag);
}
