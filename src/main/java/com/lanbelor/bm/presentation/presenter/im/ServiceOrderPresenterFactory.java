/*
 * Builds a ServiceOrderPresenter without annotation processing by subclassing it and assigning the
 * order repository and converter from a Context. setContext stores the new context and rebuilds
 * both.
 */
package com.lanbelor.bm.presentation.presenter.im;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

public final class ServiceOrderPresenterFactory extends ServiceOrderPresenter
{
	private Context context;

	private ServiceOrderPresenterFactory(Context context)
	{
		this.context = context;
		// Runs after the context is stored, since both builders read the context field.
		initDependencies();
	}

	public static ServiceOrderPresenterFactory create(Context context)
	{
		return new ServiceOrderPresenterFactory(context);
	}

	private void initDependencies()
	{
		serviceOrderRepository = OrderDataRepositoryImpl.create(context);
		serviceOrderConverter = ContextServiceOrderMapper.create(context);
	}

	public void setContext(Context context)
	{
		this.context = context;
		initDependencies();
	}
}
