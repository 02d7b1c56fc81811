/*
 * Fills in what WeightListActivity expects. Before super.onCreate it sets presenter, created for
 * this activity, and repository, the BluetoothPluginManager instance for this context. Each
 * setContentView overload then runs initViews.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.os.Bundle;
import android.view.View;

import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.presentation.weight.ContextWeightListPresenter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity that is actually started for the weight list: injects the presenter and the plug-in manager
 * and runs initViews once the layout is set.
 */
public final class WeightListActivityNew_
        extends WeightListActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both are assigned before super.onCreate, so initViews, which a setContentView call
        // triggers, finds them already set.
        presenter = ContextWeightListPresenter.create(this);
        repository = BluetoothPluginManager.getInstance(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No view fields are bound here before initViews, and each further setContentView call
        // runs it again.
        initViews();
    }
}
