/*
 * Builds a BasicInfoConverter directly through create(Context); setContext stores a new context
 * and reruns init, which has no nested converters to set up.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class BasicInfoConverterFactory extends BasicInfoConverter {

	private Context context;

	private BasicInfoConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static BasicInfoConverterFactory create(Context context) {
		return new BasicInfoConverterFactory(context);
	}

	private void init() {
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
