/*
 * Builds a PrescriptionPresenter without annotation processing by subclassing it and assigning its
 * repository and converter from a Context. setContext replaces the context and rebuilds both.
 */
package com.lanbelor.bm.presentation.presenter.im;

import android.content.Context;

import com.lanbelor.bm.data.repository2.RepositoryFactory;
import com.lanbelor.bm.presentation.model.converter2.ContextPrescriptionConverter;

public final class PrescriptionPresenterFactory extends PrescriptionPresenter
{
	private Context context;

	private PrescriptionPresenterFactory(Context context)
	{
		this.context = context;
		// Runs after the context is assigned, because both builders read that field.
		initDependencies();
	}

	public static PrescriptionPresenterFactory create(Context context)
	{
		return new PrescriptionPresenterFactory(context);
	}

	private void initDependencies()
	{
		prescriptionRepository = RepositoryFactory.create(context);
		prescriptionConverter = ContextPrescriptionConverter.create(context);
	}

	public void setContext(Context context)
	{
		this.context = context;
		initDependencies();
	}
}
