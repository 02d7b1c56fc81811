/*
 * Shows a header with the prescription-request title and handles only the back button. start opens
 * the screen through its AndroidAnnotations subclass.
 */
package com.lanbelor.bm.presentation.view.outpatient.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 申请门诊
 */
@EActivity(R.layout.activity_prescription_request_success)
public class PrescriptionRequestSuccessActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrescriptionRequestSuccessActivity_.class));
    }


    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_prescription_requst);
        header.update();
    }

    @Override
    public String onPageTitle() {
        return this.getResources().getString(R.string.title_prescription_requst);
    }

    @Click({R.id.baseheader_back})
    protected void onClick(View v) {
        // Only the back id is routed here; any other id has no effect.
        switch (v.getId()) {
            case R.id.baseheader_back:
                this.onBackPressed();
                break;
        }
    }
}
