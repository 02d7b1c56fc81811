// Stand-in for the Meiqia SDK's com.meiqia.core.bean.MQMessage (no registry serves it).
package com.meiqia.core.bean;

/** One message of a conversation as the message store keeps it. */
public class MQMessage {

    private final long id;
    private final String content_type;
    private final String content;
    private final String agent_id;

    public MQMessage(long id, String contentType, String content, String agentId) {
        this.id = id;
        this.content_type = contentType;
        this.content = content;
        this.agent_id = agentId;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getAgent_id() {
        return agent_id;
    }
}
