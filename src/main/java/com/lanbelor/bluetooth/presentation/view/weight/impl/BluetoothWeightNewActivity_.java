/*
 * Supplies what BluetoothWeightActivity expects to be injected. Before super.onCreate it registers
 * itself for view changes and creates patientPresenter. Each setContentView overload then notifies
 * it, so onViewChanged looks up the five views and calls init. onWeightsChanged is rerouted so the
 * base implementation runs on the main thread.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.lanbelor.bluetooth.presentation.view.components.circularprogress.CircularProgressView;
import com.lanbelor.bluetooth.presentation.weight.ContextWeightPresenter;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

/**
 * Activity that is actually started for the scale screen: injects the presenter and binds the views
 * before the base class's init runs.
 */
public final class BluetoothWeightNewActivity_
        extends BluetoothWeightActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current only for the span of onCreate, so the
        // registration in init_ attaches to it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the presenter is already set for anything the base
        // onCreate triggers, including a setContentView call.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        patientPresenter = ContextWeightPresenter.create(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: an id whose view has another type fails with ClassCastException at the
        // assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is attached lets the lookups find the views. Setting the
        // content again repeats the binding and init.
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
        progressView = ((CircularProgressView) hasViews.internalFindViewById(R.id.progressImage));
        avatarView = ((ImageView) hasViews.internalFindViewById(R.id.avatar));
        inputButton = ((TextView) hasViews.internalFindViewById(R.id.inputBtn));
        connectButton = ((TextView) hasViews.internalFindViewById(R.id.connectBtn));
        patientButton = hasViews.internalFindViewById(R.id.patientBtn);
        // init runs only after all five fields are assigned; an id missing from the layout leaves
        // its field null.
        init();
    }

    @Override
    protected void onWeightsChanged(final List<IWeightModel> weightModels) {
        // Hands the base implementation to the main thread with no delay, so the weight list may
        // come from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BluetoothWeightNewActivity_.super.onWeightsChanged(weightModels);
            }
        }, 0L);
    }
}
