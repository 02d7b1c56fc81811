/*
 * Builds an OrderDoctorConverter directly through create(Context) and wires its hospital and
 * service mappers by hand.
 */
package com.lanbelor.bm.presentation.model.converter;

import android.content.Context;

import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

public final class OrderDoctorConverterFactory extends OrderDoctorConverter {

	private Context context;

	private OrderDoctorConverterFactory(Context context) {
		this.context = context;
		this.init();
	}

	public static OrderDoctorConverterFactory create(Context context) {
		return new OrderDoctorConverterFactory(context);
	}

	private void init() {
		hospitalConverter = HospitalConverterFactory.create(context);
		// The service mapper comes from ContextServiceOrderMapper.create with this context, and
		// both mappers are rebuilt each time setContext reruns init.
		serviceOrderConverter = ContextServiceOrderMapper.create(context);
	}

	public void setContext(Context context) {
		this.context = context;
		init();
	}

}
