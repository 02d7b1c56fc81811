// Stand-in for RongCloud IMLib's io.rong.imlib.model.UnknownMessage (content of an unregistered type).
package io.rong.imlib.model;

public class UnknownMessage extends MessageContent {
    private byte[] data;

    public UnknownMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() {
        return data == null ? new byte[0] : data;
    }
}
