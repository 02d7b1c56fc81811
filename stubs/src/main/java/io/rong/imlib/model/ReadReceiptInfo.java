// Stand-in for RongCloud IMLib's io.rong.imlib.model.ReadReceiptInfo (a stored value only).
package io.rong.imlib.model;

public class ReadReceiptInfo {
    private boolean isReadReceiptMessage;
    private boolean hasRespond;
}
