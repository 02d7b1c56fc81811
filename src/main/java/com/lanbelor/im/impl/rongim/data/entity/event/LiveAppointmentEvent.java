package com.lanbelor.im.impl.rongim.data.entity.event;

import java.io.Serializable;

/**
 * A live broadcast the user booked is about to start.
 */
public class LiveAppointmentEvent implements Serializable {
    public String content;
    public String liveId;

    public LiveAppointmentEvent(String content, String liveId) {
        this.content = content;
        this.liveId = liveId;
    }
}
