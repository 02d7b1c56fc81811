/*
 * Fills in what WeightHistoryActivity expects. The patient is read from the EXTRA_PATIENT extra
 * before super.onCreate, and again after setIntent. Once a content view is set, onViewChanged
 * binds the tab layout and the pager and runs setupViews.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanbelor.bluetooth.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity that is actually started for the weight history: reads the patient extra and binds the tab
 * views before setupViews runs.
 */
public final class WeightHistoryActivity_
        extends WeightHistoryActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate, so patient is already set when the layout is set and
        // setupViews runs.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey(EXTRA_PATIENT)) {
            // The generic getParcelable takes the field's type, so a stored value of another type
            // fails here with ClassCastException. If the key is absent, patient is left unchanged.
            patient = extras_.getParcelable(EXTRA_PATIENT);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces patient, but setupViews is not run again here.
        injectExtras_();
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
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        // setupViews runs only after both views are assigned; another setContentView call runs it
        // again.
        setupViews();
    }
}
