/*
 * Wraps the store-branch mapper around an Android Context taken through the static factory. All
 * mapping is inherited unchanged, because init does nothing here.
 */
package com.lanbelor.bm.data.mapper2;

import android.content.Context;

public final class ContextualMedicineStoreBranchMapper extends MedicineStoreBranchMapper {
	
	private Context context;

	public static ContextualMedicineStoreBranchMapper create(Context context) {
        return new ContextualMedicineStoreBranchMapper(context);
    }
	
	private ContextualMedicineStoreBranchMapper(Context context) {
        this.context = context;
		init();
    }

    private void init() {
	}

    /**
     * Swaps in a new context and reruns init. The mapper instance itself is kept.
     */
    public void rebind(Context context) {
        this.context = context;
        init();
    }
	
}
