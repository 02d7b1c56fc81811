// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

/** The device id once DeviceIdLoader has loaded it. */
public class DeviceCache {
    public static volatile String deviceId;
}
