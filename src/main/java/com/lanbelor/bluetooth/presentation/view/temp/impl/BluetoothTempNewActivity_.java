/*
 * AndroidAnnotations-style subclass of BluetoothTempActivity that supplies the injection its
 * annotations ask for. Before super.onCreate, it installs its own OnViewChangedNotifier and fills
 * in the presenter and both converters. When setContentView runs inside onCreate, the notifier
 * calls onViewChanged, which looks up the annotated views and then calls initViews. It also routes
 * setTempText through the UI thread, and it offers an intent builder that starts the screen from a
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.data.mapper.ContextTemperatureMapper;
import com.lanbelor.bluetooth.presentation.temperature.ContextTemperaturePresenter;
import com.lanbelor.bluetooth.presentation.model.converter.ContextTemperatureConverter;
import com.lanbelor.bluetooth.presentation.view.components.circularprogress.CircularProgressView;
import com.github.mikephil.charting.charts.LineChart;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BluetoothTempNewActivity_ extends BluetoothTempActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier for the length of onCreate so that
        // registerOnViewChangedListener in init_ attaches to it. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the presenter and converters exist by the time
        // setContentView leads to initViews and presenter.setValue.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong target type fails only where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Concrete context-bound instances fill the fields whose types the base class declares.
        presenter = ContextTemperaturePresenter.create(this);
        entityToUiConverter = ContextTemperatureConverter.create(this);
        uiToEntityConverter = ContextTemperatureMapper.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so each content change reruns onViewChanged and,
        // with it, initViews.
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

    public static TempNewIntentBuilder createBuilder(Context context) {
        return new TempNewIntentBuilder(context);
    }

    public static TempNewIntentBuilder createBuilderFromFragment(Fragment fragment) {
        return new TempNewIntentBuilder(fragment);
    }

    public static TempNewIntentBuilder createBuilderFromFragment(
            android.support.v4.app.Fragment supportFragment) {
        return new TempNewIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTemp = ((TextView) hasViews.internalFindViewById(R.id.tvTemp));
        mChart = ((LineChart) hasViews.internalFindViewById(R.id.mChart));
        progressImage = ((CircularProgressView) hasViews.internalFindViewById(R.id.progressImage));
        avatar = ((ImageView) hasViews.internalFindViewById(R.id.avatar));
        connectBtn = ((TextView) hasViews.internalFindViewById(R.id.connectBtn));
        patientBtn = hasViews.internalFindViewById(R.id.patientBtn);
        // initViews runs only after all six fields are set, because initHeader and bindStreams use
        // connectBtn, patientBtn, progressImage and tvTemp.
        initViews();
    }

    @Override
    protected void setTempText(final TextView textview, final String temp) {
        // Posts the work to the main thread with an empty id and zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Calls the base implementation explicitly, so this override does not call itself.
                BluetoothTempNewActivity_.super.setTempText(textview, temp);
            }

        }
        , 0);
    }

    public static class TempNewIntentBuilder
        extends ActivityIntentBuilder<TempNewIntentBuilder>
    {

        /**
         * The constructor used sets at most one of fragment and supportFragment. startForResult
         * checks supportFragment first.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public TempNewIntentBuilder(Context context) {
            super(context, BluetoothTempNewActivity_.class);
        }

        public TempNewIntentBuilder(Fragment fragment) {
            // fragment.getActivity() must return a non-null Activity, so the fragment has to be
            // attached.
            super(fragment.getActivity(), BluetoothTempNewActivity_.class);
            this.fragment = fragment;
        }

        public TempNewIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BluetoothTempNewActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter so the result goes back to whoever built the intent: a support
            // fragment first, then a framework fragment, then an Activity context. A context that
            // is not an Activity starts the screen without a result, and requestCode is ignored.
            // The support fragment call does not pass lastOptions.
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
