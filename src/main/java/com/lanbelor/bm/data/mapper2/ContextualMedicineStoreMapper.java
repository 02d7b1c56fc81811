/*
 * Wraps the medicine-store mapper around an Android Context passed to the static factory. Mapping
 * is inherited unchanged, since init is empty.
 */
package com.lanbelor.bm.data.mapper2;

import android.content.Context;

public final class ContextualMedicineStoreMapper extends MedicineStoreMapper {
	
	private Context context;

	public static ContextualMedicineStoreMapper create(Context context) {
        return new ContextualMedicineStoreMapper(context);
    }
	
	private ContextualMedicineStoreMapper(Context context) {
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
