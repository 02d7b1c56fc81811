/*
 * Subclass of DoctorDetailFragment that wires its dependencies and views. onCreate creates the
 * presenter and registers for view-changed notices on a private notifier. onCreateView builds a
 * join point descriptor, then inflates the root view. onViewCreated fires the notifier, and
 * onViewChanged then finds each view by id and calls initViews. onDestroyView lets the parent drop
 * its bindings before clearing the view references. The nested builder creates instances carrying
 * its arguments Bundle, which newInstance relies on.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.doctor2.DoctorStatusPresenterFactory;
import com.lanbelor.bm.presentation.view.components.DetailServiceItem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DoctorDetailFragmentBinding extends DoctorDetailFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Describes onCreateView and is built once in the static initializer, then reused for every
     * call.
     */
    private static JoinPoint.StaticPart onCreateViewPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DoctorDetailFragment_.java", DoctorDetailFragmentBinding.class);
        onCreateViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 43);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh join point per call, carrying this instance and the three arguments.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewPoint, DoctorDetailFragmentBinding.this, this, new Object[]{inflater, container, savedInstanceState});
        return (View) createViewWithTrace(inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so the listener registered by initDependencies attaches
        // to this fragment's own notifier. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private Object createViewWithTrace(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect fragmentCreateTrackAspect, ProceedingJoinPoint proceedingJoinPoint) {
        return createRootView(inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists and after onDestroyView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    private View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // The parent class does not override onCreateView, so Fragment's default null normally
        // leads to inflating the layout here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_doctor_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // super runs first so the parent can drop its bindings while the view fields are still
        // set. The fields are cleared afterwards so they no longer point at the destroyed views.
        super.onDestroyView();
        rootView = null;
        scrollView = null;
        basicInfoView = null;
        avatarView = null;
        headerView = null;
        imServiceItem = null;
        telServiceItem = null;
        outpatientServiceItem = null;
        surgeryServiceItem = null;
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs during onCreate, when getActivity() already returns the host.
        presenter = DoctorStatusPresenterFactory.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view is attached, so internalFindViewById can find the views and
        // onViewChanged can run initViews.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static DoctorDetailFragmentBinding.DoctorDetailFragmentBuilder builder() {
        return new DoctorDetailFragmentBinding.DoctorDetailFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollView = (NestedScrollView) hasViews.internalFindViewById(com.lanbelor.im.R.id.scrollView);
        basicInfoView = hasViews.internalFindViewById(R.id.doctor_basic_info);
        avatarView = (ImageView) hasViews.internalFindViewById(R.id.avatar);
        headerView = hasViews.internalFindViewById(com.lanbelor.im.R.id.image);
        imServiceItem = (DetailServiceItem) hasViews.internalFindViewById(R.id.im);
        telServiceItem = (DetailServiceItem) hasViews.internalFindViewById(R.id.tel);
        outpatientServiceItem = (DetailServiceItem) hasViews.internalFindViewById(R.id.out_patient);
        surgeryServiceItem = (DetailServiceItem) hasViews.internalFindViewById(R.id.surgery);
        // Called only after every field is assigned, because initViews uses all of them.
        initViews();
    }

    public static class DoctorDetailFragmentBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public DoctorDetailFragment create() {
            DoctorDetailFragmentBinding fragment_ = new DoctorDetailFragmentBinding();
            // Passing args gives the fragment a non-null Bundle, which setDoctor writes the doctor
            // into.
            fragment_.setArguments(this.args);
            return fragment_;
        }

    }

}
