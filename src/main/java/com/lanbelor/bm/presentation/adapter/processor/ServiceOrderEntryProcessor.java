package com.lanbelor.bm.presentation.adapter.processor;

/**
 * The contact tab's entry row to the service order list: the InvalidServiceProcessor row (shown by
 * putting SENTINEL in the list) under the name the tab uses.
 */
public class ServiceOrderEntryProcessor extends InvalidServiceProcessor {

    public ServiceOrderEntryProcessor(int type) {
        super(type);
    }
}
