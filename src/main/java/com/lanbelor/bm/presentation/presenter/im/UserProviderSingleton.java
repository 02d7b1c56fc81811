/*
 * Supplies one UserProvider for the process. It is created on the first createInstance call and
 * kept in a static field, and later calls return the same object and ignore their context. It
 * stores the application context and assigns the session manager and doctor repository from it.
 */
package com.lanbelor.bm.presentation.presenter.im;

import android.content.Context;

import com.lanbelor.bm.data.doctor.DoctorRepositoryInjected;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserProviderSingleton extends UserProvider
{
	private static UserProviderSingleton instance;

	private Context appContext;

	private UserProviderSingleton(Context context)
	{
		appContext = context;
	}

	public static UserProviderSingleton createInstance(Context context)
	{
		// Only the first call builds the instance. Every later call returns the stored one without
		// using its context argument.
		if(instance == null)
		{
			// Detach the current notifier while the singleton is built, then restore it
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			// Stores the application context rather than the caller's, so the long-lived singleton
			// does not hold on to an activity context.
			instance = new UserProviderSingleton(context.getApplicationContext());
			// Dependencies are assigned after construction and before the previous notifier is
			// restored, so they are built while no notifier is attached.
			instance.initDependencies();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance;
	}

	private void initDependencies()
	{
		userSession = SingletonUserManager.createSingleton(appContext);
		doctorRepository = DoctorRepositoryInjected.create(appContext);
	}

}
