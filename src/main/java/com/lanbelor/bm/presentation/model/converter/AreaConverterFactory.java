/*
 * Builds an AreaConverter directly through create(Context); setContext stores a new context and
 * reruns init, which is empty because the converter has no nested mappers.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class AreaConverterFactory extends AreaConverter {

	private Context context;

	private AreaConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static AreaConverterFactory create(Context context) {
		return new AreaConverterFactory(context);
	}

	private void init() {
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
