/*
 * Builds an ItemConverter directly through create(Context); setContext stores a new context and
 * reruns init, which is empty because locations need no nested converter.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class ItemConverterFactory extends ItemConverter {

	private Context context;

	private ItemConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static ItemConverterFactory create(Context context) {
		return new ItemConverterFactory(context);
	}

	private void init() {
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
