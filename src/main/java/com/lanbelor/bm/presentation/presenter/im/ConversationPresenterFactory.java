/*
 * Builds a ConversationPresenter without annotation processing by subclassing it and filling in
 * the doctor repository, the consultation service and both converters from a Context. create calls
 * the private constructor. setContext replaces the context and rebuilds every dependency from it.
 */
package com.lanbelor.bm.presentation.presenter.im;

import android.content.Context;

import com.lanbelor.bm.data.repository2.RepositoryFactory;
import com.lanbelor.bm.data.doctor.DoctorRepositoryInjected;
import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;
import com.lanbelor.bm.presentation.model.converter2.ContextPrescriptionConverter;

public final class ConversationPresenterFactory extends ConversationPresenter
{
	private Context context;

	private ConversationPresenterFactory(Context context)
	{
		this.context = context;
		// Runs only after the context field is set, because each builder call in initDependencies
		// reads it.
		initDependencies();
	}

	public static ConversationPresenterFactory create(Context context)
	{
		return new ConversationPresenterFactory(context);
	}

	private void initDependencies()
	{
		doctorRepository = DoctorRepositoryInjected.create(context);
		prescriptionRepository = RepositoryFactory.create(context);
		doctorModelConverter = DoctorConverterFactory.create(context);
		prescriptionModelConverter = ContextPrescriptionConverter.create(context);
	}

	public void setContext(Context context)
	{
		this.context = context;
		initDependencies();
	}
}
