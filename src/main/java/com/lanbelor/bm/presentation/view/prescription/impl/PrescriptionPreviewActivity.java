/*
 * Shows one prescription in detail: the patient, doctor, pharmacist, diseases and medicines, with
 * optional prices, plus a purchase button whose label and state follow the order state. The launch
 * methods pass the model and a button-visibility flag as extras. initView applies that flag, runs
 * bindData and registers a receiver for the medicine-success broadcast. bindData collects every
 * RxView binding, including those built by bindDoctorInfo and bindPatientInfo, into one
 * SerialSubscription. finish and onDestroy release that subscription together with the receiver.
 * Pressing the button opens PurchaseWayActivity for the same prescription.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.presentation.receiver.FinishOnActionReceiver;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.enums.PrescriptionState;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.model.IMedicineUsageModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.converter2.PrescriptionConverter;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_prescription_preview)
public class PrescriptionPreviewActivity extends BaseActivity {
    /**
     * Modes held by layoutState: collapsed hides the doctor info block and expanded shows it.
     */
    private static final int MODE_COLLAPSED = 1;
    private static final int MODE_EXPANDED = 2;

    /**
     * Extra keys; the prescription is required, and the price flag switches the medicine rows to
     * the price layout.
     */
    protected static final String EXTRA_PRESCRIPTION_DATA = "flag_data_prescription";
    protected static final String EXTRA_MEDICINAL_PRICE = "flag_medicinal_price";
    private static final String LOG_TAG = "PrescriptionPreviewActivity";
    /**
     * Extra key for whether the purchase button may appear at all; setButtonVisibility gives this
     * flag priority over any state.
     */
    private static final String EXTRA_BUTTON_VISIBLE = "button_visable";

    @ViewById(R.id.tip_prescription_out_of_date)
    protected View outOfDateTip;

    @ViewById(R.id.area_tip)
    protected View tipArea;

    @ViewById(R.id.patient_name)
    protected TextView patientName;

    @ViewById(R.id.patient_gender)
    protected TextView patientGender;

    @ViewById(R.id.patient_age)
    protected TextView patientAge;

    @ViewById(R.id.patient_phone)
    protected TextView patientPhone;

    @ViewById(R.id.patient_city)
    protected TextView patientCity;

    @ViewById(R.id.department)
    protected TextView department;

    @ViewById(io.rong.imkit.R.id.time)
    protected TextView time;

    @ViewById(R.id.disease)
    protected TextView disease;

    @ViewById(R.id.container_medicine)
    protected LinearLayout medicineContainer;

    @ViewById(R.id.doctor_advice)
    protected TextView doctorAdvice;

    @ViewById(R.id.doctor_suggestion)
    protected TextView doctorSuggestion;

    @ViewById(R.id.layout_doctor_info)
    protected RelativeLayout doctorInfoLayout;

    @ViewById(R.id.doctor)
    protected TextView doctor;

    @ViewById(R.id.pharmacist)
    protected TextView pharmacist;

    @ViewById(R.id.btn)
    protected Button button;

    private FinishOnActionReceiver medicineSuccessReceiver;

    @Extra(EXTRA_PRESCRIPTION_DATA)
    protected IPrescriptionModel prescription;

    @Extra(EXTRA_BUTTON_VISIBLE)
    protected boolean buttonVisible;

    /**
     * When true, each medicine row shows prices and a total row is appended after the list.
     */
    @Extra(EXTRA_MEDICINAL_PRICE)
    protected boolean showPrice;

    private SerialSubscription subscriptions = new SerialSubscription();
    /**
     * Starts expanded and nothing shown here changes it, so the first emission shows the doctor
     * block.
     */
    private RxProperty<Integer> layoutState = RxProperty.of(MODE_EXPANDED);

    /**
     * A single line of province, city and district, built once in bindPatientInfo.
     */
    private RxProperty<String> patientAddress = RxProperties.newProperty();

    @Bean(PrescriptionConverter.class)
    protected Mapper<PrescriptionOrder2, IPrescriptionModel> prescriptionConverter;

    @Bean
    protected UserManager helper;


    /**
     * Always shows the button; a null model is silently ignored here, while
     * launchWithButtonVisible logs it.
     */
    public static void launch(Context context, IPrescriptionModel prescriptionModel) {
        if (prescriptionModel != null) {
            launchWithButtonVisible(context, prescriptionModel, true);
        }
    }

    /**
     * Carries only the prescription; callers add the other extras they need.
     */
    @NonNull
    private static Intent buildIntent(Context context, IPrescriptionModel prescriptionModel) {
        Intent intent = new Intent(context, PrescriptionDetailActivity_.class);
        intent.putExtra(EXTRA_PRESCRIPTION_DATA, prescriptionModel);
        return intent;
    }

    public static void launchWithButtonVisible(Context context, IPrescriptionModel prescriptionModel, boolean visible) {
        if (prescriptionModel == null) {
            Debugger.printLog(LOG_TAG, "处方单模型不可为空", Log.ERROR);
            return;
        } else {
            Intent intent = buildIntent(context, prescriptionModel);
            intent.putExtra(EXTRA_BUTTON_VISIBLE, visible);
            context.startActivity(intent);
        }
    }


    @AfterViews
    protected void initView() {
        header.setHeaderTitle(R.string.title_prescription_detail );
        header.showBackButton();

        // The flag sets the button's starting visibility, and the state bindings in bindData may
        // hide it further.
        button.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_doctor_info).setVisibility(View.VISIBLE);
        bindData();

        // The receiver is registered here and unregistered in finish() or onDestroy(). The same action string is
        // given to the receiver and the filter.
        IntentFilter intentFilter = new IntentFilter("com.lanbelor.bm.action.medicinesuccess");
        medicineSuccessReceiver = new FinishOnActionReceiver(PrescriptionPreviewActivity.this,"com.lanbelor.bm.action.medicinesuccess");
        registerReceiver(medicineSuccessReceiver,intentFilter);

    }

    /**
     * Puts all bindings into one composite inside the SerialSubscription; setting it again would
     * unsubscribe the previous composite.
     */
    private void bindData() {
        subscriptions.set(Subscriptions.from(
                        RxView.of(patientName).bind(layoutState, (view, mode) -> {
                            // Closed means the status string equals the closed state's code
                            // written as a string; a closed prescription shows the out-of-date
                            // tip, gets a new header title and hides the button.
                            boolean closed = prescription.getStatus().get().equals(String.valueOf(PrescriptionState.CLOSEED.code));
                            outOfDateTip.setVisibility(closed ? View.VISIBLE : View.GONE);
                            if (closed) {
                                header.setHeaderTitle("用药建议函");
                            }
                            // Only the collapsed mode hides the doctor block; any other value
                            // shows it.
                            doctorInfoLayout.setVisibility(mode.intValue()==MODE_COLLAPSED ? View.GONE : View.VISIBLE);
                            // Goes through setButtonVisibility so that buttonVisible set to false
                            // still keeps the button hidden.
                            setButtonVisibility(closed ? View.GONE : View.VISIBLE);
                        }),
                        RxView.of(medicineContainer).bind(Observable.just(prescription.getMedicines().get()), (group, ms) -> bindMedicines(group, ms)),
                        RxView.of(disease).bind(Observable.just(prescription.getDiseases().get()), (view, ds) -> bindDiseases(view, ds)),
                        RxView.of(doctorSuggestion).bind(prescription.getAdvice(), ViewActions.bindText()),
                        RxView.of(pharmacist).bind(prescription.getPharmacist(), ViewActions.bindText()),
                        RxView.of(time).bind(prescription.getCreateTime(), (TextView view, Date time) -> {
                            // A null creation time leaves the view's existing text unchanged.
                            if (time != null) {
                                view.setText(DateUtils.formatDate(time));
                            }
                        }),
                        bindDoctorInfo(),
                        bindPatientInfo(),
                        RxView.of(button).bind(prescription.getOrderState(), (button, state) -> {
                            System.out.println("state:" + String.valueOf(state));
                            switch (state) {
                                case WAIT_BUY:
                                    button.setText("立即购买");
                                    button.setEnabled(true);
                                    break;
                                case CHECKING:
                                    button.setText("审方中");
                                    button.setEnabled(false);
                                    break;
                                case CHECK_FAILED:
                                    button.setText("审方失败");
                                    button.setEnabled(false);
                                    break;
                                case WAIT_PAY:
                                    button.setVisibility(View.GONE);
                                    break;
                                case PAID:
                                    button.setVisibility(View.GONE);
                                    break;
                                case WAIT_TAKE_MEDICINE:
                                    button.setVisibility(View.GONE);
                                    break;
                                case COMPLETED:
                                    button.setVisibility(View.GONE);
                                    break;
                                // An out-of-date order hides the button through the flag-aware
                                // helper and also hides the tip area.
                                case OUT_DATE:
                                    setButtonVisibility(View.GONE);
                                    tipArea.setVisibility(View.GONE);
                                    break;
                                case UNKNOWN:
                                    button.setText("未知状态");
                                    button.setEnabled(false);
                                    break;
                            }

                        })
        ));
    }

    /**
     * When buttonVisible is false the button is always GONE, whatever is requested; otherwise the
     * requested visibility is applied.
     */
    private void setButtonVisibility(int visibility) {
        if (!buttonVisible) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(visibility);
        }
    }

    /**
     * The doctor's department and name are wrapped in fixed properties; with no doctor, an empty
     * subscription keeps the composite valid and leaves those views as laid out.
     */
    private Subscription bindDoctorInfo() {
        Doctor doctor = prescription.getDoctor();
        return doctor == null ? Subscriptions.empty() : Subscriptions.from(
                RxView.of(department).bind(RxProperty.of(doctor.department), ViewActions.bindText()),
                RxView.of(this.doctor).bind(RxProperty.of(doctor.name), ViewActions.bindText())
        );
    }

    /**
     * With no patient, an empty subscription is returned and the patient views are left as laid
     * out. Otherwise the address is built once from province, city and district, with each null
     * part replaced by an empty string.
     */
    private Subscription bindPatientInfo() {
        IPatientModel patient = prescription.getPatient();
        if (patient == null) {
            return Subscriptions.empty();
        } else {
            patientAddress.set(String.format(Locale.getDefault(), "%1s %2s %3s",
                    CommonUtils.nullToEmpty(patient.getProvince().get()),
                    CommonUtils.nullToEmpty(patient.getCity().get()),
                    CommonUtils.nullToEmpty(patient.getDistrict().get())));
            Debugger.printLog(LOG_TAG, "患者名称:" + patient.getName().get(), Log.ERROR);
            return Subscriptions.from(
                    RxView.of(patientName).bind(patient.getName(), ViewActions.bindText()),
                    RxView.of(patientGender).bind(patient.getGender(), ViewActions.bindText()),
                    RxView.of(patientAge).bind(patient.getAge(), (view, age) -> view.setText(String.format(Locale.getDefault(), "%d岁", age))),
                    RxView.of(patientPhone).bind(patient.getPhone(), ViewActions.bindText()),
                    RxView.of(patientCity).bind(patientAddress, ViewActions.bindText())
            );
        }
    }

    /**
     * Only entries whose id and name are both non-blank are shown, and each name is followed by a
     * space. For example, diseases named A and B give "A B ", and an empty collection gives empty
     * text.
     */
    private void bindDiseases(TextView view, Collection<IDiseaseModel> ds) {
        Debugger.printLog(LOG_TAG, "setupDisease:" + ds.size(), android.util.Log.ERROR);
        StringBuilder sb = new StringBuilder();
        for (IDiseaseModel d : ds) {
            String name = d.getId();
            String value = d.getName().get();
            if (CommonUtils.isNotBlank(name) && CommonUtils.isNotBlank(value)) {
                sb.append(value).append(" ");
            }
        }
        Debugger.printLog(LOG_TAG, "设置疾病内容:" + sb.toString(), Log.ERROR);
        view.setText(sb.toString());
    }

    /**
     * A null collection adds nothing. Otherwise each medicine gets a row, and with showPrice and a
     * non-empty list one total row follows the rows.
     */
    private void bindMedicines(ViewGroup group, Collection<IMedicineUsageModel> ms) {
        if (ms != null) {
            for (IMedicineUsageModel m : ms) {
                addMedicineView(group, m);
            }

            if (showPrice && CommonUtils.isNotEmptyCollection(ms)) {
                View v = LayoutInflater.from(this).inflate(R.layout.view_medicine_totalprice, null);
                // amount sums the quantities, and total sums each quantity times its system price
                // divided by 100. For example, quantities 2 and 1 give "共3件  合计:".
                int amount = 0;
                double total = 0;
                for (IMedicineUsageModel m : ms) {
                    amount += m.getQuantity().get();
                    double price = m.getSysPrice().get() / 100;
                    double ptot = m.getQuantity().get() * price;
                    total += ptot;
                }

                ((TextView) v.findViewById(R.id.specification)).setText(String.format(Locale.getDefault(), "共%d件  合计:", amount));
                ((TextView) v.findViewById(R.id.totalPrices)).setText(String.format(Locale.getDefault(), "￥%.2f", total));
                group.addView(v);

            }
        }
    }

    /**
     * With prices, the row shows the system price, a struck-through market price and a quantity
     * such as "X2". Without prices, it shows "x2", the usage text and no delete button, and it is
     * tagged with the medicine id.
     */
    private void addMedicineView(ViewGroup group, IMedicineUsageModel m) {
        View v;
        if (showPrice) {
            v = LayoutInflater.from(this).inflate(R.layout.view_medicine_price, null);
            ((TextView) v.findViewById(R.id.medicine_name)).setText(m.getMedicineName());
            ((TextView) v.findViewById(R.id.sysPrice)).setText(String.format(Locale.getDefault(), "￥%.2f", m.getSysPrice().get() / 100));
            ((TextView) v.findViewById(R.id.marketPrice)).setText(String.format(Locale.getDefault(), "￥%.2f", m.getMarketPrice().get() / 100));
            ((TextView) v.findViewById(R.id.marketPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) v.findViewById(R.id.medicine_num)).setText(String.format(Locale.getDefault(), "X%d", m.getQuantity().get()));
            ((TextView) v.findViewById(R.id.medicine_size)).setText(m.getSpecifications().get());
        } else {
            v = LayoutInflater.from(this).inflate(R.layout.view_medicine, null);
            ((TextView) v.findViewById(R.id.medicine_name)).setText(m.getMedicineName());
            ((TextView) v.findViewById(R.id.medicine_num)).setText("x" + m.getQuantity().get());
            ((TextView) v.findViewById(R.id.medicine_size)).setText(m.getSpecifications().get());
            v.findViewById(R.id.btn_del).setVisibility(View.GONE);
            ((TextView) v.findViewById(R.id.medicine_usage)).setText(String.format(Locale.getDefault(), "用法用量：%s", m.getUsage().get()));
            // The tag is what hasMedicine compares against, so only rows from the plain layout can
            // match.
            v.setTag(m.getMedicineId());
        }
        group.addView(v);
    }

    /**
     * Returns true when any child of the medicine container is tagged with the given id; a blank
     * id or an empty container gives false at once.
     */
    private boolean hasMedicine(String medicineId) {
        if (CommonUtils.isBlank(medicineId) || medicineContainer.getChildCount() < 1) {
            return false;
        } else {
            for (int i = 0; i < medicineContainer.getChildCount(); i++) {
                View v = medicineContainer.getChildAt(i);
                if (medicineId.equals(v.getTag())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * finish and onDestroy both release the receiver and bindings; the isUnsubscribed check stops
     * the second pass from unsubscribing again.
     */
    @Override
    public void finish() {
        AppUtils.unregisterReceiverSafely(this, medicineSuccessReceiver);
        if (subscriptions != null &&
                !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }


        super.finish();
    }

    @Override
    protected void onDestroy() {
        AppUtils.unregisterReceiverSafely(this, medicineSuccessReceiver);
        if (subscriptions != null &&
                !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public String onPageTitle() {
        return "处方单详情";
    }

    /**
     * The button opens the purchase-way screen for this prescription; the header back button
     * behaves like the system back key.
     */
    @Click({R.id.btn,R.id.baseheader_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                PurchaseWayActivity.launch(PrescriptionPreviewActivity.this,prescription);
                break;
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

}
