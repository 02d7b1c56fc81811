/*
 * Builds a DepartmentConverter directly through create(Context); setContext stores a new context
 * and reruns init, which is empty because child departments are mapped by this same instance.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class DepartmentConverterFactory extends DepartmentConverter {

	private Context context;

	private DepartmentConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static DepartmentConverterFactory create(Context context) {
		return new DepartmentConverterFactory(context);
	}

	private void init() {
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
