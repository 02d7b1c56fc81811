package com.lanbelor.im.impl.rongim.data.entity.event;

import java.io.Serializable;

/**
 * Asks to open the detail of a prescription.
 */
public class ViewPrescriptionDetailEvent implements Serializable {
    public String prescriptionId;

    public ViewPrescriptionDetailEvent(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }
}
