/*
 * Binds views and a presenter into WeightChangeFragment2 through the AndroidAnnotations
 * view-notification hooks. onCreate registers this fragment as a view-change listener and creates
 * a ContextRefreshableListPresenter before the parent's onCreate. onViewCreated fires
 * onViewChanged, which finds the list and swipe layout by id and then calls setupViews.
 * onDestroyView drops the root and both view references. WeightChangeFragment2.forPatient builds
 * its instances through the builder that bindDate returns.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.weight.ContextRefreshableListPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeightChangeFragmentViews extends WeightChangeFragment2 implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes init's listener registration land on this fragment's own notifier. The earlier
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no root view is held, that is before onCreateView and after
        // onDestroyView.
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
        // The presenter is set in onCreate, which comes before setupViews calls
        // presenter.setValue.
        presenter = ContextRefreshableListPresenter.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, which then runs setupViews; so setupViews depends
        // on onCreateView having stored the root first.
        notifier.notifyViewChanged(this);
    }

    public static WeightChangeFragmentViews.WeightChangeFragmentBuilder bindDate() {
        return new WeightChangeFragmentViews.WeightChangeFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks either id, the field stays null, and setupViews would then fail on
        // its first use.
        recyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        refreshLayout = hasViews.internalFindViewById(R.id.swipe);
        setupViews();
    }

    public static class WeightChangeFragmentBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public WeightChangeFragment2 create() {
            WeightChangeFragmentViews fragment = new WeightChangeFragmentViews();
            // The argument bundle is attached here, and WeightChangeFragment2.setPatient later
            // writes the patient into it.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
