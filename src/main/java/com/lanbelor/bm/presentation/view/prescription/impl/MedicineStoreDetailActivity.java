/*
 * Shows details for one medicine store. launch passes the store model as an extra. initViews
 * titles the header with the store's name and fills the container with a BranchStoreListFragment2
 * built from the same model.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.lanbelor.bm.presentation.view.prescription.fragment.BranchStoreListFragment2;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_medicinestoredetail)
public class MedicineStoreDetailActivity extends BaseActivity {
    public static final String FLAG_MODEL = "_flag_model";
    @Extra(FLAG_MODEL)
    protected IMedicineStoreModel storeModel;

    public static void launch(Context context, IMedicineStoreModel storeModel) {
        // A null store model is logged and nothing starts, which keeps getName in initViews from
        // failing on a missing extra.
        if (storeModel == null) {
            Debugger.printSimpleLog("IMedicineStoreModel为空");
        } else {
            Intent i = new Intent(context, MedicineStoreDetailActivity_.class);
            i.putExtra(FLAG_MODEL, storeModel);
            context.startActivity(i);
        }
    }

    @AfterViews
    protected void initViews() {
        // Reads the name property's current value once, so later changes to it do not retitle the
        // header.
        header.setHeaderTitle(storeModel.getName().get());
        header.showBackButton();
        BranchStoreListFragment2 f = BranchStoreListFragment2.newInstance(storeModel);
        // The fragment goes into store_list_container and replaces any fragment already there.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.store_list_container, f)
                .commit();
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
        return "药店详情";
    }
}
