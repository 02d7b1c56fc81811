/*
 * Builds a CreditCardConverter directly through create(Context); setContext stores a new context
 * and reruns init, which stays empty because the card mapping needs no nested converter.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class CreditCardConverterFactory extends CreditCardConverter {

	private Context context;

	private CreditCardConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static CreditCardConverterFactory create(Context context) {
		return new CreditCardConverterFactory(context);
	}

	private void init() {
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
