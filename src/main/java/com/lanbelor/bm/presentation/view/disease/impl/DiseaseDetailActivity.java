/*
 * Shows a disease's detail page: its name, plus two recommendation fragments (doctors and
 * treatment centres) once a disease model is known. Callers use startWithModel to pass a full
 * model or startWithName to pass only a name. With a model, initViews shows the fragments at once.
 * With only a name, it asks DiseaseDetailPresenter to load the disease, and the presenter answers
 * through the DiseaseListView callbacks. The disease field is the shared state: it stays null
 * until a model arrives, and the click targets do nothing while it is null.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.DiseaseDetailPresenter;
import com.lanbelor.bm.presentation.view.disease.DiseaseListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 疾病详情
 */
@EActivity(R.layout.activity_disease_detail)
public class DiseaseDetailActivity extends BaseActivity implements DiseaseListView {
    private static final String TAG = "DiseaseDetailActivity";

    private static final String EXTRA_DISEASE_NAME = "flag_disease_name";
    private static final String EXTRA_DISEASE = "flag_disease";

    @ViewById(R.id.disease_name)
    protected TextView diseaseNameView;

    @Extra(EXTRA_DISEASE_NAME)
    protected String diseaseName;

    @Extra(EXTRA_DISEASE)
    protected IDiseaseModel disease;

    @Bean
    protected DiseaseDetailPresenter diseasePresenter;

    private ProgressDialog progressDialog;

    public static void startWithModel(Context context, IDiseaseModel disease) {
        // A null model is logged and no activity starts.
        if (disease == null) {
            Debugger.printLog(TAG, "\u75be\u75c5\u53c2\u6570\u4e0d\u53ef\u4e3a\u7a7a", Log.ERROR);
            return;
        }
        Intent intent = new Intent(context, DiseaseDetailActivity_.class);
        intent.putExtra(EXTRA_DISEASE, disease);
        context.startActivity(intent);
    }

    public static void startWithName(Context context, String name) {
        // A blank name is logged and nothing starts. Only the name extra is set, so the page must
        // load the model itself.
        if (CommonUtils.isBlank(name)) {
            Debugger.printLog(TAG, "\u75be\u75c5\u540d\u79f0\u53c2\u6570\u4e0d\u53ef\u4e3a\u7a7a", Log.ERROR);
            return;
        }
        Intent intent = new Intent(context, DiseaseDetailActivity_.class);
        intent.putExtra(EXTRA_DISEASE_NAME, name);
        context.startActivity(intent);
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(getDiseaseTitle());
        diseaseNameView.setText(getDiseaseTitle());
        header.showBackButton();

        // The view is bound to the presenter before the load request below, so the presenter's
        // callbacks have a target.
        diseasePresenter.setValue(this);

        if (disease != null) {
            showRecommendFragments(disease);
        } else if (CommonUtils.isNotBlank(diseaseName)) {
            // 载入疾病
            diseasePresenter.disease(diseaseName);
        }
    }

    /**
     * 获取疾病名称
     */
    private String getDiseaseTitle() {
        // The model's name wins over the name extra, and a missing value gives an empty string.
        // For example, a start by name "Flu" with no model gives "Flu".
        return disease != null ? CommonUtils.nullToEmpty(disease.getName().get()) : CommonUtils.nullToEmpty(diseaseName);
    }

    /**
     * Each call replaces rather than adds, so a later showDisease swaps in fresh fragments for the
     * new model instead of stacking them.
     */
    private void showRecommendFragments(IDiseaseModel disease) {
        // 展示推荐
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.recommend_doctor_list, DiseaseRecommendDoctorFragment.newInstance(disease))
                .replace(R.id.recommend_treat_center_list, DiseaseRecommendTreatCenterFragment.newInstance(disease))
                .commit();
    }

    @Click({R.id.disease_name, R.id.doctors, R.id.hospitals, com.lanbelor.im.R.id.baseheader_back})
    protected void handleClick(View v) {
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            case R.id.disease_name:
                // Taps are ignored until a model is known, for example while a name-only start is
                // still loading.
                if (disease != null) {
                    DiseaseIntroductionActivity.start(this, disease);
                }
                break;
            case R.id.doctors:
                if (disease != null) {
                    DiseaseDoctorActivityNew.start(this, disease);
                }
                break;
            case R.id.hospitals:
                if (disease != null) {
                    DiseaseHospitalActivity.start(this, disease);
                }
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "\u75be\u75c5\u8be6\u60c5";
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }

    @Override
    public void showDisease(IDiseaseModel disease) {
        showRecommendFragments(disease);
        // The model is stored after the fragments are set up, and this enables the introduction,
        // doctors and hospitals taps.
        this.disease = disease;
    }

    @Override
    public void showLoading() {
        progressDialog = AppUtils.showProgressDialog(this, "\u83b7\u53d6\u75be\u75c5\u4fe1\u606f");
    }

    @Override
    public void hideLoading() {
        // A hide with no dialog, or a repeated hide, does nothing. Clearing the field lets the
        // next showLoading create a new dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
