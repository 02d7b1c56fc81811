/*
 * Shows a disease's name as the title, a labelled introduction, and its description, all taken
 * from the model passed in the disease extra.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDiseaseModel;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 疾病简介
 */
@EActivity(R.layout.activity_disease_introduction)
public class DiseaseIntroductionActivity extends BaseActivity {
    private static final String EXTRA_DISEASE = "disease";

    @ViewById
    protected TextView subtitleView,introductionView, contentView;

    @Extra(EXTRA_DISEASE)
    protected IDiseaseModel disease;

    public static void start(Context context, IDiseaseModel disease) {
        // This start has no null check, and initViews reads disease directly, so callers must pass
        // a model.
        Intent intent = new Intent(context, DiseaseIntroductionActivity_.class);
        intent.putExtra(EXTRA_DISEASE, disease);
        context.startActivity(intent);
    }

    @AfterViews
    protected void initViews() {
        // A null name gives an empty title, and the introduction label then holds only the fixed
        // text that follows %s.
        String title = CommonUtils.nullToEmpty(disease.getName().get());
        header.showBackButton();
        header.setHeaderTitle(title);
        introductionView.setText(String.format(Locale.getDefault(), "%s\u7b80\u4ecb", title));
        // The description is shown exactly as getDescription().get() returns it, cast to
        // CharSequence.
        contentView.setText((CharSequence) disease.getDescription().get());
    }

    @Override
    public String onPageTitle() {
        return "";
    }

    @Click(com.lanbelor.im.R.id.baseheader_back)
    protected void handleClick(View v) {
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

}
