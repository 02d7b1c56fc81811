/*
 * Shows a screen for one department passed in as an intent extra. start() checks the model and
 * launches the enhanced subclass, and initViews titles the header with the model's name once views
 * exist. finish() releases the Rx subscription if one is held.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDepartmentModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import rx.Subscription;

@EActivity(R.layout.activity_departmentdetail)
public class DepartmentDetailActivity extends BaseActivity {
    private static final String EXTRA_DATA = "_data";
    @Extra(EXTRA_DATA)
    protected IDepartmentModel model;

    private Subscription subscription;

    /**
     * Returns without starting anything when model is null, so initViews can dereference the extra
     * without a check; the model must be storable as an intent extra.
     */
    public static void start(Context context, IDepartmentModel model) {
        if (model == null) {
            Debugger.printSimpleLog("IDepartmentModel为空");
            return;
        }
        // Targets DepartmentDetailActivity_, the AndroidAnnotations subclass that injects the
        // extra and calls initViews; launching this class directly would skip both.
        Intent intent = new Intent(context, DepartmentDetailActivity_.class);
        intent.putExtra(EXTRA_DATA, model);
        context.startActivity(intent);
    }

    @Override
    public String onPageTitle() {
        return "";
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(model.getName().get());
        header.showBackButton();

        initData();
    }

    private void initData() {
    }

    @Click(R.id.baseheader_back)
    protected void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.baseheader_back:
                onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The null check lets finish() run whether or not a subscription was ever assigned, and
        // the isUnsubscribed check avoids releasing it twice.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.finish();
    }
}
