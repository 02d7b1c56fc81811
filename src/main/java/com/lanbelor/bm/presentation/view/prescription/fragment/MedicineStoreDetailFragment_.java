/*
 * Sets up a store-detail screen on top of BranchStoreListFragment2. onCreate reads the parcelable
 * "model" argument, creates the presenter from the hosting activity, and registers this fragment
 * as a view-change listener while its own notifier is installed. onCreateView builds a join point
 * from the static part made in the static initializer, then passes through createViewAround to
 * onCreateViewBody, which keeps the superclass's view as the root. onViewCreated fires the
 * notifier, so initViews runs only after that root exists, and onDestroyView clears the root
 * again.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.lanbelor.bm.presentation.presenter.prescription.MedicineStoreBranchPresenterImpl;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MedicineStoreDetailFragment_ extends BranchStoreListFragment2
		implements HasViews, OnViewChangedListener
{

	/**
	 * Key under which withModel stores the store model and loadModelArgument reads it; both use
	 * the same literal "model".
	 */
	public static final String MODEL_KEY = "model";
	/**
	 * Notifier owned by this instance; onCreate installs it while registering the listener, and
	 * onViewCreated fires it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Set in onCreateViewBody and cleared in onDestroyView; while null, internalFindViewById finds
	 * nothing.
	 */
	private View rootView_;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Wraps this call and its three arguments in a runtime join point built from
		// createViewJoinPoint, which the static initializer must already have filled.
		JoinPoint joinPoint = Factory.makeJP(createViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
		return (android.view.View)createViewAround(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	/**
	 * Forwards straight to onCreateViewBody, handing over the join point as a ProceedingJoinPoint.
	 */
	private static Object createViewAround(MedicineStoreDetailFragment_ fragment,
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint,
			FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
	{
		return fragment.onCreateViewBody(inflater, container, savedInstanceState, proceedingJoinPoint);
	}

	// join point of onCreateView, woven with FragmentCreateTrackAspect
	private static JoinPoint.StaticPart createViewJoinPoint = null;

	static
	{
		initJoinPoints();
	}

	/**
	 * Builds the static part describing execution of onCreateView on this class, with its
	 * parameter types, parameter names and View return type.
	 */
	private static void initJoinPoints()
	{
		Factory factory = new Factory("MedicineStoreDetailFragment_.java", MedicineStoreDetailFragment_
				.class);
		createViewJoinPoint = factory.makeSJP("method-execution",
												   factory
														   .makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.prescription.fragment.MedicineStoreDetailFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"),
												   44);
	}


	@Override
	public <T extends View> T internalFindViewById(int id)
	{
		// Returns null before the view is created and after onDestroyView; otherwise searches
		// below the stored root.
		return rootView_ == null ? null : (T) rootView_.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Swapping in this fragment's notifier makes the registration in prepareOnCreate attach to
		// it; the previous notifier is put back once super.onCreate returns.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate, so model and presenter are already set when the superclass's
		// onCreate executes.
		prepareOnCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}


	private View onCreateViewBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
			JoinPoint joinPoint)
	{
		// Keeps the superclass's view as the root that internalFindViewById searches.
		rootView_ = super.onCreateView(inflater, container, savedInstanceState);
		return rootView_;
	}

	private void prepareOnCreate(Bundle savedInstanceState)
	{
		loadModelArgument();
		// Uses getActivity(), so the fragment must already be attached when onCreate runs.
		this.presenter = MedicineStoreBranchPresenterImpl.create(getActivity());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Cleared after super.onDestroyView, so view lookups return null once the view is gone.
		rootView_ = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged, which calls initViews only once the view exists.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static MedicineStoreDetailFragment_Builder builder()
	{
		return new MedicineStoreDetailFragment_Builder();
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		initViews();
	}

	/**
	 * Leaves model untouched when there are no arguments or no "model" key.
	 */
	private void loadModelArgument()
	{
		Bundle arguments = getArguments();
		if (arguments != null)
		{
			if (arguments.containsKey("model"))
			{
				this.model = (IMedicineStoreModel) arguments.getParcelable("model");
				return;
			}
		}
	}

	/**
	 * Collects arguments through withModel; create returns a new fragment carrying them.
	 */
	public static class MedicineStoreDetailFragment_Builder
			extends FragmentBuilder
	{

		@Override
		public Object build()
		{
			return create();
		}

		public BranchStoreListFragment2 create()
		{
			MedicineStoreDetailFragment_ fragment = new MedicineStoreDetailFragment_();
			// Arguments are set before the fragment is added, so loadModelArgument finds them in
			// onCreate.
			fragment.setArguments(this.args);
			return fragment;
		}

		public MedicineStoreDetailFragment_Builder withModel(IMedicineStoreModel model)
		{
			this.args.putParcelable("model", model);
			return this;
		}
	}
}
