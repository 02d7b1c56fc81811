/*
 * Lists medicine stores for a prescription and an order type. launch requires both and packs them
 * into the intent. initViews hides the header, places a MedicineStoreListFragment created from
 * model and orderType into the container, and registers a receiver for the medicine-success
 * action. finish and onDestroy both unregister that receiver.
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
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderType;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.lanbelor.bm.presentation.view.prescription.fragment.MedicineStoreListFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_medicinestorelist)
public class MedicineStoreListActivity extends BaseActivity {
    public static final String FLAG_MODEL = "_flag_model";
    private FinishOnActionReceiver storeReceiver;

    public static final String FLAG_TYPE = "_flag_type";
    private static final String FLAG_STORE_LIST = "_FLS";
    @Extra(FLAG_MODEL)
    protected IPrescriptionModel model;
    @Extra(FLAG_TYPE)
    protected PrescriptionOrderType orderType;
    @Extra(FLAG_STORE_LIST)
    protected ArrayList<IMedicineStoreModel> storeList;
    /**
     * Kept in a field so the fragment instance added in initViews stays reachable from the
     * activity.
     */
    private MedicineStoreListFragment storeListFragment;

    public static void launch(Context context, IPrescriptionModel prescription, PrescriptionOrderType type) {
        // Either missing value is logged and nothing starts, so a start through launch always
        // gives initViews a prescription and a type.
        if (prescription == null || type == null) {
            Debugger.printSimpleLog("IMedicineStoreModel或type为空");
        } else {
            Intent i = new Intent(context, MedicineStoreListActivity_.class);
            i.putExtra(FLAG_MODEL, prescription);
            i.putExtra(FLAG_TYPE, type);
            context.startActivity(i);
        }
    }

    @AfterViews
    protected void initViews() {
        header.setVisibility(View.GONE);
        // The fragment receives both extras, with the PrescriptionOrderType passed through
        // unchanged.
        storeListFragment = MedicineStoreListFragment.create(model, orderType);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.store_list_container, storeListFragment)
                .commit();
        // This is the action DispatchWayActivity broadcasts after a successful submit, so this
        // screen reacts to that broadcast too.
        IntentFilter intentFilter = new IntentFilter("com.lanbelor.bm.action.medicinesuccess");
        storeReceiver = new FinishOnActionReceiver(this, "com.lanbelor.bm.action.medicinesuccess");
        registerReceiver(storeReceiver, intentFilter);
    }



    @Override
    public void finish() {
        // Releasing the receiver in finish as well as in onDestroy frees it as soon as the screen
        // starts closing.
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
        return "选择药店";
    }
}
