package com.lanbelor.bm.presentation.adapter.processor;

/**
 * The contact tab's row for a doctor with active service orders: the ActiveOrderItem row under the
 * name the tab uses.
 */
public class ContactDoctorProcessor extends ActiveOrderItem {

    public ContactDoctorProcessor(int type) {
        super(type);
    }
}
