/*
 * Holds the app secret, app key and channel key as public constants.
 */
package com.lanbelor;

public class AppKeys
{
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String CHANNEL_KEY = "YOUR_CHANNEL_KEY";
}
