// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

/** Settings given to PlugManager.init. */
public class SdkConfig {
    public static String publicKey;
    public static boolean debug;
}
