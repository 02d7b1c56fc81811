/*
 * Builds a prescription mapper whose five sub-mappers are all context-holding variants, each
 * created with the context given to the factory.
 */
package com.lanbelor.bm.data.mapper2;

import android.content.Context;

public final class ContextualPrescriptionMapper extends PrescriptionMapper {
	
	private Context context;

	public static ContextualPrescriptionMapper create(Context context) {
        return new ContextualPrescriptionMapper(context);
    }
	
	private ContextualPrescriptionMapper(Context context) {
        this.context = context;
		init();
    }

    /**
     * The inherited sub-mapper fields have no initializer in PrescriptionMapper. For an instance
     * made by create, these assignments are what keep map2 and mapBack from dereferencing null.
     */
    private void init() {
		this.patientMapper = ContextualPatientMapper2.create(this.context);
		this.diseaseMapper = ContextualDiseaseMapper.create(this.context);
		this.medicalHistoryMapper = ContextualMedicalHistoryMapper.create(this.context);
		this.medicineUsageMapper = ContextualMedicineUsageMapper.create(this.context);
		this.medicineStoreMapper = ContextualMedicineStoreMapper.create(this.context);
	}

    /**
     * Each rebind creates five fresh sub-mappers with the new context, rather than rebinding the
     * old ones.
     */
    public void rebind(Context context) {
        this.context = context;
        init();
    }
	
}
