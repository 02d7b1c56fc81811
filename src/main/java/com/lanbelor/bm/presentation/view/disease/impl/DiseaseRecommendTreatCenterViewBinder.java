/*
 * Extends DiseaseRecommendTreatCenterFragment with its lifecycle wiring. onCreate registers this
 * fragment on its own OnViewChangedNotifier and builds the presenter from its factory.
 * onCreateView produces the root view through trackOnCreateView and createRootView. onViewCreated
 * then triggers onViewChanged, which finds the list, the disease label and the more button before
 * running setupRecyclerView. Builder creates instances of this subclass carrying the arguments
 * bundle that holds the disease.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.disease.DiseasePageListPresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DiseaseRecommendTreatCenterViewBinder extends DiseaseRecommendTreatCenterFragment implements HasViews, OnViewChangedListener {

    /**
     * Created once in the static initializer; each onCreateView pairs it with that call's target
     * and arguments.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint;

    /**
     * Parent of every view that internalFindViewById returns; null outside the span from
     * onCreateView to onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    // Static join point used by the fragment creation tracking aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("DiseaseRecommendTreatCenter_.java", DiseaseRecommendTreatCenterViewBinder.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.disease.impl.DiseaseRecommendTreatCenter_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 44);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Packs the inflater, container and saved state into a join point handed on to
        // trackOnCreateView.
        JoinPoint onCreateViewJoinPoint = Factory.makeJP(DiseaseRecommendTreatCenterViewBinder.onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
		return (View) trackOnCreateView(this, inflater, container, savedInstanceState, onCreateViewJoinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) onCreateViewJoinPoint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's own notifier current, so the registration in initDependencies goes
        // to it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Runs before super.onCreate, so the presenter exists before the base class's onCreate
        // runs.
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static final Object trackOnCreateView(DiseaseRecommendTreatCenterViewBinder fragment, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, JoinPoint joinPoint, FragmentCreateTrackAspect fragmentCreateTrackAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The view returned is whatever createRootView builds, with the proceeding join point
        // forwarded.
        return fragment.createRootView(layoutInflater, viewGroup, bundle, proceedingJoinPoint);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Gives null instead of failing while no root view exists.
        return rootView == null ? null : (T) rootView.findViewById(viewId);
    }

    private View createRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, JoinPoint joinPoint) {
        // A view from the superclass wins; only when it returns null is the treatment-center
        // layout inflated, not attached to the container.
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_disease_recommend_treat_center, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view references are cleared so none outlive the destroyed view; onViewChanged
        // assigns them again next time.
        this.rootView = null;
        this.recyclerView = null;
        this.diseaseTextView = null;
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Builds the presenter for the host activity through its factory, filling the parent's
        // @Bean field.
        presenter = DiseasePageListPresenterFactory.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment once the view hierarchy exists.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView);
        // Both views are found before setupRecyclerView runs, because it writes to the list and to
        // the disease label.
        diseaseTextView = (TextView) hasViews.internalFindViewById(R.id.disease);

        View view;
        view = hasViews.internalFindViewById(R.id.more);
        // The more button is wired only when the layout contains it.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiseaseRecommendTreatCenterViewBinder.this.onMoreClick(view);
                }
            });
        }
        setupRecyclerView();
    }

    /**
     * Fragment factory used by newInstance; build returns the same fragment as buildFragment.
     */
    public static class Builder extends FragmentBuilder {
        @Override
        public Object build() {
            return buildFragment();
        }

        public DiseaseRecommendTreatCenterFragment buildFragment() {
            DiseaseRecommendTreatCenterViewBinder fragment_ = new DiseaseRecommendTreatCenterViewBinder();
            // newInstance puts the disease model into these args.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
