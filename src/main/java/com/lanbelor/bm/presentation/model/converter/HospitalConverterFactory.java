/*
 * Builds a HospitalConverter directly through create(Context). init gives it a
 * DepartmentConverterFactory made from the same context, and setContext reruns init to rebuild
 * that converter.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class HospitalConverterFactory extends HospitalConverter {

	private Context context;

	private HospitalConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static HospitalConverterFactory create(Context context) {
		return new HospitalConverterFactory(context);
	}

	private void init() {
		departmentConverter = DepartmentConverterFactory.create(context);
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
