/*
 * Builds a ConversationInfoPresenter without annotation processing by subclassing it and assigning
 * its four dependencies from a Context. create calls the private constructor. setContext swaps the
 * context and rebuilds all four, so objects built from the old context are replaced.
 */
package com.lanbelor.bm.presentation.presenter.im;

import android.content.Context;

import com.lanbelor.bm.data.repository2.RepositoryFactory;
import com.lanbelor.bm.data.doctor.DoctorRepositoryInjected;
import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;
import com.lanbelor.bm.presentation.model.converter2.ContextPrescriptionConverter;

public final class ConversationInfoPresenterFactory extends ConversationInfoPresenter
{
	private Context context;

	private ConversationInfoPresenterFactory(Context context)
	{
		this.context = context;
		// Must run after the context is stored, because every builder in initDependencies reads
		// the context field.
		initDependencies();
	}

	public static ConversationInfoPresenterFactory create(Context context)
	{
		return new ConversationInfoPresenterFactory(context);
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
