/*
 * Shows one patient's details on a read-only page. A caller launches it through start, which puts
 * the patient into the intent. Once the views are ready, initViews sets up the header and bindData
 * binds the patient's reactive properties to the text views, including one location string joined
 * from province, city and district. All of these bindings are held in a single SerialSubscription,
 * so onDestroy can release them together.
 */
package com.lanbelor.bm.presentation.view.patient.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * This activity is used to display the information about a certain patient.
 */
@EActivity(R.layout.activity_patientinfo)
public class PatientInfoActivity extends BaseActivity {

    /**
     * Intent extra key under which start stores the patient and from which the patient field is
     * filled.
     */
    public static final String EXTRA_PATIENT = "_flag_patient";

    @ViewById
    protected TextView recordNumberView;
    @ViewById
    protected TextView phoneView;
    @ViewById
    protected TextView birthdayView;
    @ViewById
    protected TextView relationshipView;
    @ViewById
    protected TextView nameView;
    @ViewById
    protected TextView remarkView;

    /**
     * Filled from the launching intent. bindData reads it without a null check, so the activity
     * must be opened with this extra set, as start does.
     */
    @Extra(EXTRA_PATIENT)
    protected IPatientModel patient;

    /**
     * Holds the joined location text shown in nameView; bindData sets it once.
     */
    private RxProperty<String> displayName = RxProperties.newProperty();
    /**
     * Created in initViews and holding the combined view bindings, so it stays null until the
     * views are ready.
     */
    private SerialSubscription subscription;

    /**
     * Launches the detail page for a patient; a null model only writes a log message and starts
     * nothing.
     */
    public static void start(Context ctx, IPatientModel model) {
        if (model == null) {
            Debugger.printSimpleLog("IPatientModel为空，无法启动");
            return;
        }

        final Intent i = new Intent(ctx, PatientInfoActivity_.class);
        i.putExtra(EXTRA_PATIENT, model);
        ctx.startActivity(i);
    }

    @Override
    public String onPageTitle() {
        return "患者信息";
    }

    @AfterViews
    protected void initViews() {
        subscription = new SerialSubscription();
        header.setHeaderTitle(R.string.title_patientinfo);
        header.hideRightButton();

        // 绑定视图与数据
        bindData();
    }

    /**
     * Joins the non-blank location parts with single spaces and trims the result. For example,
     * province "A", city "B" and a blank district give "A B " and then "A B"; if all three are
     * blank the result is an empty string. It then binds each view to its property.
     */
    private void bindData() {
        final StringBuilder sb = new StringBuilder();
        if (CommonUtils.isNotBlank(patient.getProvince().get())) {
            sb.append(patient.getProvince().get());
            sb.append(" ");
        }
        if (CommonUtils.isNotBlank(patient.getCity().get())) {
            sb.append(patient.getCity().get());
            sb.append(" ");
        }
        if (CommonUtils.isNotBlank(patient.getDistrict().get())) {
            sb.append(patient.getDistrict().get());
        }
        displayName.set(sb.toString().trim());

        // Setting a new composite on a SerialSubscription unsubscribes the one it held before, so
        // calling bindData again would not leave the earlier bindings active.
        subscription.set(Subscriptions.from(
                RxView.of(recordNumberView).bind(patient.getName(), ViewActions.bindText()),
                RxView.of(phoneView).bind(patient.getPhone(), ViewActions.bindText()),
                RxView.of(birthdayView).bind(patient.getBirthday(), (view, date) -> {
                    // A null birthday leaves the view's current text unchanged instead of clearing
                    // it.
                    if (date != null) {
                        view.setText(DateUtils.formatDate(date));
                    }
                }),
                RxView.of(relationshipView).bind(patient.getRelationship(), (view, v) -> view.setText(getResources().getStringArray(R.array.patient_relationship)[Integer.valueOf(v)])),
                RxView.of(nameView).bind(displayName, ViewActions.bindText()),
                RxView.of(remarkView).bind(patient.getRemark(), ViewActions.bindText())
        ));
    }

    /**
     * Only the header back button is routed here, and it behaves like the system back key.
     */
    @Click({com.lanbelor.im.R.id.baseheader_back})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases every view binding at once; the check skips the call when they were already
        // released.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
