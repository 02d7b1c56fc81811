/*
 * Drives a weighing screen that shows the latest scale reading (weight, fat rate, BMI), the chosen
 * patient and the device connection state, all held in RxProperty values that bindViews ties to
 * views. A WeightPresenter is handed this activity in init and talks back through the WeightView
 * methods: it reads the exposed properties, asks to start or stop measuring (which adds or removes
 * a headless WeightHelperFragment), and passes each reading to addWeight, which shows it and saves
 * it. Measuring is started in onResume and stopped in onPause, while setCountdown can delay the
 * next start by some seconds. A broadcast receiver copies the patient chosen elsewhere into
 * patientModel. finish releases the view bindings and the countdown timer.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.model.IBluetoothPatientModel;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.lanbelor.bluetooth.presentation.model.impl.BluetoothPatientModel;
import com.lanbelor.bluetooth.presentation.weight.WeightPresenter;
import com.lanbelor.bluetooth.presentation.view.BluetoothPatientListActivity;
import com.lanbelor.bluetooth.presentation.view.measure.WeightHelperFragment;
import com.lanbelor.bluetooth.presentation.view.components.circularprogress.CircularProgressView;
import com.lanbelor.bluetooth.presentation.view.components.InputDialogBuilder;
import com.lanbelor.bluetooth.presentation.view.weight.WeightView;
import com.lanbelor.bluetooth.util.ConnectState;
import com.ogaclejapan.rx.binding.RxList;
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
public class BluetoothWeightActivity extends BaseActivity
        implements View.OnClickListener, WeightView {

    /**
     * Intent extra key under which the patient broadcast carries a parcelable
     * IBluetoothPatientModel.
     */
    public static final String FLAG_DATA_KEY = "data";

    private static final String TAG = "BluetoothWeightActivity";

    @ViewById
    protected CircularProgressView progressView;
    @ViewById
    protected ImageView avatarView;
    @ViewById
    protected TextView inputButton;
    @ViewById
    protected TextView connectButton;
    @ViewById
    protected View patientButton;

    /**
     * Injected presenter; it only gets this view when init calls setValue, so it must not be used
     * before init has run.
     */
    @Bean
    protected WeightPresenter patientPresenter;

    /**
     * Headless fragment that takes manual weight entries through onWeightMeasured; it is created
     * in setupHeader, so it is null until init has run.
     */
    private WeightHelperFragment helperFragment;
    /**
     * Countdown timer started by setCountdown; each call stores the new subscription in this
     * field.
     */
    private Subscription intervalSubscription;

    /**
     * Starts as NONE, so the connect button first shows the idle label and the progress ring shows
     * Status.NONE.
     */
    private RxProperty<ConnectState> connectState = RxProperty.of(ConnectState.NONE);

    /**
     * The three reading values start at 0, so the weight view first shows "0.00" and the fat and
     * BMI views show 0.0.
     */
    private RxProperty<Double> weightValue = RxProperty.of(0d);
    private RxProperty<Double> fatValue = RxProperty.of(0d);
    private RxProperty<Double> bmiValue = RxProperty.of(0d);
    /**
     * Each change to this list's data set calls onWeightsChanged with the whole list.
     */
    private RxList<IWeightModel> weightModels = RxList.<IWeightModel>create();
    /**
     * The activity's own patient record. Its name and avatar properties are bound to views, and
     * its device name becomes the measure user id of each saved reading.
     */
    private IBluetoothPatientModel patientModel = new BluetoothPatientModel();
    /**
     * Holds one composite of every view binding made in bindViews, so that finish can release them
     * all together.
     */
    private SerialSubscription subscriptions = new SerialSubscription();
    /**
     * Registered in setupHeader with a broadcast permission, so only senders that hold that
     * permission reach it. With no handler given, onReceive runs on the main thread.
     */
    private BroadcastReceiver patientReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores every intent whose action is not the patient action.
            if ("com.lanbelor.bluetooth.action.patient".equals(intent.getAction())) {
                // The patient extra has to be present, because the next lines call methods on it.
                IBluetoothPatientModel model = intent.getParcelableExtra(FLAG_DATA_KEY);
                // The fields are copied into the existing patientModel instead of replacing the
                // object, because the views are bound to its properties and would keep showing the
                // old object otherwise.
                patientModel.setDeviceName(model.getDeviceName());
                patientModel.setPatientName(model.getPatientNameProperty().get());
                patientModel.setMeasureTime(model.getMeasureTimeProperty().get());
                patientModel.setHeight(model.getHeightProperty().get());
                patientModel.setWeight(model.getWeightProperty().get());
                // the BMI of a reading is worked out with the chosen patient's height
                BluetoothPluginManager.getInstance(context).getDataStrategy().setUpperBound(model.getHeightProperty().get());
            }
        }
    };


    /**
     * 计数器
     */
    private int countdownSeconds = 0;
    /**
     * 当前界面是否处于激活状态
     */
    private boolean resumed = false;

    /**
     * Launches the generated BluetoothWeightNewActivity_ class named here.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BluetoothWeightNewActivity_.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout has to contain the weight, fat, bmi, name, avatar and progressImage ids that
        // bindViews looks up, along with the injected views.
        setContentView(R.layout.activity_bluetoothweight_new);
    }

    /**
     * The order of steps matters. setupHeader creates helperFragment, which startMeasuring reads
     * without a null check in its log line, so the presenter is attached only after both setup
     * steps.
     */
    @AfterViews
    protected void init() {
        setupHeader();
        bindViews();


        patientPresenter.setValue(this);
    }

    private void setupHeader() {

        header.setHeaderTitle(R.string.jh_tzc);
        header.setBackOnClickListener(this);
        header.setRightBtnOnClickListener(this);
        header.setRightButtonText(R.string.history);
        letHeaderFloating();

        inputButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        patientButton.setOnClickListener(this);


        helperFragment = WeightHelperFragment.newInstance();

        progressView.setCurrentGlobalAngle(-90);
        // Placeholder name shown until a patient broadcast arrives.
        patientModel.setPatientName("未添加");
        // Registered here, after patientModel has its placeholder name, so a patient broadcast
        // that arrives later overwrites that name.
        registerReceiver(patientReceiver, new IntentFilter("com.lanbelor.bluetooth.action.patient"), "com.lanbelor.bluetooth.permission.PATIENT", null);

    }

    private void bindViews() {

        // Every binding goes into one composite. Setting it on the SerialSubscription unsubscribes
        // whatever composite it held before, so a second bindViews call would not leave the views
        // bound twice.
        subscriptions.set(Subscriptions.from(
                RxView.<TextView>findById(this, R.id.weight).bind(weightValue, (v, value) -> {
                    // Two decimals in the default locale; for example, 65.456 is shown as "65.46".
                    v.setText(String.format(Locale.getDefault(), "%.2f", value));
                }),
                RxView.<TextView>findById(this, R.id.fat).bind(fatValue, (v, value) -> {
                    // One decimal, with %% printing a literal percent sign; for example, 23.46 is
                    // shown as "23.5%" after the label.
                    v.setText(String.format(Locale.getDefault(), "脂肪率：%.1f%%", value));
                }),
                RxView.<TextView>findById(this, R.id.bmi).bind(bmiValue, (v, value) -> {
                    // One decimal; for example, a BMI of 22.04 is shown as 22.0.
                    v.setText(String.format(Locale.getDefault(), "BMI：%.1f", value));
                }),
                RxView.findById(this, R.id.name).bind(patientModel.getPatientNameProperty(), ViewActions.bindText()),
                RxView.findById(this, R.id.avatar).bind(patientModel.getAvatarProperty(),
                        ViewActions.loadImageWithPlaceholder(R.mipmap.default_patient)),
                weightModels.onDataSetChanged().subscribe(k -> onWeightsChanged(weightModels)),
                RxView.of(connectButton).bind(connectState, (v, state) -> {
                    // Sorts the states into three groups: idle (NONE, TRANSFERRED), in progress
                    // (SEARCHING, CONNECTING, LOCKED) and connected (TRANSFERRING, CONNECTED). The
                    // switch below uses the same groups for the ring, so a new state has to be
                    // added to both, or the views keep their last value.
                    switch (state) {
                        case NONE:
                        case TRANSFERRED:
                            v.setText("点击连接设备");
                            break;
                        case SEARCHING:
                        case CONNECTING:
                        case LOCKED:
                            v.setText("连接中");
                            break;
                        case TRANSFERRING:
                        case CONNECTED:
                            v.setText("已连接");
                            break;
                    }
                }),
                RxView.<CircularProgressView>findById(this, R.id.progressImage).bind(connectState, (v, state) -> {
                    switch (state) {
                        case NONE:
                        case TRANSFERRED:
                            v.setStatus(CircularProgressView.Status.NONE);
                            break;
                        case SEARCHING:
                        case CONNECTING:
                        case LOCKED:
                            v.setStatus(CircularProgressView.Status.PROGRESSING);
                            break;
                        case TRANSFERRING:
                        case CONNECTED:
                            v.setStatus(CircularProgressView.Status.FULL);
                            break;
                    }
                })
        ));

    }

    /**
     * AndroidAnnotations runs this on the UI thread. It is reached both from changes to
     * weightModels and from showWeights.
     */
    @UiThread
    protected void onWeightsChanged(List<IWeightModel> weightModels) {
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.jh_tzc);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.baseheader_back) {
            onBackPressed();
        } else if (id == R.id.baseheader_func) {
            // The header's right button, labelled history, opens the patient list.
            BluetoothPatientListActivity.start(this);
        } else if (id == R.id.inputBtn) {
            showWeightInputDialog();
        } else if (id == R.id.connectBtn) {
            // the connect button has no action here
        } else if (id == R.id.patientBtn) {
            // Asks for a patient to be chosen; the choice comes back through patientReceiver as a
            // patient broadcast.
            sendSelectPatientBroadcast();
        }
    }

    private void sendSelectPatientBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.lanbelor.bluetooth.action.select.patient");
        sendBroadcast(intent);
    }

    /**
     * Opens a non-cancelable dialog for entering a decimal number.
     */
    protected void showWeightInputDialog() {
        final InputDialogBuilder dialog = new InputDialogBuilder(this);

        dialog.initViews();
        dialog.initEditText();

        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setCancelable(false)
                .setTitle(R.string.please_input_weight)
                .setPositiveButton(R.string.cancel, (dialog1, which) -> {
                    dialog1.dismiss();
                })
                .setNegativeButton(R.string.ok, (dialog1, which) -> {
                    // The trimmed text is submitted before the dialog closes, and the dialog
                    // closes whether or not the input was accepted.
                    submitWeightInput(dialog.getInputText().trim());

                    dialog1.dismiss();
                })
                .show();
    }

    /**
     * Empty or unparsable input shows the re-enter message. For example, "72.5" reaches
     * helperFragment as 72.5, while "abc" makes parseDouble throw and gets the message. An
     * exception thrown by onWeightMeasured itself also gets the message.
     */
    private void submitWeightInput(String value) {
        if (TextUtils.isEmpty(value)) {
            showMsg(R.string.jh_tz_msg_inputagine);
        } else {
            try {
                helperFragment.onWeightMeasured(Double.parseDouble(value));
            } catch (Exception e) {
                showMsg(R.string.jh_tz_msg_inputagine);
            }
        }
    }

    @Override
    public RxProperty<ConnectState> connectState() {
        return connectState;
    }

    @Override
    public RxProperty<Double> weightProperty() {
        return weightValue;
    }

    @Override
    public RxProperty<Double> bmiProperty() {
        return bmiValue;
    }

    /**
     * Adds the helper fragment without a container under the tag "HELPER", and only when it is not
     * already added, so repeated starts do not add it twice.
     */
    @Override
    public void startMeasuring() {
        Debugger.printLog(TAG, "start--isAdded:" + helperFragment.isAdded(), Log.ASSERT);
        if (helperFragment != null && !helperFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(helperFragment, "HELPER")
                    .commit();
        }
    }

    @Override
    public void stopMeasuring() {
        Debugger.printLog(TAG, "stop--isAdded:" + helperFragment.isAdded(), Log.ASSERT);

        // Removal runs inside CommonUtils.runSilently, and only while the fragment is added.
        CommonUtils.runSilently(() -> {
            if (helperFragment != null && helperFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .remove(helperFragment)
                        .commit();
            }
        });
    }

    @Override
    public String getMeasureUserId() {
        // No user id at this level; each reading is tagged with the patient's device name in
        // addWeight instead.
        return null;
    }

    @Override
    public void showWeights(List<IWeightModel> weightModels) {
        Debugger.printLog(TAG, "testFinished:" + weightModels.size(), Log.ASSERT);
        onWeightsChanged(weightModels);
    }

    @Override
    public void onSaveSuccess() {
        showMsg(R.string.save_success);
    }


    @Override
    public void onSaveFailed() {
        showMsg(R.string.save_fail);
    }

    /**
     * Ticks every second on the main thread. For example, with second=3 the first three ticks
     * count down to 0, and the fourth tick (about 4 s) starts measuring if the screen is resumed
     * and then stops the timer. An error sets the counter to 0, so the next onResume starts
     * measuring again.
     */
    @Override
    public void setCountdown(int second) {
        countdownSeconds = second;
        intervalSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (countdownSeconds <= 0) {
                        if (resumed) {
                            patientPresenter.startMeasuring();
                        }
                        intervalSubscription.unsubscribe();
                    } else {
                        countdownSeconds--;
                    }
                }, error -> {
                    countdownSeconds = 0;
                });
    }

    @Override
    public void refresh() {
        patientPresenter.loadWeights();
    }

    @Override
    protected void onResume() {
        resumed = true;
        Debugger.printLog(TAG, "onResume------------------------", Log.INFO);
        // Starts at once only when no countdown is pending; a pending countdown starts measuring
        // itself when it reaches zero.
        if (countdownSeconds <= 0) {
            patientPresenter.startMeasuring();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        resumed = false;
        Debugger.printLog(TAG, "onPause-------------------------", Log.INFO);
        // Stops measuring while the screen is hidden. A running countdown keeps ticking, but
        // because resumed is now false it will not start measuring.
        patientPresenter.stopMeasuring();
        super.onPause();
    }

    /**
     * The bindings and the timer are released here, before the activity finishes.
     */
    @Override
    public void finish() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }

        if (intervalSubscription != null && !intervalSubscription.isUnsubscribed()) {
            intervalSubscription.unsubscribe();
        }

        super.finish();
    }

    /**
     * Each reading goes through here. Saving reports back through onSaveSuccess or onSaveFailed.
     */
    @Override
    public void addWeight(IWeightModel model) {
        // the reading's weight, fat and BMI are shown, and it is saved for the patient chosen here
        weightValue.set(model.getWeightProperty().get());
        fatValue.set(model.getFatProperty().get());
        bmiValue.set(model.getBmiProperty().get());
        // Until a patient broadcast has set a device name, the reading keeps whatever measure user
        // id it already had.
        if (patientModel.getDeviceName() != null) {
            model.setMeasureUserId(patientModel.getDeviceName());
        }
        patientPresenter.saveWeight(model);
    }
}
