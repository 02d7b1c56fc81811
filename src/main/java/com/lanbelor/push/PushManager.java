/*
 * Static facade over a single PushService chosen by PushServiceFactory when the class loads; each
 * method forwards its arguments unchanged, so callers never hold the service themselves.
 */
package com.lanbelor.push;

import android.content.Context;

public class PushManager
{
    /**
     * Created once at class initialisation and shared by every call; with the current factory this
     * is a UmengPushService.
     */
    private static PushService service = PushServiceFactory.create();

    public static void setActivityOpenHandler(PushService.ActivityOpenHandler handler)
    {
        service.setActivityOpenHandler(handler);
    }

    /**
     * With the Umeng service, the tag cache used by hasTag is filled only after init registers the
     * device.
     */
    public static void init(Context context)
    {
        service.init(context);
    }

    public static void onAppStart(Context context)
    {
        service.onAppStart(context);
    }

    public static void enablePush(Context context)
    {
        service.enablePush(context);
    }

    public static void disablePush(Context context)
    {
        service.disablePush(context);
    }

    public static void setDebugMode(Context context, boolean debug)
    {
        service.setDebugMode(context, debug);
    }

    public static boolean isPushEnabled(Context context)
    {
        return service.isPushEnabled(context);
    }

    public static String getToken(Context context)
    {
        return service.getToken(context);
    }

    public static String getChannel(Context context)
    {
        return service.getChannel(context);
    }

    public static void removeTag(Context context, String tag)
    {
        service.removeTag(context, tag);
    }

    /**
     * Needs no context because the Umeng service answers from its cached tag list.
     */
    public static boolean hasTag(String tag)
    {
        return service.hasTag(tag);
    }

    public static void addTag(Context context, String tag)
    {
        service.addTag(context, tag);
    }
}
