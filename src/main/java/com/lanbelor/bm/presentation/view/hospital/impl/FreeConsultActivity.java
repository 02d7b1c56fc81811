/*
 * Shows the free-consultation menu: the header's back button closes the screen, and each of the
 * five consultation options opens ConsultActivity with ConsultService.DOCTOR_GROUP_ID, so the
 * options differ only in which view was tapped.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.consult.ConsultService;
import com.lanbelor.bm.presentation.view.im.impl.ConsultActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_free_consult)
public class FreeConsultActivity extends BaseActivity {
    public static void start(Context context) {
        // Launches FreeConsultActivity_, the AndroidAnnotations subclass that inflates the layout,
        // binds the click handler and calls initViews.
        context.startActivity(new Intent(context, FreeConsultActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_free_consult);
        header.showBackButton();
    }

    @Click({
            R.id.baseheader_back,
            R.id.online,
            R.id.phone,
            R.id.clinic,
            R.id.dietitian,
            R.id.pharmacist
    })
    protected void onFreeConsultClick(View view) {
        // An id added to the @Click list without a matching case here would be ignored.
        switch (view.getId()) {
            case R.id.baseheader_back:
                onBackPressed();
                break;
            case R.id.online:
            case R.id.phone:
            case R.id.clinic:
            case R.id.dietitian:
            case R.id.pharmacist:
                // Every free consult goes to the default consult group.
                ConsultActivity.start(this, ConsultService.DOCTOR_GROUP_ID);
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "";
    }
}
