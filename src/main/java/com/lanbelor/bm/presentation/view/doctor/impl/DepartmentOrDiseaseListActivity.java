/*
 * Hosts either a disease picker or a department picker in the fm_container slot, chosen by the int
 * extra that one of the three static launchers puts in the intent. initViews titles the header,
 * then reuses a fragment already in the slot or adds a new one, and in both cases sets its
 * selection callback. A chosen disease opens its detail screen by name. A chosen department
 * becomes a new department model carrying only the name, and opens the hospital department screen
 * when a hospital extra is present, otherwise the doctor-by-department screen.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.impl.DepartmentModel;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.view.depart.impl.DepartmentSelectFragment;
import com.lanbelor.bm.presentation.view.disease.impl.DiseaseDetailActivity;
import com.lanbelor.bm.presentation.view.disease.impl.DiseaseSelectFragment;
import com.lanbelor.bm.presentation.view.hospital.impl.DepartmentActivity;
import com.lanbelor.bm.presentation.view.search.impl.SearchActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_diseaselist)
public class DepartmentOrDiseaseListActivity extends BaseActivity {

    /**
     * The two values of type; isDiseaseType compares against TYPE_DISEASE, so any value other than
     * 0 takes the department branch.
     */
    private static final int TYPE_DISEASE = 0;
    private static final int TYPE_DEPARTMENT = 1;

    private static final String TYPE_KEY = "type";
    private static final String DATA_DEPART_KEY = "data_depart";
    private static final String DATA_HOSPITAL_KEY = "data_hospital";

    @Extra(TYPE_KEY)
    protected int type;

    @Extra(DATA_DEPART_KEY)
    protected IDepartmentModel departmentModel;

    /**
     * Only startForHospitalDepartment sets this extra, so in the other modes it stays null and
     * onDepartmentSelected routes to DepartmentForDoctorActivity.
     */
    @Extra(DATA_HOSPITAL_KEY)
    protected IHospitalModel hospitalModel;

    /**
     * Disease mode passes no department, and initViews never reads departmentModel in this mode.
     */
    public static void startForDiseases(Context context) {
        // Targets the underscore subclass that AndroidAnnotations builds, which is the class that
        // injects the @Extra fields.
        Intent intent = new Intent(context, DepartmentOrDiseaseListActivity_.class);
        intent.putExtra(TYPE_KEY, TYPE_DISEASE);
        context.startActivity(intent);
    }

    /**
     * Department mode; initViews reads departmentModel's name, so the model passed here must be
     * non-null with a name.
     */
    public static void startForDepartment(Context context, IDepartmentModel departmentModel) {
        Intent intent = new Intent(context, DepartmentOrDiseaseListActivity_.class);
        intent.putExtra(TYPE_KEY, TYPE_DEPARTMENT);
        intent.putExtra(DATA_DEPART_KEY, departmentModel);
        context.startActivity(intent);
    }

    /**
     * Same as startForDepartment, plus a hospital that scopes the department list and changes
     * where a selection leads.
     */
    public static void startForHospitalDepartment(Context context,IDepartmentModel departmentModel, IHospitalModel hospitalModel) {
        Intent intent = new Intent(context, DepartmentOrDiseaseListActivity_.class);
        intent.putExtra(TYPE_KEY, TYPE_DEPARTMENT);
        intent.putExtra(DATA_DEPART_KEY, departmentModel);
        intent.putExtra(DATA_HOSPITAL_KEY, hospitalModel);
        context.startActivity(intent);
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(isDiseaseType() ? getString(R.string.dosease_for_doctor) : getString(R.string.depart_for_doctor));

        header.showBackButton();
        header.setBackOnClickListener(v -> finish());
        FragmentTransaction transaction =
                getSupportFragmentManager()
                        .beginTransaction();
        // After a recreation the fragment manager has already restored the fragment in the slot;
        // reusing it avoids stacking a second fragment on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fm_container);
        if (isDiseaseType()) {
            DiseaseSelectFragment diseaseSelectFragment = restored instanceof DiseaseSelectFragment
                    ? (DiseaseSelectFragment) restored : DiseaseSelectFragment.newInstance();
            // The listener is set on restored fragments too, since a restored instance carries no
            // callback into this activity.
            diseaseSelectFragment.setOnSelectListener(idName -> onDiseaseSelected(idName));
            // Only a newly built fragment is added; adding the restored one again would put it in
            // the slot twice.
            if (diseaseSelectFragment != restored) {
                transaction.add(R.id.fm_container, diseaseSelectFragment).commit();
            }
        } else {

            DepartmentSelectFragment departmentSelectFragment;
            // A restored fragment wins; otherwise a hospital with a non-blank id gets the
            // hospital-scoped list, and a null or blank-id hospital gets the plain list.
            if (restored instanceof DepartmentSelectFragment) {
                departmentSelectFragment = (DepartmentSelectFragment) restored;
            } else if (hospitalModel != null && CommonUtils.isNotBlank(hospitalModel.getId())
                    ) {
                departmentSelectFragment = DepartmentSelectFragment.newInstanceWithHospital(hospitalModel);
            } else {
                departmentSelectFragment = DepartmentSelectFragment.newInstance();
            }
            departmentSelectFragment.setOnSelectListener(idName -> onDepartmentSelected(idName));
            // Preselects the current department by name only, with an empty id, so departmentModel
            // must be non-null whenever type is department.
            departmentSelectFragment.setSelectedDepartment(new IdName("", departmentModel.getName().get()));
            if (departmentSelectFragment != restored) {
                transaction.add(R.id.fm_container, departmentSelectFragment).commit();
            }
        }
    }

    private void onDepartmentSelected(IdName idName) {
        // The new model holds only the selected name; the selected id is not carried over.
        IDepartmentModel model = new DepartmentModel();
        model.setName(idName.getName().get());
        if (hospitalModel != null) {

            DepartmentActivity.start(this, hospitalModel, model);
        } else {
            DepartmentForDoctorActivity.start(this, model);
        }
    }

    private void onDiseaseSelected(IdName idName) {
        DiseaseDetailActivity.startWithName(this, idName.getName().get());
    }


    // 点击事件 Start
    @Click({
            // The back id belongs to com.lanbelor.im's R class, unlike this app's layout_search.
            com.lanbelor.im.R.id.baseheader_back,
            R.id.layout_search })
    protected void onToolbarClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            case R.id.layout_search:
                // Passes the search panel, icon and hint views so SearchActivity can animate from
                // them.
                SearchActivity.startWithTransition(
                        this,
                        findViewById(R.id.search_panel_container),
                        findViewById(R.id.search_icon),
                        findViewById(R.id.search_hint)
                );
                break;
            default:
        }
    }

    private boolean isDiseaseType() {
        return type == TYPE_DISEASE;
    }

    @Override
    public String onPageTitle() {
        // A fixed Chinese title is returned for both modes, unlike the header, whose title depends
        // on type.
        return "按疾病、专科找医生";
    }
}
