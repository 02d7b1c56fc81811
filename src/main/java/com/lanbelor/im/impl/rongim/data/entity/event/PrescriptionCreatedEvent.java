package com.lanbelor.im.impl.rongim.data.entity.event;

import java.io.Serializable;

/**
 * A prescription was created for the user.
 */
public class PrescriptionCreatedEvent implements Serializable {
    public String message;
    public String prescriptionId;

    public PrescriptionCreatedEvent(String message, String prescriptionId) {
        this.message = message;
        this.prescriptionId = prescriptionId;
    }
}
