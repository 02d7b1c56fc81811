package com.lanbelor.im.impl.rongim.data.entity.event;

import java.io.Serializable;

/**
 * Posted when the user's primary doctor changed.
 */
public class PrimaryDoctorChangedEvent implements Serializable {

    public PrimaryDoctorChangedEvent() {
    }
}
