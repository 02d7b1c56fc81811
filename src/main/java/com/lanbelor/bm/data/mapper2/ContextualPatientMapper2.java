/*
 * Wraps the patient mapper around an Android Context given to the static factory. Mapping is
 * inherited unchanged, since init is empty.
 */
package com.lanbelor.bm.data.mapper2;

import android.content.Context;

public final class ContextualPatientMapper2 extends PatientMapper {
	
	private Context context;

	public static ContextualPatientMapper2 create(Context context) {
        return new ContextualPatientMapper2(context);
    }
	
	private ContextualPatientMapper2(Context context) {
        this.context = context;
		init();
    }

    private void init() {
	}

    /**
     * Replaces the held context and reruns init on the same instance.
     */
    public void rebind(Context context) {
        this.context = context;
        init();
    }
	
}
