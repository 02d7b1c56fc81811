/*
 * Builds a PatientConverter directly through create(Context); setContext stores a new context and
 * reruns init, which is empty because patients have no nested converter.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class PatientConverterFactory extends PatientConverter {

	private Context context;

	private PatientConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static PatientConverterFactory create(Context context) {
		return new PatientConverterFactory(context);
	}

	private void init() {
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
