/*
 * Subclass of TemperatureDetailActivity that fills in what its annotations ask for. During
 * onCreate it installs its own view-change notifier and injects a
 * ContextTemperatureHistoryPresenter. After setContentView, it looks up the chart and the time
 * selection button and then calls setupViews. A nested intent builder starts the screen from a
 * context, a framework fragment or a support fragment.
 */
package com.lanbelor.bluetooth.presentation.view.temp.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.temperature.ContextTemperatureHistoryPresenter;
import com.github.mikephil.charting.charts.LineChart;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TemperatureDetailActivity_
    extends TemperatureDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier only for the length of onCreate, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The presenter is set before super.onCreate, so it exists when setContentView leads to
        // setupViews.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = ContextTemperatureHistoryPresenter.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so each content change reruns onViewChanged and
        // setupViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TemperatureDetailIntentBuilder createBuilder(Context context) {
        return new TemperatureDetailIntentBuilder(context);
    }

    public static TemperatureDetailIntentBuilder createBuilderFromFragment(Fragment fragment) {
        return new TemperatureDetailIntentBuilder(fragment);
    }

    public static TemperatureDetailIntentBuilder createBuilderFromFragment(
            android.support.v4.app.Fragment supportFragment) {
        return new TemperatureDetailIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view with id mChart is stored in the field named chart.
        chart = ((LineChart) hasViews.internalFindViewById(R.id.mChart));
        selectTimeButton = ((Button) hasViews.internalFindViewById(R.id.selectTime));
        // setupViews runs only after chart and selectTimeButton have been assigned.
        setupViews();
    }

    public static class TemperatureDetailIntentBuilder
        extends ActivityIntentBuilder<TemperatureDetailIntentBuilder>
    {

        /**
         * The constructor used sets at most one of these two fields.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public TemperatureDetailIntentBuilder(Context context) {
            super(context, TemperatureDetailActivity_.class);
        }

        public TemperatureDetailIntentBuilder(Fragment fragment) {
            // The fragment must be attached, or getActivity() returns null.
            super(fragment.getActivity(), TemperatureDetailActivity_.class);
            this.fragment = fragment;
        }

        public TemperatureDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TemperatureDetailActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then an Activity
            // context. A context that is not an Activity ignores requestCode, and the support
            // fragment call does not pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
