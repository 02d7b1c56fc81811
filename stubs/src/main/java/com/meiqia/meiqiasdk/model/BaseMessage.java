// Stand-in for the Meiqia SDK's com.meiqia.meiqiasdk.model.BaseMessage (no registry serves it).
package com.meiqia.meiqiasdk.model;

/** A message shown in the conversation screen. */
public class BaseMessage {

    public static final String TYPE_CONTENT_TEXT = "text";

    private final String contentType;
    private final String content;

    public BaseMessage(String contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }
}
