/*
 * Builds a DoctorConverter directly through create(Context) and wires its hospital mapper by hand.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class DoctorConverterFactory extends DoctorConverter {

	private Context context;

	private DoctorConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static DoctorConverterFactory create(Context context) {
		return new DoctorConverterFactory(context);
	}

	private void init() {
		// The hospital converter is built from the current context, so each setContext call
		// replaces it, and with it the department converter, with fresh instances.
		hospitalConverter = HospitalConverterFactory.create(context);
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
