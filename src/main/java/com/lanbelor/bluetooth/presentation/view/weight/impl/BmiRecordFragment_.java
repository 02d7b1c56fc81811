/*
 * Subclass that wires BmiRecordFragment's views and presenter at runtime. onCreate creates the
 * presenter and registers for view events; onViewCreated then looks up the list and refresh layout
 * and calls setupViews. The Builder attaches its arguments bundle to each new instance, and
 * setPatientModel later writes into it. onDestroyView drops the view references so the old
 * hierarchy is not held.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.weight.ContextRefreshablePresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BmiRecordFragment_
        extends BmiRecordFragment
        implements HasViews, OnViewChangedListener {

	private View rootView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Its own notifier is installed only while registering and running super.onCreate, then
        // the previous one comes back, so registrations made in this span go to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView, when no root view is held.
        return (rootView_ == null)?null:((T) rootView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        recyclerView = null;
        refreshLayout = null;
    }

    private void registerViewListener(final Bundle savedInstanceState_) {
    	OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter exists before super.onCreate and before any view, so setupViews can hand
        // the view to it.
        presenter = ContextRefreshablePresenter.create(this.getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so setupViews runs each time a new view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BmiRecordFragment_.Builder builder() {
        return new BmiRecordFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The list and refresh layout come from the ids mRecyclerView and swipe in the inflated
        // layout.
        recyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        refreshLayout = hasViews.internalFindViewById(R.id.swipe);
        setupViews();
    }

    public static class Builder
            extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public BmiRecordFragment create() {
            BmiRecordFragment_ fragment_ = new BmiRecordFragment_();
            // newInstance writes the patient into this bundle through setPatientModel.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
