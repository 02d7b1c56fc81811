/*
 * Builds a MedicalHistoryPresenter without annotation processing by subclassing it and assigning
 * its repository and converter from a Context. setContext stores the new context and rebuilds both
 * dependencies, which replaces the earlier ones.
 */
package com.lanbelor.bm.presentation.presenter.im;

import android.content.Context;

import com.lanbelor.bm.data.repository2.MedicalHistoryRepositoryBuilder;
import com.lanbelor.bm.presentation.model.converter2.MedicalHistoryMapperImpl;

public final class MedicalHistoryPresenterFactory extends MedicalHistoryPresenter
{
	private Context context;

	private MedicalHistoryPresenterFactory(Context context)
	{
		this.context = context;
		// Called only after the context is stored, because both builders read the context field.
		initDependencies();
	}

	public static MedicalHistoryPresenterFactory create(Context context)
	{
		return new MedicalHistoryPresenterFactory(context);
	}

	private void initDependencies()
	{
		medicalHistoryRepository = MedicalHistoryRepositoryBuilder.newInstance(context);
		medicalHistoryConverter = MedicalHistoryMapperImpl.create(context);
	}

	public void setContext(Context context)
	{
		this.context = context;
		initDependencies();
	}
}
