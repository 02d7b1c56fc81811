/*
 * Hosts the patient list fragment under a header and lets the user add patients. The add button
 * opens AddPatientActivity for a result. When that result is OK, onActivityResult copies the
 * returned patient into a new PatientModel and hands it to the fragment, which appends it to its
 * adapter without reloading the list.
 */
package com.lanbelor.bm.presentation.view.patient.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.impl.PatientModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_patientlist)
public class PatientListActivity extends BaseActivity {

    /**
     * Request code, equal to 1, used both when opening AddPatientActivity and when checking its
     * result in onActivityResult.
     */
    public static final int REQUEST_SELECT = 0x001;

    /**
     * Created in initViews; onActivityResult dereferences it, so initViews must have run before a
     * result arrives.
     */
    protected PatientListFragment fragment;

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, PatientListActivity_.class));
    }

    /**
     * Opens the list through startActivityForResult, so the given request code comes back to the
     * calling activity.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PatientListActivity_.class), requestCode);
    }

    @Override
    public String onPageTitle() {
        return "选择患者";
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_patientlist);
        header.hideRightButton();

        fragment = PatientListFragment.newInstance();
        // replace puts a fresh fragment into the container. commit runs asynchronously, so the
        // fragment is not yet attached when initViews returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.patient_list_container, fragment).commit();
    }

    @Click({com.lanbelor.im.R.id.baseheader_back, R.id.btn})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;

            case R.id.btn:
                AddPatientActivity.startForResult(this, REQUEST_SELECT);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read only for an OK result. The patient is looked up under the literal key
        // "result_data", which is the same value as PatientSelectActivity.RESULT_DATA.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_SELECT) {
                IPatientModel patient = data.getParcelableExtra("result_data");
                if (patient != null) {
                    // Builds a new model field by field, copying id, name, phone, gender,
                    // relationship, birthday, province, city, district and remark, instead of
                    // adding the parcelled instance itself.
                    IPatientModel patientCopy = new PatientModel();
                    patientCopy.getId().set(patient.getId().get());
                    patientCopy.setName(patient.getName().get());
                    patientCopy.setPhone(patient.getPhone().get());
                    patientCopy.getGender().set(patient.getGender().get());
                    patientCopy.getRelationship().set(patient.getRelationship().get());
                    patientCopy.setBirthday(patient.getBirthday().get());
                    patientCopy.getProvince().set(patient.getProvince().get());
                    patientCopy.getCity().set(patient.getCity().get());
                    patientCopy.getDistrict().set(patient.getDistrict().get());
                    patientCopy.setRemark(patient.getRemark().get());

                    fragment.addPatient(patientCopy);
                }
            }
        }
    }
}
