/*
 * Builds a UserConverter directly through create(Context); setContext stores a new context and
 * reruns init, which is empty because users need no nested converter.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class UserConverterFactory extends UserConverter {

	private Context context;

	private UserConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static UserConverterFactory create(Context context) {
		return new UserConverterFactory(context);
	}

	private void init() {
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
