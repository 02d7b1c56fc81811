/*
 * Wires views and a presenter into WeightChangeFragment through the AndroidAnnotations
 * view-notification hooks. onCreate registers this fragment as a view-change listener and creates
 * a ContextRefreshableChartPresenter. onCreateView keeps the inflated root, and onViewCreated then
 * fires onViewChanged, which finds the list and swipe layout by id and runs the parent's init().
 * onDestroyView drops the root and both view references, so the fragment holds no views after its
 * view is gone. Instances are built through MuscleFragmentBuilder, which attaches the builder's
 * argument bundle.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.weight.ContextRefreshableChartPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MuscleFragmentViews extends WeightChangeFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that the registerOnViewChangedListener call in init is
        // recorded on this fragment's own notifier. The previous notifier is restored after
        // super.onCreate, so the swap lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because no root view is held
        // at those times.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        refreshLayout = null;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = ContextRefreshableChartPresenter.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delivers onViewChanged to the listener that init registered, which is this fragment.
        notifier.notifyViewChanged(this);
    }

    public static MuscleFragmentBuilder bindSelectedDate() {
        return new MuscleFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups run after the root has been stored, so both ids are searched in the
        // inflated layout; init() then uses the two fields.
        recyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        refreshLayout = hasViews.internalFindViewById(R.id.swipe);
        init();
    }

    public static class MuscleFragmentBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public WeightChangeFragment create() {
            MuscleFragmentViews fragment = new MuscleFragmentViews();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
