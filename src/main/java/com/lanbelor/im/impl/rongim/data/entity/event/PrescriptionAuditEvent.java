package com.lanbelor.im.impl.rongim.data.entity.event;

import java.io.Serializable;

/**
 * A prescription was audited.
 */
public class PrescriptionAuditEvent implements Serializable {
    public String message;
    public String prescriptionId;

    public PrescriptionAuditEvent(String message, String prescriptionId) {
        this.message = message;
        this.prescriptionId = prescriptionId;
    }
}
