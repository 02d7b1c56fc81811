/*
 * Builds a ServiceConverter directly through create(Context); setContext stores a new context and
 * reruns init, which is empty because schedules need no nested converter.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class ServiceConverterFactory extends ServiceConverter {

	private Context context;

	private ServiceConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static ServiceConverterFactory create(Context context) {
		return new ServiceConverterFactory(context);
	}

	private void init() {
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
