/*
 * Live temperature measuring screen. The presenter pushes connection states and readings through
 * showConnectState and showTemperature, which only set two RxProperty values. bindStreams turns
 * those values into UI work: each reading updates the text at once, while readings are also
 * gathered in 60 second windows, averaged and saved through the presenter. The connection state
 * drives the connect button's text and the progress ring. Measuring starts by adding a helper
 * fragment with no container and stops by removing it. retryCountdown and resumed decide when
 * presenter.startMeasuring runs again, and onDestroy releases every subscription.
 */
package com.lanbelor.bluetooth.presentation.view.temp.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.api.dto.TemperatureDto;
import com.lanbelor.bluetooth.data.mapper.TemperatureMapper;
import com.lanbelor.bluetooth.data.entity.Temperature;
import com.lanbelor.bluetooth.data.entity.ui.TimeTemperature;
import com.lanbelor.bluetooth.presentation.model.ITemperatureModel;
import com.lanbelor.bluetooth.presentation.model.converter.TemperatureConverter;
import com.lanbelor.bluetooth.presentation.temperature.TemperaturePresenter;
import com.lanbelor.bluetooth.presentation.view.measure.TemperatureFragment;
import com.lanbelor.bluetooth.presentation.view.temp.BluetoothTempView;
import com.lanbelor.bluetooth.presentation.view.components.circularprogress.CircularProgressView;
import com.lanbelor.bluetooth.util.ConnectState;
import com.github.mikephil.charting.charts.LineChart;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity
public class BluetoothTempActivity extends BaseActivity implements View.OnClickListener, BluetoothTempView{
    private static final String TAG="BluetoothTempActivity";

    @Bean protected TemperaturePresenter presenter;
    @ViewById protected TextView tvTemp;
    /**
     * Second step of saveTemperature: turns the TemperatureDto into the ITemperatureModel that the
     * presenter receives.
     */
    @Bean(TemperatureConverter.class) protected Mapper<TemperatureDto,ITemperatureModel> entityToUiConverter;
    @ViewById protected LineChart mChart;
    @ViewById protected CircularProgressView progressImage;
    @ViewById protected ImageView avatar;
    /**
     * First step of saveTemperature: turns a freshly built Temperature into a TemperatureDto.
     */
    @Bean(TemperatureMapper.class) protected Mapper<Temperature,TemperatureDto> uiToEntityConverter;
    @ViewById protected TextView connectBtn;
    @ViewById protected View patientBtn;

    /**
     * Created in initViews. startMeasuring adds it to the fragment manager and stopMeasuring
     * removes it.
     */
    private TemperatureFragment helperFragment;
    /**
     * The current countdown timer. Each showRetryCountdown replaces it, and onDestroy releases it.
     */
    private Subscription retrySubscription;

    /**
     * Written by showTemperature. It has no initial value, and nulls are filtered out in
     * bindStreams.
     */
    private RxProperty<TimeTemperature> temperatureProperty = RxProperty.create();
    /**
     * Starts as NONE. Each state set here updates both connectBtn and progressImage.
     */
    private RxProperty<ConnectState> connectStateProperty = RxProperty.of(ConnectState.NONE);
    /**
     * Holds the combined bindStreams subscriptions so that onDestroy can release them all with one
     * call.
     */
    private SerialSubscription measureSubscription = new SerialSubscription();
    /**
     * Seconds left before a retry. While it is above zero, onResume does not start measuring.
     */
    private int retryCountdown = 0;
    /**
     * True between onResume and onPause. The countdown restarts measuring only while it is true.
     */
    private boolean resumed = false;

    public static void start(Context context){
        // Launches BluetoothTempNewActivity_, which injects the context-bound presenter and
        // converters.
        context.startActivity(new Intent(context, BluetoothTempNewActivity_.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetoothtemp_new);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing also ends the 60 second buffer, so readings in a window that is still open
        // are not saved.
        measureSubscription.unsubscribe();
        if (retrySubscription != null){
            retrySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @AfterViews
    protected void initViews(){
        // bindStreams runs before presenter.setValue so that states and readings pushed by the
        // presenter reach the views. helperFragment has to exist before startMeasuring or
        // stopMeasuring runs, because both read helperFragment.isAdded() in their log line.
        initHeader();
        bindStreams();
        helperFragment = TemperatureFragment.newInstance();
        presenter.setValue(this);
    }

    private void initHeader() {
        header.setHeaderTitle(R.string.jh_twj);
        header.setBackOnClickListener(this);

        header.setRightBtnOnClickListener(this);
        header.setRightButtonText(R.string.history);

        letHeaderFloating();

        connectBtn.setOnClickListener(this);
        patientBtn.setOnClickListener(this);
        progressImage.setCurrentGlobalAngle(-90);
    }

    private void bindStreams() {
        // Subscriptions.from bundles the three subscriptions so that one unsubscribe releases them
        // all.
        measureSubscription.set(Subscriptions.from(
                temperatureProperty.asObservable()
                        .filter(t -> t != null)
                        .filter(t -> t.temperature != -274.0)
                        .doOnEach(n ->{
                            TimeTemperature t = (TimeTemperature) n.getValue();
                            setTempText(tvTemp,String.format(Locale.getDefault(),"%.1f",t.temperature));
                            Debugger.printSimpleLog("时间:"+t.milliSecond);
                        })
                        .buffer(60, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ts -> {
                            // Skips empty windows, which would otherwise give 0/0 in
                            // averageTemperature.
                            if (ts != null && ts.size() > 0) {
                                double temp = averageTemperature(ts);
                                // The record's time is when the window closed, not when its
                                // readings arrived.
                                saveTemperature(buildTemperature(System.currentTimeMillis(),temp));
                            }
                        }, Throwable::printStackTrace),

                RxView.of(connectBtn)
                        .bind(connectStateProperty, (v,state) ->{
                            // Both switches group the states the same way: NONE and TRANSFERRED;
                            // LOCKED, CONNECTING and SEARCHING; CONNECTED and TRANSFERRING.
                            switch (state){
                                case NONE:
                                case TRANSFERRED:
                                    v.setText("点击连接设备");
                                    break;
                                case LOCKED:
                                case CONNECTING:
                                case SEARCHING:
                                    v.setText("连接中");
                                    break;
                                case CONNECTED:
                                case TRANSFERRING:
                                    v.setText("已连接");
                                    break;
                            }
                        }),

                RxView.of(progressImage)
                        .bind(connectStateProperty, (v,state) ->{
                            switch (state){
                                case NONE:
                                case TRANSFERRED:
                                    v.setStatus(CircularProgressView.Status.NONE);
                                    break;
                                case LOCKED:
                                case CONNECTING:
                                case SEARCHING:
                                    v.setStatus(CircularProgressView.Status.PROGRESSING);
                                    break;
                                case CONNECTED:
                                case TRANSFERRING:
                                    v.setStatus(CircularProgressView.Status.FULL);
                                    break;
                            }
                        })
        ));

    }

    private Temperature buildTemperature(long time, double temp){
        // Builds one record with equal start and end times, a fresh uuid, and the device name as
        // its uid.
        Temperature temperature = new Temperature();
        temperature.id = CommonUtils.uuid();
        temperature.startTime = time;
        temperature.endTime = time;
        temperature.uid = getMeasureUserId();
        temperature.temperature = temp;
        return temperature;
    }

    private double averageTemperature(List<TimeTemperature> ts){
        // Arithmetic mean of the readings. The list must not be empty, since an empty list gives
        // 0/0, which is NaN.
        double total = 0;
        for (TimeTemperature t : ts){
            total += t.temperature;
        }
        return total/ts.size();
    }

    private void saveTemperature(Temperature temperature) {
        //保存温度
        presenter.handleData(entityToUiConverter.map(uiToEntityConverter.map(temperature)));
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.jh_twj);
    }

    @Override
    public void onClick(View v) {
        // Only baseheader_back acts, and it goes through onBackPressed.
        int id = v.getId();
        if (id == R.id.baseheader_back) {
            onBackPressed();
        } else if (id == R.id.baseheader_func) {
        } else if (id == R.id.connectBtn) {
        } else if (id == R.id.avatar) {
        }
    }

    @Override
    protected void onResume() {
        resumed = true;
        // On resume, measuring starts only when no retry is pending. Otherwise the countdown starts
        // it when it ends.
        if (retryCountdown <= 0){
            presenter.startMeasuring();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @UiThread
    protected void setTempText(TextView textView, String text) {
        textView.setText(text);
    }

    @Override
    public void showConnectState(ConnectState state) {
        // Only stores the state; the bindings from bindStreams update the views.
        connectStateProperty.set(state);
    }

    @Override
    public void showTemperature(TimeTemperature temperature) {
        temperatureProperty.set(temperature);
    }

    @Override
    public void startMeasuring() {
        Debugger.printLog(TAG,"start--isAdded:"+helperFragment.isAdded(), Log.ASSERT);
        // The isAdded check keeps a repeated start from adding the same fragment twice.
        if (helperFragment != null && !helperFragment.isAdded()){
            getSupportFragmentManager().beginTransaction()
                    .add(helperFragment,"HELPER")
                    .commit();
        }
    }

    @Override
    public void stopMeasuring() {
        Debugger.printLog(TAG,"stop--isAdded:"+helperFragment.isAdded(), Log.ASSERT);
        CommonUtils.runSilently(() ->{
            if (helperFragment != null && helperFragment.isAdded()){
                getSupportFragmentManager().beginTransaction()
                        .remove(helperFragment)
                        .commit();
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }

    @Override
    public void showRetryCountdown(int second) {
        Debugger.printLog(TAG,second+"秒后开始重新测试", Log.INFO);
        // Counts down once per second. With second = 3, ticks 1 to 3 reduce it to 0, and the
        // fourth tick (about 4 s) starts measuring again if the screen has been resumed.
        retryCountdown = second;
        // Cancels any earlier countdown so that only one timer decrements retryCountdown.
        if (retrySubscription != null){
            retrySubscription.unsubscribe();
        }
        retrySubscription = Observable.interval(1,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
              .subscribe(l ->{
                  if (retryCountdown <= 0){
                      if (resumed){
                          presenter.startMeasuring();
                      }
                      // The timer ends whether or not measuring restarted. If the screen was
                      // paused, retryCountdown is now 0, so onResume starts measuring instead.
                      retrySubscription.unsubscribe();
                  }else {
                      retryCountdown --;
                  }
              },throwable -> {
                  // On error the countdown is cleared, so the next onResume can measure again.
                  retryCountdown = 0;
              });
    }

    @Override
    public String getMeasureUserId() {
        // the same user id the temperature detail screen reads its records by
        return com.lanbelor.bluetooth.BluetoothPluginManager.getInstance(this).getDataStrategy().getDeviceName();
    }

    @Override
    public void refreshState() {

    }

    @Override
    public void disconnectDevice() {
        // Disconnecting is delegated entirely to presenter.resetView.
        presenter.resetView();
    }
}
