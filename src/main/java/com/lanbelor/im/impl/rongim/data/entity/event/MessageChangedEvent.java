package com.lanbelor.im.impl.rongim.data.entity.event;

import java.io.Serializable;

/**
 * Names the stored IM messages as changed (the type of a data-source event).
 */
public class MessageChangedEvent implements Serializable {

    public MessageChangedEvent() {
    }
}
