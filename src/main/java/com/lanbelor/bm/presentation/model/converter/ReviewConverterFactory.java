/*
 * Builds a ReviewConverter directly through create(Context); setContext stores a new context and
 * reruns init, which is empty because ratings need no nested converter.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

public final class ReviewConverterFactory extends ReviewConverter {

	private Context context;

	private ReviewConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static ReviewConverterFactory create(Context context) {
		return new ReviewConverterFactory(context);
	}

	private void init() {
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
