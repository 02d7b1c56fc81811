/*
 * Builds the runnable form of BluetoothHeartActivity, the class the launch method starts. onCreate
 * installs this instance's view-change notifier, registers the activity with it and assigns the
 * presenter and Bluetooth service, then runs the parent onCreate. The parent's setContentView
 * notifies the listener, and onViewChanged then looks up each view field and calls setupViews. The
 * static intent methods return a builder that starts the activity from a context, a framework
 * fragment or a support fragment.
 */
package com.lanbelor.bluetooth.presentation.view.heart.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.presenter.heart.HeartRatePresenterInstance;
import com.lanbelor.bluetooth.presentation.view.components.circularprogress.CircularProgressView;
import com.lanbelor.bluetooth.util.PatientPropertyFactory;
import com.github.mikephil.charting.charts.LineChart;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BluetoothHeartNewActivity_
        extends BluetoothHeartActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so that registerOnViewChangedListener in init_ attaches
        // to this instance's notifier; the previous one is restored afterwards so later creations
        // register elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // The unchecked cast lets callers pick the view type; a wrong type fails with
        // ClassCastException at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The beans must be assigned before super.onCreate. Its setContentView leads to
        // onViewChanged and then setupViews, which calls heartRatePresenter.setValue.
        heartRatePresenter = HeartRatePresenterInstance.create(this);
        bleService = PatientPropertyFactory.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView overload notifies after the layout is set, so the lookups in
        // onViewChanged find the new views.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BluetoothHeartNewActivity_.BluetoothHeartIntentBuilder_ intent(Context context) {
        return new BluetoothHeartNewActivity_.BluetoothHeartIntentBuilder_(context);
    }

    public static BluetoothHeartNewActivity_.BluetoothHeartIntentBuilder_ intent(android.app.Fragment fragment) {
        return new BluetoothHeartNewActivity_.BluetoothHeartIntentBuilder_(fragment);
    }

    public static BluetoothHeartNewActivity_.BluetoothHeartIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BluetoothHeartNewActivity_.BluetoothHeartIntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Some fields differ from their ids, for example progressView comes from progressImage and
        // heartChart from chart. All fields are set before setupViews, whose setupHeader and
        // bindObservables use them.
        heartRateText = ((TextView) hasViews.internalFindViewById(R.id.tvHeartRate));
        progressView = ((CircularProgressView) hasViews.internalFindViewById(R.id.progressImage));
        avatarView = ((ImageView) hasViews.internalFindViewById(R.id.avatar));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.name));
        stateView = ((TextView) hasViews.internalFindViewById(R.id.stateView));
        patientButton = hasViews.internalFindViewById(R.id.patientBtn);
        finishButton = ((TextView) hasViews.internalFindViewById(R.id.btnFinish));
        heartChart = ((LineChart) hasViews.internalFindViewById(R.id.chart));
        setupViews();
    }

    public static class BluetoothHeartIntentBuilder_
            extends ActivityIntentBuilder<BluetoothHeartNewActivity_.BluetoothHeartIntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, by the matching constructor; both stay
         * null for a plain context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public BluetoothHeartIntentBuilder_(Context context) {
            super(context, BluetoothHeartNewActivity_.class);
        }

        public BluetoothHeartIntentBuilder_(android.app.Fragment fragment) {
            // The fragment must already be attached, since its activity becomes the builder's
            // context.
            super(fragment.getActivity(), BluetoothHeartNewActivity_.class);
            fragment_ = fragment;
        }

        public BluetoothHeartIntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), BluetoothHeartNewActivity_.class);
            supportFragment_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing prefers the support fragment, then the framework fragment, then the
            // activity; a context that is not an activity can only start the screen without a
            // result. The support-fragment call does not pass lastOptions.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
