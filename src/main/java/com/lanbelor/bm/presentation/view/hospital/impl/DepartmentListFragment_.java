/*
 * Subclass of DepartmentListFragment that carries out the wiring its annotations ask for. onCreate
 * briefly installs this fragment's view-change notifier while it reads the hospital argument and
 * creates the presenter, then restores the previous notifier. onCreateView passes through a
 * FragmentCreateTrackAspect join point and inflates the layout. onViewCreated then fires the
 * notifier, and onViewChanged looks up the RecyclerView and calls initViews. The nested builder
 * stores the hospital in the arguments bundle that loadArguments reads back.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.presenter.hospital.BoundDepartmentListPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings({"UnusedAssignment", "unchecked", "deprecation"})
public final class DepartmentListFragment_ extends DepartmentListFragment implements HasViews, OnViewChangedListener {

    public static final String HOSPITAL_ARG = "hospital";
    // Static description of onCreateView's execution, built once in the static initializer and
    // shared by every join point this class creates.
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    static {
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("DepartmentListFragment_.java", DepartmentListFragment_.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.hospital.impl.DepartmentListFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 45);
    }

    public static DepartmentListFragmentBuilder builder() {
        return new DepartmentListFragmentBuilder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView sets rootView and after onDestroyView clears it, so
        // lookups in those windows find nothing.
        return (rootView == null ? null : (T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this swap makes the
        // listener land on this fragment's own notifier; restoring afterwards leaves any outer
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
        // The presenter is bound to the host activity and is set before super.onCreate, well
        // before initViews calls setValue on it.
        presenter = BoundDepartmentListPresenter.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Packs the call's arguments into a join point so the aspect sees each onCreateView with
        // its inflater, container and saved state.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[] {inflater, container, savedInstanceState});
        return (View) onCreateViewAround(this, inflater, container, savedInstanceState, joinPoint,
                FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven around advice: it only proceeds with the original onCreateView body.
    private static final Object onCreateViewAround(DepartmentListFragment_ fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        return onCreateViewBody(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    private static final View onCreateViewBody(DepartmentListFragment_ fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // The superclass gets the first chance to supply a view; only when it returns null is
        // fragment_department inflated here, without attaching it to container, since the fragment
        // manager attaches it.
        fragment.rootView = fragment.superOnCreateView(inflater, container, savedInstanceState);
        if (fragment.rootView == null) {
            fragment.rootView = inflater.inflate(R.layout.fragment_department, container, false);
        }
        return fragment.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which binds the RecyclerView and runs initViews
        // once per view creation.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy be freed while the fragment instance
        // stays alive, for example on the back stack.
        rootView = null;
        recyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView);
        initViews();
    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    private void loadArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Leaves hospital as it was when there are no arguments or no "hospital" key; the key
            // matches HOSPITAL_ARG and the one withHospital writes.
            if (args_.containsKey("hospital")) {
                hospital = args_.getParcelable("hospital");
            }
        }
    }

    public static class DepartmentListFragmentBuilder extends FragmentBuilder {

        public DepartmentListFragmentBuilder() {
        }

        @Override
        public Object build() {
            return create();
        }

        public DepartmentListFragment create() {
            DepartmentListFragment_ fragment_ = new DepartmentListFragment_();
            // args is the builder's bundle, so the hospital added by withHospital becomes the
            // fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public DepartmentListFragmentBuilder withHospital(IHospitalModel hospital) {
            args.putParcelable("hospital", hospital);
            return this;
        }

    }
}
