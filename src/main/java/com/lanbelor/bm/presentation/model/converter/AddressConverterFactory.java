/*
 * Builds an AddressConverter directly through create(Context); setContext replaces the stored
 * context and reruns init, which has nothing to wire here.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class AddressConverterFactory extends AddressConverter {

	private Context context;

	private AddressConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static AddressConverterFactory create(Context context) {
		return new AddressConverterFactory(context);
	}

	private void init() {
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
