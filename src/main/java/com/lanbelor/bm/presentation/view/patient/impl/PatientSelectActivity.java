/*
 * Lets the user pick one patient from a list, then either returns it to the caller or broadcasts
 * it for the bluetooth module. The selectMode extra, set only through startWithMode, decides
 * which. When the header's confirm button is pressed, the fragment's selection goes back as an OK
 * result if selectMode is false, or to BluetoothPatientSync if it is true, and the activity then
 * finishes. The add button opens AddPatientActivity, and a patient it returns is copied and
 * appended to the fragment's list.
 */
package com.lanbelor.bm.presentation.view.patient.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.bluetooth.BluetoothPatientSync;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.impl.PatientModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 选择患者
 */
@EActivity(R.layout.activity_patientselect)
public class PatientSelectActivity extends BaseActivity {

    /**
     * Extra key for the boolean that fills selectMode.
     */
    public static final String FLAG_FROM = "flag_from";
    /**
     * Extra key for the patient, both in the result this activity sets and in the result it reads
     * back from AddPatientActivity.
     */
    public static final String RESULT_DATA = "result_data";
    /**
     * Request code, equal to 1, used for opening AddPatientActivity.
     */
    public static final int REQUEST_ADD = 0x001;

    protected PatientSelectFragment fragment;

    /**
     * Defaults to false when the intent carries no such extra, so start and startForResult always
     * open in return-result mode.
     */
    @Extra(FLAG_FROM)
    protected boolean selectMode = false;

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, PatientSelectActivity_.class));
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PatientSelectActivity_.class), requestCode);
    }

    public static void startWithMode(Context ctx, boolean flag) {
        final Intent i = new Intent(ctx, PatientSelectActivity_.class);
        // The flag becomes selectMode: true broadcasts the chosen patient, false returns it as a
        // result.
        i.putExtra(FLAG_FROM, flag);
        // The bluetooth module's select broadcast reaches BluetoothPatientSync with the Application context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    @Override
    public String onPageTitle() {
        return "选择患者";
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_patientselect);
        // Turns the right header button into the confirm action, which is handled under
        // baseheader_func.
        header.setRightButtonText(com.lanbelor.im.R.string.ok);

        fragment = PatientSelectFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.patient_list_container, fragment).commit();
    }

    @Click({com.lanbelor.im.R.id.baseheader_back, com.lanbelor.im.R.id.baseheader_func, R.id.addPatient})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;

            case com.lanbelor.im.R.id.baseheader_func:
                // This is null until the user picks a row; in that case a message is shown and the
                // activity stays open.
                final IPatientModel patient = fragment.getSelectedPatient();
                if (patient == null) {
                    showMsg("请选择患者");

                } else {
                    // In return mode the result is set before finish, so the caller's
                    // onActivityResult receives it.
                    if (!selectMode) {
                        returnResult(patient);

                    } else {
                        openDetail(patient);
                    }
                    // Finishes in both modes once a patient has been chosen.
                    finish();
                }
                break;

            case R.id.addPatient:
                AddPatientActivity.startForResult(this, REQUEST_ADD);
                break;

            default:
                break;
        }
    }

    /**
     * 将选中的患者返回
     */
    private void returnResult(IPatientModel patient) {
        Intent data = new Intent();
        // The patient travels as a parcelable extra under RESULT_DATA, with RESULT_OK.
        data.putExtra(RESULT_DATA, patient);
        setResult(RESULT_OK, data);
    }

    private void openDetail(IPatientModel patient) {
        // Hands the patient to BluetoothPatientSync with this activity as the context; no result
        // is set in this mode.
        BluetoothPatientSync.broadcastPatient(this, patient);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read only for an OK result from the add request.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_ADD) {
                IPatientModel patient = data.getParcelableExtra(RESULT_DATA);
                if (patient != null) {
                    // Fills a new PatientModel from the returned patient's id, name, phone,
                    // relationship, birthday, province, city, district and remark, then appends it
                    // to the list.
                    IPatientModel patientCopy = new PatientModel();
                    patientCopy.getId().set(patient.getId().get());
                    patientCopy.setName(patient.getName().get());
                    patientCopy.setPhone(patient.getPhone().get());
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
