/*
 * Runs the live heart-rate measurement screen. setupViews wires header clicks, then
 * bindObservables ties the connect state, current rate, readings list and chosen patient to the
 * labels, progress ring, finish button, avatar and chart. The presenter receives the screen last
 * and drives it through the HeartRateScreen methods. The finish button either opens the helper
 * fragment or tells it to finish. A start countdown defers presenter start, while onResume,
 * onPause and finish start, pause and tear down the work.
 */
package com.lanbelor.bluetooth.presentation.view.heart.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.presenter.heart.HeartRatePresenter;
import com.lanbelor.bluetooth.presentation.model.IBluetoothPatientModel;
import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.lanbelor.bluetooth.presentation.view.components.chart.HeartRateChart;
import com.lanbelor.bluetooth.presentation.view.components.circularprogress.CircularProgressView;
import com.lanbelor.bluetooth.presentation.view.heart.HeartRateScreen;
import com.lanbelor.bluetooth.presentation.view.measure.HeartRateFragment;
import com.lanbelor.bluetooth.util.BluetoothService;
import com.lanbelor.bluetooth.util.ConnectState;
import com.lanbelor.bluetooth.util.PatientSelectReceiver;
import com.lanbelor.bluetooth.util.player.impl.AudioTrackWriter;
import com.github.mikephil.charting.charts.LineChart;
import com.ogaclejapan.rx.binding.Kind;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxReadOnlyList;
import com.ogaclejapan.rx.binding.RxView;
import com.ogaclejapan.rx.binding.tuple.Tuple;
import com.ogaclejapan.rx.binding.tuple.Tuple1;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * launch opens the BluetoothHeartNewActivity_ subclass, which injects the beans and view fields
 * and calls setupViews once the layout is set.
 */
@EActivity
public class BluetoothHeartActivity extends BaseActivity implements View.OnClickListener, HeartRateScreen {

    private static final String TAG = "BluetoothHeartNewActivity";

    //region views
    @ViewById
    protected TextView heartRateText;

    @ViewById
    protected CircularProgressView progressView;

    @ViewById
    protected ImageView avatarView;

    @ViewById
    protected TextView nameView;

    @ViewById
    protected TextView stateView;

    @ViewById
    protected View patientButton;

    @ViewById
    protected TextView finishButton;

    @ViewById
    protected LineChart heartChart;
    //endregion

    //region properties
    @Bean
    protected HeartRatePresenter heartRatePresenter;
    @Bean
    protected BluetoothService bleService;
    /**
     * Added without a container view under tag HELPER by showHelper and removed by hideHelper; the
     * finish button also sends it finishProcess.
     */
    private HeartRateFragment helperFragment;
    private HeartRateChart chartPresenter;
    private PatientSelectReceiver avatarClickHandler;
    /**
     * Set by startCountdown; it unsubscribes itself once the count reaches zero, and finish
     * unsubscribes it if it is still running.
     */
    private Subscription countdownSubscription;


    /**
     * Holds one composite of every binding made in bindObservables, so finish can drop them all
     * with a single unsubscribe.
     */
    private SerialSubscription subscriptions = new SerialSubscription();
    /**
     * Starts at NONE, so the labels read not connected and the finish button is visible until the
     * presenter pushes a new state.
     */
    private RxProperty<ConnectState> connectStateProperty = RxProperty.of(ConnectState.NONE);
    private RxProperty<Integer> heartRateProperty = RxProperty.of(0);
    private RxList<Integer> heartRates = RxList.create();
    private RxProperty<Long> elapsedTimeProperty = RxProperty.of(0L);
    /**
     * Empty until a patient is chosen; the bindings filter out null, so nothing reacts before the
     * first selection.
     */
    private RxProperty<IBluetoothPatientModel> patientProperty = RxProperties.newProperty();
    /**
     * Zero means no countdown is pending, which lets onResume start the presenter at once.
     */
    private int countdownSeconds = 0;
    /**
     * True only between onResume and onPause, so a countdown that ends in the background does not
     * start measuring.
     */
    private boolean resumed = false;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BluetoothHeartNewActivity_.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetoothheart_new);
    }

    @AfterViews
    protected void setupViews() {
        // The receiver's callback sets patientProperty, which fans out through the patient
        // bindings made in bindObservables.
        avatarClickHandler = new PatientSelectReceiver(this, patient -> patientProperty.set(patient));
        setupHeader();
        bindObservables();
        helperFragment = HeartRateFragment.newInstance();
        chartPresenter = new HeartRateChart(this, heartChart);
        // Handing the screen to the presenter comes last, so anything it calls during setValue
        // finds helperFragment and chartPresenter already built.
        heartRatePresenter.setValue(this);
    }

    private void setupHeader() {
        header.setHeaderTitle(R.string.jh_txy);
        header.setBackOnClickListener(this);
        header.setRightBtnOnClickListener(this);
        header.setRightButtonText(R.string.history);
        letHeaderFloating();
        patientButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        progressView.setCurrentGlobalAngle(-90);
    }

    private void bindObservables() {

        // emits whether the finish button (rather than the state label) should be visible;
        // after connecting it switches only after one minute
        Observable<Boolean> toInitateObservable = connectStateProperty
                .asObservable()
                .filter(state -> ConnectState.TRANSFERRING != state)
                .switchMap(state -> {
                    Observable<Boolean> observable;
                    switch (state) {
                        case TRANSFERRED:
                        case NONE:
                            observable = Observable.just(true);
                            break;
                        case CONNECTED:
                            observable = Observable.just(true).delay(1, TimeUnit.MINUTES);
                            break;
                        // SEARCHING, LOCKED, CONNECTING and any other unlisted state emit false at
                        // once, hiding the finish button and showing the state label.
                        default:
                            observable = Observable.just(false);
                            break;
                    }
                    return observable;
                });

        // All bindings go into one composite. The rate shows two digits, so 7 becomes "07".
        // toInitateObservable is subscribed twice, once per view, and each subscription runs its
        // own delay. A newly chosen non-null patient triggers resetState.
        subscriptions.set(Subscriptions.from(
                heartRates.onDataSetChanged().subscribe(data -> onChartDataChanged(data), Actions.empty()),
                RxView.<TextView>findById(this, R.id.tvHeartRate).bind(heartRateProperty, (v, i) -> v.setText(String.format(Locale.getDefault(), "%02d", i))),
                RxView.of(stateView).bind(connectStateProperty, (v, state) -> {
                    // The label reads connecting during the search and connect phases, connected
                    // while connected or transferring, and not connected for NONE and TRANSFERRED.
                    switch (state) {
                        case SEARCHING:
                        case LOCKED:
                        case CONNECTING:
                            v.setText("连接中");
                            break;
                        case TRANSFERRING:
                        case CONNECTED:
                            v.setText("已连接");
                            break;
                        case TRANSFERRED:
                        case NONE:
                            v.setText("未连接");
                            break;
                    }
                }),
                RxViewBinder.wrap(finishButton).bind(connectStateProperty, (v, state) -> {
                    // The label reads tap to connect device when idle and finish measurement
                    // otherwise, matching what onClick does for the same states.
                    switch (state) {
                        case TRANSFERRED:
                        case NONE:
                            v.setText("点击连接设备");
                            break;
                        default:
                            v.setText("完成测量");
                    }
                }),
                RxViewBinder.wrap(finishButton).bind(toInitateObservable, ViewActions.bindVisibility()),
                RxViewBinder.wrap(stateView).bind(toInitateObservable, ViewActions.invert(ViewActions.bindVisibility())),
                RxView.of(progressView).bind(connectStateProperty, (view, state) -> {
                    // The ring shows progress while connecting, is full while connected or
                    // transferring, and is empty when idle.
                    switch (state) {
                        case SEARCHING:
                        case LOCKED:
                        case CONNECTING:
                            view.setStatus(CircularProgressView.Status.PROGRESSING);
                            break;
                        case TRANSFERRING:
                        case CONNECTED:
                            view.setStatus(CircularProgressView.Status.FULL);
                            break;
                        case TRANSFERRED:
                        case NONE:
                            view.setStatus(CircularProgressView.Status.NONE);
                            break;
                    }
                }),
                RxViewBinder.wrap(avatarView).bind(patientProperty.asObservable().filter(patient -> isPresent(patient)).map(patient -> patient.getDeviceNameProperty().get()), ViewActions.loadDefaultHead()),
                RxViewBinder.wrap(nameView).bind(patientProperty.asObservable().filter(patient -> isPresent(patient)).map(patient -> patient.getPatientNameProperty().get()), (view, patientName) -> {
                    // A blank name leaves the previous text in place instead of clearing it.
                    if (CommonUtils.isNotBlank(patientName)) {
                        view.setText(patientName);
                    }
                }),
                patientProperty.asObservable().filter(patient -> isPresent(patient)).subscribe(patient -> resetState(), error -> {
                })
        ));

    }

    private boolean isPresent(Object val) {
        return val != null;
    }

    /**
     * Runs for each newly chosen patient. hideHelper also disconnects the Bluetooth service.
     * Clearing heartRates fires a clear event that refreshes the chart, and setting NONE returns
     * every state-bound view to idle.
     */
    private void resetState() {
        hideHelper();
        heartRateProperty.set(0);
        heartRates.clear();
        connectStateProperty.set(ConnectState.NONE);
    }


    /**
     * Only addAll and clear events reach the chart; other list events, such as a single add, are
     * printed but not drawn. For addAll the added integers arrive as item1 of a Tuple1 and are
     * turned into chart records that are appended to the chart.
     */
    private void onChartDataChanged(Kind<RxReadOnlyList.Event, Tuple> kind) {
        System.out.println("chart数据变化:" + AppUtils.toJson2(kind));

        RxReadOnlyList.Event event = kind.type;
        if (RxReadOnlyList.Event.addAll == event) {
            List<Integer> items = CommonUtils.cast(((Tuple1) kind.data).item1);
            chartPresenter.appendRecords(chartPresenter.createRecords(items));
        } else if (RxReadOnlyList.Event.clear == event) {
            chartPresenter.notifyDataChanged();
        }
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.jh_txy);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.baseheader_back) {
            onBackPressed();
        } else if (viewId == R.id.baseheader_func) {
            //History
        } else if (viewId == R.id.patientBtn) {
            avatarClickHandler.requestPatientSelection();
        } else if (viewId == R.id.btnFinish) {
            // Mirrors the finish button label: idle states open the helper, and any active state
            // asks the helper fragment to finish the measurement.
            switch (connectStateProperty.get()) {
                case NONE:
                case TRANSFERRED:
                    showHelper();
                    break;
                default:
                    helperFragment.finishProcess();
                    break;
            }
        }
    }

    //region HeartRateScreen
    @Override
    public RxProperty<ConnectState> connectState() {
        return connectStateProperty;
    }

    @Override
    public RxProperty<Integer> getHeartRateValue() {
        return heartRateProperty;
    }

    @Override
    public RxProperty<Long> getElapsedTime() {
        return elapsedTimeProperty;
    }

    @Override
    public RxList<Integer> getHeartRates() {
        return heartRates;
    }

    @Override
    public void setModel(IHeartRateModel heartRate) {
        heartRatePresenter.selectRecord(heartRate);
    }

    @Override
    public void showHelper() {
        Debugger.printLog(TAG, "start--isAdded:" + helperFragment.isAdded(), Log.INFO);
        // The isAdded check keeps the same fragment from being added twice under the HELPER tag.
        if (helperFragment != null && !helperFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(helperFragment, "HELPER").commit();
        }
    }

    @Override
    public void hideHelper() {
        Debugger.printLog(TAG, "stop--isAdded:" + helperFragment.isAdded(), Log.INFO);
        CommonUtils.runSilently(() -> {
            if (helperFragment != null && helperFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(helperFragment).commit();
            }
        });

        // Disconnect runs on every hide, including the resetState path, whether or not the
        // fragment had been added.
        if (bleService != null) {
            bleService.disconnect();
        }
    }

    @Override
    public void startCountdown(int seconds) {
        // Worked example: with seconds = 3, ticks one to three decrement the count to zero. The
        // fourth tick, about four seconds in, starts the presenter if the activity is resumed and
        // the service is connected, and stops the timer either way.
        countdownSeconds = seconds;
        // Ticks are observed on the main thread, so countdownSeconds and resumed are read there
        // together with onResume and onPause. An error sets the count to zero so that the next
        // onResume starts the presenter.
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(time -> {
            if (countdownSeconds <= 0) {
                if (resumed && bleService != null && bleService.isConnected()) {
                    heartRatePresenter.start();
                }
                countdownSubscription.unsubscribe();
            } else {
                countdownSeconds--;
            }
        }, error -> countdownSeconds = 0);

    }

    //endregion


    @Override
    protected void onResume() {
        // A zero count, including one that ran out while paused, lets the presenter start here; a
        // running countdown leaves the start to its final tick.
        resumed = true;
        if (countdownSeconds <= 0) {
            heartRatePresenter.start();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cleared before dismissing loading so that a countdown ending now will not start the
        // presenter.
        resumed = false;
        heartRatePresenter.dismissLoading();
        super.onPause();
    }

    @Override
    public void finish() {
        // Releases the audio writer, then every binding and any running countdown, before the
        // activity closes.
        AudioTrackWriter.release();
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }

        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }

        super.finish();
    }

    @Override
    public String getDeviceAddress() {
        // Reads the address from the plugin manager's current data strategy, not from this
        // screen's state.
        return BluetoothPluginManager.getInstance(this).getDataStrategy().getDeviceAddress();
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }
}
