/*
 * Shows the branch-store list for a prescription. launch packs the prescription and a store id
 * into the intent. initViews hides the activity header, places a BranchStoreListFragment built
 * from both extras into the container, and registers a receiver for the medicine-success action.
 * finish and onDestroy both unregister that receiver, so it is released on whichever path runs
 * first.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.receiver.FinishOnActionReceiver;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.view.prescription.fragment.BranchStoreListFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_medicinestorelist)
public class BranchStoreListActivity extends BaseActivity {
    public static final String FLAG_MODEL = "_flag_model";
    private FinishOnActionReceiver storeReceiver;

    private static final String FLAG_STORE_ID = "_flag_store_id";
    @Extra(FLAG_MODEL)
    protected IPrescriptionModel model;
    @Extra(FLAG_STORE_ID)
    protected String storeId;

    /**
     * Only a null prescription blocks the launch, and it is just logged. A null storeId is still
     * put into the intent and passed on to the fragment.
     */
    public static void launch(Context context, IPrescriptionModel prescription, String storeId) {
        if (prescription == null) {
            Debugger.printSimpleLog("IMedicineStoreModel或type为空");
        } else {
            // Targets the generated BranchStoreListActivity_ subclass, which injects the extras
            // into model and storeId before initViews runs.
            Intent i = new Intent(context, BranchStoreListActivity_.class);
            i.putExtra(FLAG_MODEL, prescription);
            i.putExtra(FLAG_STORE_ID, storeId);
            context.startActivity(i);
        }
    }

    @AfterViews
    protected void initViews() {
        header.setVisibility(View.GONE);
        BranchStoreListFragment f = BranchStoreListFragment.create(model, storeId);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.store_list_container, f)
                .commit();

        // DispatchWayActivity broadcasts this action after a successful submit, so this screen can
        // react when that flow completes.
        IntentFilter intentFilter = new IntentFilter("com.lanbelor.bm.action.medicinesuccess");
        storeReceiver = new FinishOnActionReceiver(this, "com.lanbelor.bm.action.medicinesuccess");
        registerReceiver(storeReceiver, intentFilter);
    }

    @Override
    public void finish() {
        AppUtils.unregisterReceiverSafely(this, storeReceiver);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        AppUtils.unregisterReceiverSafely(this, storeReceiver);
        super.onDestroy();
    }

    @Click(R.id.baseheader_back)
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }


    @Override
    public String onPageTitle() {
        return "选择分药店";
    }
}
