/*
 * Shared string keys and identifiers for the IM module.
 */
package com.lanbelor.im;

public class ImConstants {

    public static final String IPC_ACTION = "com.lanbelor.bm.event.ipc.main";
    public static final String KEY_DATA = "data";

    public static final String KEY_SERVICE_ID = "serviceid";
    /**
     * RongMessageSender uses this as the only key in the JSON extra it attaches to outgoing
     * messages.
     */
    public static final String KEY_ORDER_ID = "orderid";


    public static final String APP_ID_PRIMARY = "YOUR_APP_ID_PRIMARY";
    public static final String APP_ID_SECONDARY = "YOUR_APP_ID_SECONDARY";
}
