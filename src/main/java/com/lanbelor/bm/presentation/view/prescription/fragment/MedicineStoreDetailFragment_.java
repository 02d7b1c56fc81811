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

/**
 * Subclass that wires the "model" argument, the presenter and view lookup around
 * BranchStoreListFragment2. Obtain instances through builder() so the argument is attached.
 */
public final class MedicineStoreDetailFragment_ extends BranchStoreListFragment2
		implements HasViews, OnViewChangedListener
{

	/**
	 * Must stay equal to the literal key used by loadModelArgument and withModel.
	 */
	public static final String MODEL_KEY = "model";
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View rootView_;


	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	{
		// The join point carries the three onCreateView arguments in the same order as the
		// signature recorded in initJoinPoints.
		JoinPoint localJoinPoint = Factory.makeJP(createViewJoinPoint, this, this, new Object[]{paramLayoutInflater, paramViewGroup, paramBundle});
		return (android.view.View)createViewAround(this, paramLayoutInflater, paramViewGroup, paramBundle, localJoinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
	}

	private static Object createViewAround(MedicineStoreDetailFragment_ paramMedicineStoreDetailFragment,
			LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle, JoinPoint paramJoinPoint,
			FragmentCreateTrackAspect paramFragmentCreateTrackAspect, ProceedingJoinPoint paramProceedingJoinPoint)
	{
		return paramMedicineStoreDetailFragment.onCreateViewBody(paramLayoutInflater, paramViewGroup, paramBundle, paramProceedingJoinPoint);
	}

	// join point of onCreateView, woven with FragmentCreateTrackAspect
	private static JoinPoint.StaticPart createViewJoinPoint = null;

	/**
	 * Keep this block below the createViewJoinPoint declaration. Its explicit null initializer
	 * runs in textual order and would otherwise overwrite the value set here.
	 */
	static
	{
		initJoinPoints();
	}

	private static void initJoinPoints()
	{
		Factory localFactory = new Factory("MedicineStoreDetailFragment_.java", MedicineStoreDetailFragment_
				.class);
		// The modifier string "1" is the reflection flag for public, matching onCreateView.
		createViewJoinPoint = localFactory.makeSJP("method-execution",
												   localFactory
														   .makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.prescription.fragment.MedicineStoreDetailFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"),
												   44);
	}


	@Override
	public <T extends View> T internalFindViewById(int paramInt)
	{
		// Returns null before onCreateView has run and after onDestroyView, so lookups outside the
		// view lifetime never reach a stale view.
		return rootView_ == null ? null : (T) rootView_.findViewById(paramInt);
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		// Installs this fragment's notifier so the registration in prepareOnCreate lands on it.
		// The previous notifier is put back right after super.onCreate.
		OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate, so model and presenter are already set when the parent's
		// onCreate executes.
		prepareOnCreate(paramBundle);
		super.onCreate(paramBundle);
		OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
	}


	private View onCreateViewBody(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle,
			JoinPoint paramJoinPoint)
	{
		// Keeps the parent's inflated view so internalFindViewById can search it.
		rootView_ = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
		return rootView_;
	}

	private void prepareOnCreate(Bundle paramBundle)
	{
		loadModelArgument();
		this.presenter = MedicineStoreBranchPresenterImpl.create(getActivity());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Dropped after super.onDestroyView, so lookups return null once the view is gone.
		rootView_ = null;
	}

	@Override
	public void onViewCreated(View paramView, Bundle paramBundle)
	{
		super.onViewCreated(paramView, paramBundle);
		// Fires onViewChanged, which calls initViews only once the view exists.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static MedicineStoreDetailFragment_Builder builder()
	{
		return new MedicineStoreDetailFragment_Builder();
	}

	@Override
	public void onViewChanged(HasViews paramHasViews)
	{
		initViews();
	}

	private void loadModelArgument()
	{
		Bundle localBundle = getArguments();
		// With no arguments or no "model" key, model keeps its current value.
		if (localBundle != null)
		{
			if (localBundle.containsKey("model"))
			{
				this.model = (IMedicineStoreModel) localBundle.getParcelable("model");
				return;
			}
		}
	}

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
			MedicineStoreDetailFragment_ localMedicineStoreDetailFragment_ = new MedicineStoreDetailFragment_();
			// The new fragment receives the builder's args bundle with whatever the with* calls
			// stored.
			localMedicineStoreDetailFragment_.setArguments(this.args);
			return localMedicineStoreDetailFragment_;
		}

		public MedicineStoreDetailFragment_Builder withModel(IMedicineStoreModel paramIMedicineStoreModel)
		{
			this.args.putParcelable("model", paramIMedicineStoreModel);
			return this;
		}
	}
}
