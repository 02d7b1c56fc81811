/*
 * HeartRateConverter that also holds an Android Context and is built only through create.
 * setContext replaces it and reruns init, which is empty, so conversions match the parent's.
 */
package com.lanbelor.bluetooth.presentation.model.converter;

import android.content.Context;

public final class ContextHeartRateConverter extends HeartRateConverter {

	private Context context;

	/**
	 * Instantiates a new ContextHeartRateConverter.
	 */
	private ContextHeartRateConverter(Context context) {
		this.context = context;
		this.init();
	}

	/**
	 * Get one instance
	 */
	public static ContextHeartRateConverter create(Context context) {
		return new ContextHeartRateConverter(context);
	}
	
	private void init() {

	}

	/**
	 * Set Context and re-run initialization
	 */
	public void setContext(Context context) {
		this.context = context;
		this.init();
	}
}
