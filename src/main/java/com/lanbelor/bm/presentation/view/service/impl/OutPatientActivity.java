/*
 * Outpatient booking screen for one doctor, passed in as an extra. It shows the doctor in
 * DoctorInfoFragment and collects a patient (from PatientSelectActivity's result), a visiting time
 * (from a popup picker) and a hospitalization switch. These choices, with the service, price and
 * paid count, live in RxProperty fields that bindViews ties to views and combines to enable the
 * submit button. The ServiceDetailView methods hand form values to OutPatientPresenter and take
 * back the service, count and order result. An OrderCreatedEvent closes the screen.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.event.OrderCreatedEvent;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.service.OutPatientPresenter;
import com.lanbelor.bm.presentation.view.common.VisitingTimeSelectHelper;
import com.lanbelor.bm.presentation.view.components.PopupWindowPanel;
import com.lanbelor.bm.presentation.view.patient.impl.PatientSelectActivity;
import com.lanbelor.bm.presentation.view.service.ServiceDetailView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_outpatient)
public class OutPatientActivity extends BaseActivity implements ServiceDetailView {

    private static final String EXTRA_DOCTOR = "flag_doctor";
    private static final String TAG = "OutPatientActivity";
    /**
     * Request code checked in onActivityResult to recognise the patient picker's result.
     */
    public static final int REQUEST_SELECT_PATIENT = 1;

    @Bean
    protected OutPatientPresenter presenter;

    @Bean
    protected UserManager userSession;

    @ViewById
    protected TextView patientNameView;

    @ViewById
    protected TextView paidCountView;

    @ViewById
    protected TextView timeText;

    @ViewById
    protected Switch hospitalizationSwitch;

    @ViewById
    protected TextView priceText;

    @Extra(EXTRA_DOCTOR)
    protected IDoctorModel doctor;

    @Bean
    protected PopupWindowPanel timePicker;
    private VisitingTimeSelectHelper timeSelectHelper;
    private ProgressDialog creatingOrderDialog;
    private SerialSubscription subscription = new SerialSubscription();

    /**
     * Patient, time and service are created by RxProperties.newProperty, while count,
     * hospitalization and price start at 0, false and 0.0, so their bindings show those defaults
     * from the first frame.
     */
    private RxProperty<IPatientModel> selectedPatient = RxProperties.newProperty();
    private RxProperty<Integer> paidCount = RxProperty.of(0);
    private RxProperty<String> selectedTime = RxProperties.newProperty();
    private RxProperty<Boolean> hospitalized = RxProperty.of(false);
    private RxProperty<Double> servicePrice = RxProperty.of(0d);
    private RxProperty<IServiceModel> selectedService = RxProperties.newProperty();
    private ProgressDialog loadingDialog;


    public static void start(Context context, IDoctorModel doctor) {
        // A null doctor is only logged; no activity is started.
        if (doctor == null) {
            Debugger.printLog(TAG, "医生模型不可为空", Log.ERROR);
        } else {
            Intent i = intent(context, OutPatientActivity_.class);
            i.putExtra(EXTRA_DOCTOR, doctor);
            context.startActivity(i);
        }
    }

    @AfterViews
    protected void setUpViews() {
        header.setHeaderTitle(R.string.title_outpatient);
        header.hideDivider();
        letHeaderFloating();
        // All setup below needs the doctor extra; without it only the header is set up, no
        // bindings exist and timeSelectHelper stays null.
        if (doctor != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.doctorInfo_container, DoctorInfoFragment.newInstance(doctor))
                    .commit();

            // 就诊时间选择辅助工具类
            timeSelectHelper = VisitingTimeSelectHelper.builder()
                    .setListener(time -> {
                        // The chosen time goes into selectedTime, which updates timeText through
                        // its binding and feeds canSubmit, and the picker closes.
                        selectedTime.set(time);
                        timePicker.hide();
                    });
            // 初始化视图
            timePicker.attachTo((CoordinatorLayout) findViewById(com.lanbelor.im.R.id.coordinatorLayout));

            // 住院切换
            hospitalizationSwitch.setOnCheckedChangeListener((v, isOn) -> hospitalized.set(isOn));

            // Paired with LifecycleUtils.unregister in finish() and onDestroy().
            com.bm.lib.common.android.utils.CommonUtils.register(this);
            bindViews();
            presenter.setValue(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCreated(OrderCreatedEvent event) {
        finish();
    }

    private void bindViews() {
        // Emits true only when the latest patient, service and time are all non-null; for example,
        // a chosen patient and service with no time keep the submit button disabled.
        Observable<Boolean> canSubmit = Observable.combineLatest(selectedPatient.asObservable(),
                selectedService.asObservable(),
                selectedTime.asObservable(),
                (patient, service, time) -> patient != null && service != null && time != null);
        subscription.set(Subscriptions.from(
                RxViewBinder.wrap(paidCountView).bind(paidCount, (v, count) -> {
                    SpannableString str = new SpannableString(String.format(Locale.getDefault(), "已有%d人次付费购买", count));
                    // The prefix "已有" is 2 characters and the suffix "人次付费购买" is 6, so the span
                    // covers exactly the number; a count of 12 gives "已有12人次付费购买", length 10, and
                    // colours characters 2 to 3, "12".
                    str.setSpan(new ForegroundColorSpan(Color.parseColor("#fd6b94")), 2, str.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    v.setText(str);
                }),
                RxViewBinder.wrap(patientNameView).bind(selectedPatient, (v, patient) -> {
                    // A null patient leaves the previous name on screen.
                    if (patient != null)
                        v.setText(CommonUtils.nullToEmpty(patient.getName().get()));
                }),
                RxViewBinder.wrap(timeText).bind(selectedTime, ViewActions.bindText()),
                RxViewBinder.wrap(priceText).bind(servicePrice, (v, price) -> v.setText(String.format(Locale.getDefault(), "%.2f元", price))),
                RxViewBinder.findInActivity(this, R.id.btn).bind(canSubmit, ViewActions.bindEnabled())
        ));
    }

    @Click({R.id.btn, R.id.rlSelectPatient, R.id.rlTime, com.lanbelor.im.R.id.baseheader_back })
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rlSelectPatient:
                PatientSelectActivity.startForResult(this, REQUEST_SELECT_PATIENT);
                break;
            case R.id.btn:
                // The input is validated again on click, and the presenter's submit runs only if
                // every check passes.
                if (validateInput()) {
                    presenter.submit();
                }
                break;
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            case R.id.rlTime:
                // Shows the time-selection helper in the popup panel with its container height set
                // to 300dp.
                timePicker.showFragment(getSupportFragmentManager(), timeSelectHelper)
                        .setContainerHeight(AppUtils.dpToPx(this, 300))
                        .show();
                break;
        }
    }

    @Override
    public void loadServices() {
        presenter.loadServices();
    }

    @Override
    public void finish() {
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
        com.bm.lib.common.android.utils.CommonUtils.unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Repeats the cleanup done in finish, so bindings and registration are also released when
        // the activity is destroyed without finish() being called.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
        com.bm.lib.common.android.utils.CommonUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the current patient
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_SELECT_PATIENT:
                    // The picker returns the patient as a parcelable under "result_data"; setting
                    // it updates the name view and canSubmit.
                    IPatientModel patient = data.getParcelableExtra("result_data");
                    selectedPatient.set(patient);
                    break;
            }
        }
    }

    @Override
    public String onPageTitle() {
        return "门诊预约";
    }

    public boolean validateInput() {
        // Checks the displayed patient name and time text rather than the properties, so an empty
        // name also counts as no patient.
        if (TextUtils.isEmpty(AppUtils.getTrimmedText(patientNameView))) {
            showMsg("请选择患者！");
            return false;
        }

        if (TextUtils.isEmpty(getAppointmentTime())) {
            showMsg("请选择预约门诊时间");
            return false;
        }

        if (TextUtils.isEmpty(getHospitalized())) {
            showMsg("请选择是否住院");
            return false;
        }
        return true;
    }

    @Override
    public void showProgress() {
        // Cannot be cancelled, so the dialog stays until hideProgress dismisses it.
        creatingOrderDialog = AppUtils.showProgressDialog(this, "正在创建订单...");
        creatingOrderDialog.setCancelable(false);
    }

    @Override
    public void hideProgress() {
        if (creatingOrderDialog != null)
            creatingOrderDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        showMsg(message);
    }

    @Override
    public String getUid() {
        return userSession.getUid();
    }

    @Override
    public String getServiceId() {
        // Returns null until setService has stored a service.
        return selectedService.get() != null ? selectedService.get().getId() : null;
    }

    @Override
    public String getDoctorId() {
        // doctor is non-null here whenever setup ran, because setUpViews binds the views only when
        // the extra is present.
        return doctor.getId();
    }

    @Override
    public String getCateId() {
        return ServiceCategory.OUTPATIENT_SERVICE.id;
    }

    @Override
    public void setCount(int count) {
        paidCount.set(count);
    }

    @Override
    public void setService(IServiceModel service) {
        selectedService.set(service);
        // timeSelectHelper is created only in setUpViews when a doctor is present, and this call
        // relies on that.
        timeSelectHelper.bindModel(service);
        // The service price is divided by 100 for display; a value of 12345 becomes 123.45 and
        // shows as "123.45元".
        servicePrice.set(service.getPrice().get() / 100d);
    }

    @Override
    public void showLoading() {
        loadingDialog = AppUtils.showProgressDialog(this, "正在获取服务信息, 请稍候..");
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public String getPatientId() {
        // The chained get calls throw when no patient is selected; the whole chain is passed to
        // callLogged.
        return CommonUtils.callLogged(() -> selectedPatient.get().getId().get());
    }

    @Override
    public String getAppointmentTime() {
        return AppUtils.getTrimmedText(timeText);
    }

    @Override
    public String getHospitalized() {
        // Encodes the switch as "1" when hospitalized and "0" otherwise.
        return hospitalized.get()? "1" : "0";
    }

    @Override
    public void showOrderResult(IServiceOrderModel order) {
        showMsg("提交订单成功！");
        // After a successful submission the returned order is passed to SettlementActivity.
        SettlementActivity.start(this, order);
    }

    @Override
    public void showError(String message) {
        showMsg(message);
    }
}
