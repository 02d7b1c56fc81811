/*
 * Builds a TreatCenterConverter directly through create(Context) and wires its doctor mapper by
 * hand.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class TreatCenterConverterFactory extends TreatCenterConverter {

	private Context context;

	private TreatCenterConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static TreatCenterConverterFactory create(Context context) {
		return new TreatCenterConverterFactory(context);
	}

	private void init() {
        // One call builds the whole chain of doctor, hospital and department converters from this
        // context, and setContext rebuilds that chain.
        doctorConverter = DoctorConverterFactory.create(context);
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
