/*
 * Picks the push backend: create always returns a new UmengPushService.
 */
package com.lanbelor.push;

import com.lanbelor.push.umeng.UmengPushService;

public class PushServiceFactory
{

    public static PushService create()
    {
        return new UmengPushService();
    }
}
