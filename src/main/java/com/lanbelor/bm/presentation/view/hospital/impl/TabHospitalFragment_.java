/*
 * Subclass of TabHospitalFragment that carries out its annotation wiring. onCreate installs this
 * fragment's notifier while init_ registers for view changes and creates the bound presenter.
 * onCreateView passes through a FragmentCreateTrackAspect join point and takes its root view from
 * the superclass, whose layout comes from getLayoutResId. onViewCreated fires the notifier, and
 * onViewChanged looks up five views, wires the search click and calls initViews. onDestroyView
 * clears those references.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.hospital.BoundBaseHospitalPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings({"UnusedAssignment", "unchecked", "deprecation"})
public final class TabHospitalFragment_ extends TabHospitalFragment implements HasViews, OnViewChangedListener {

    private static JoinPoint.StaticPart onCreateViewStaticPart = null;

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    static {
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("TabHospitalFragment_.java", TabHospitalFragment_.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.hospital.impl.TabHospitalFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 44);
    }

    public static TabHospitalFragmentBuilder builder() {
        return new TabHospitalFragmentBuilder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever rootView is unset, that is before onCreateView and after
        // onDestroyView.
        return (rootView == null ? null : (T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ attach to it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the presenter already exists when initViews calls
        // setValue.
        presenter = BoundBaseHospitalPresenter.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[] {inflater, container, savedInstanceState});
        return (View) onCreateViewAround(this, inflater, container, savedInstanceState, joinPoint,
                FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven around advice: it only proceeds with the original onCreateView body.
    private static final Object onCreateViewAround(TabHospitalFragment_ fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        return onCreateViewBody(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    private static final View onCreateViewBody(TabHospitalFragment_ fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // The root view comes only from the superclass, with no fallback inflation here; if that
        // returns null, internalFindViewById returns null for every id.
        fragment.rootView = fragment.superOnCreateView(inflater, container, savedInstanceState);
        return fragment.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the view fields and then runs initViews.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, whose override has already released the unread
        // subscription; clearing these fields lets the destroyed hierarchy be freed.
        rootView = null;
        searchBar = null;
        searchIcon = null;
        searchHint = null;
        spaceView = null;
        scrollView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchBar = hasViews.internalFindViewById(R.id.search);
        searchIcon = hasViews.internalFindViewById(R.id.search_icon);
        searchHint = hasViews.internalFindViewById(R.id.search_hint);
        // spaceView is found by R.id.space, not by an id named after the field.
        spaceView = hasViews.internalFindViewById(R.id.space);
        scrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.scroll_view);
        // The click listener is attached only when the layout has a search view; it forwards to
        // onSearchClick, which checks the id again.
        if (searchBar != null) {
            searchBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TabHospitalFragment_.this.onSearchClick(view);
                }
            });
        }
        // initViews runs last, so spaceView and the other fields are set before it uses them.
        initViews();
    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public static class TabHospitalFragmentBuilder extends FragmentBuilder {

        public TabHospitalFragmentBuilder() {
        }

        @Override
        public Object build() {
            return create();
        }

        public TabHospitalFragment create() {
            TabHospitalFragment_ fragment_ = new TabHospitalFragment_();
            // args is the builder's bundle; this builder adds nothing to it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
