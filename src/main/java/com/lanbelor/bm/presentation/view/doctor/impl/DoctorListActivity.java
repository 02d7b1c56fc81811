/*
 * Hosts a TabRecommendFragment that lists doctors for one service category, optionally seeded with
 * query params and limited to one hospital. The four public start methods differ only in the
 * ServiceCategory they pass to launch. launch writes the extras that the @Extra fields read back.
 * initViews picks the hospital-specific fragment builder when a hospital came with the intent.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.view.recommend.impl.TabRecommendFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_doctorlist)
public class DoctorListActivity extends BaseActivity {

    private static final String serviceCategoryKey = "serviceCategory";
    private static final String paramsKey = "params";
    private static final String hospitalKey = "hospital";

    @Extra(serviceCategoryKey)
    protected ServiceCategory serviceCategory;
    @Extra(paramsKey)
    protected RecommendQueryParams params;
    @Extra(hospitalKey) // optional.
    protected IHospitalModel hospital;

    protected TabRecommendFragment listFragment;

    /**
     * A null query is left out of the intent, so params stays null. From the hospital varargs only
     * the first element is sent, and none leaves hospital null. For example, startIm(context,
     * null) carries just the IM service category.
     */
    private static void launch(Context context, ServiceCategory type, @Nullable RecommendQueryParams query, IHospitalModel... hospital) {
        Intent intent = new Intent(context, DoctorListActivity_.class);
        intent.putExtra(serviceCategoryKey, type);
        if (query != null) {
            intent.putExtra(paramsKey, query);
        }
        if (CommonUtils.isNotEmptyArray(hospital)) {
            intent.putExtra(hospitalKey, hospital[0]);
        }
        context.startActivity(intent);
    }

    public static void startOutpatient(Context context, @Nullable RecommendQueryParams query, IHospitalModel... hospital) {
        launch(context, ServiceCategory.OUTPATIENT_SERVICE, query, hospital);
    }

    public static void startOperation(Context context, @Nullable RecommendQueryParams query, IHospitalModel... hospital) {
        launch(context, ServiceCategory.OPERATION_SERVICE, query, hospital);
    }

    public static void startTelephone(Context context, @Nullable RecommendQueryParams query, IHospitalModel... hospital) {
        launch(context, ServiceCategory.TEL_SERVICE, query, hospital);
    }

    public static void startIm(Context context, @Nullable RecommendQueryParams query, IHospitalModel... hospital) {
        launch(context, ServiceCategory.IM_SERVICE, query, hospital);
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_doctorlist);
        header.showBackButton();

        // The ternary must be parenthesised so setServiceCategory, setQueryParams and build apply
        // to whichever builder was chosen.
        listFragment = (hospital != null
                ? new TabRecommendFragment.HospitalTabRecommendFragmentBuilder().setHospital(hospital)
                : new TabRecommendFragment.TabRecommendFragmentBuilder())
                .setServiceCategory(serviceCategory)
                .setQueryParams(params)
                .build();
        // Uses replace rather than add, so the container holds just this fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.doctor_list_container, listFragment)
                .commit();
    }

    @Click(R.id.baseheader_back)
    protected void onBackClick(View view) {
        // The id is compared with baseheader_back from the im module's R; only a match triggers
        // onBackPressed, and any other id does nothing.
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "医生列表";
    }

}
