/*
 * Lets the user pick how a prescription is delivered. Buy-in-store opens BranchStoreListActivity
 * with the same prescription and store id. Home delivery opens AddressListActivity for a result,
 * and a returned address is handed to addressPresenter, which initViews has given this activity as
 * its PrescriptionStatusView. The presenter can then read the prescription id, uid, drugstore id
 * and status through the getters and report back through the progress and submit callbacks. A
 * successful submit broadcasts the medicine-success action, which this screen and the store list
 * screens register for.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.receiver.FinishOnActionReceiver;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.presenter.prescription.PrescriptionSubmitPresenter;
import com.lanbelor.bm.presentation.view.prescription.PrescriptionStatusView;
import com.lanbelor.bm.session.UserManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_dispatchway)
public class DispatchWayActivity extends BaseActivity implements PrescriptionStatusView {
    public static final String FLAG_MODEL = "_flag_model";
    private static final String FLAG_STORE_ID = "_flag_store_id";
    @Extra(FLAG_MODEL)
    protected IPrescriptionModel model;
    @Extra(FLAG_STORE_ID)
    protected String storeId;

    /**
     * onActivityResult checks this code, so only results from the address list started here are
     * acted on.
     */
    private static final int REQUEST_CODE_ADDRESS = 1;

    public static void launch(Context context, IPrescriptionModel prescription, String storeId) {
        if (prescription == null) {
            Debugger.printSimpleLog("IPrescriptionModel或type为空");
        } else {
            Intent i = new Intent(context, DispatchWayActivity_.class);
            i.putExtra(FLAG_MODEL, prescription);
            i.putExtra(FLAG_STORE_ID, storeId);
            context.startActivity(i);
        }
    }

    /**
     * This UserManager bean is used only to supply getUid.
     */
    @Bean
    protected UserManager prescriptionOrderService;
    @Bean
    protected PrescriptionSubmitPresenter addressPresenter;
    private FinishOnActionReceiver storeReceiver;
    private ProgressDialog progressDialog;

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_dispatchway);
        header.showBackButton();
        // Registers this activity with the presenter before any address can be submitted from
        // onActivityResult.
        addressPresenter.setValue(this);
        // Same action that onSubmitSuccess sends, so this screen and the store list screens react to one
        // success broadcast.
        IntentFilter intentFilter = new IntentFilter("com.lanbelor.bm.action.medicinesuccess");
        storeReceiver = new FinishOnActionReceiver(this, "com.lanbelor.bm.action.medicinesuccess");
        registerReceiver(storeReceiver, intentFilter);
    }

    @Click({R.id.baseheader_back, R.id.way_home_delivery, R.id.way_buy_in_store})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.way_buy_in_store:
                BranchStoreListActivity.launch(DispatchWayActivity.this, model, storeId);
                break;
            case R.id.baseheader_back:
                onBackPressed();
                break;
            case R.id.way_home_delivery:
                AddressListActivity.launchForResult(this, REQUEST_CODE_ADDRESS);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold. A cancelled pick, a result for another request or a
        // missing intent leaves the order untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADDRESS && data != null) {
            // If the address extra is missing or null, nothing is submitted.
            IAddressModel address = data.getParcelableExtra("key_result_address");
            if (address != null) {
                addressPresenter.submit(address);
            }
        }
    }

    @Override
    public String onPageTitle() {
        return "配送方式";
    }

    @Override
    public String getPrescriptionId() {
        return model.getPrescriptionCode();
    }

    @Override
    public String getUid() {
        return prescriptionOrderService.getUid();
    }

    @Override
    public void showProgress(String message) {
        // Keeps the dialog so that hideProgress can dismiss it later.
        progressDialog = AppUtils.showProgressDialog(this, message);
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog is showing, and clears the reference so a repeat call is a
        // no-op.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    @Override
    public void onSubmitError() {
        showMsg("提交失败，请重试");
    }

    @Override
    public void onSubmitSuccess() {
        showMsg("选择成功，请等待审核");
        // Every receiver registered for this action is notified, including the one set up in
        // initViews.
        sendBroadcast(new Intent("com.lanbelor.bm.action.medicinesuccess"));
    }

    @Override
    public void onSubmitFailed() {
        showMsg("提交失败，请重试");
    }

    @Override
    public String getDrugstoreId() {
        return storeId;
    }

    @Override
    public String getPrescriptionStatus() {
        // Returns a two-character code: "0" followed by the hasDeliveryAddress flag. Non-blank
        // advice gives "01" and blank advice gives "00".
        return "0" + hasDeliveryAddress();
    }

    private String hasDeliveryAddress() {
        // Tests the prescription's advice text, not an address. It returns "1" when the text is
        // non-blank and "0" otherwise.
        return CommonUtils.isNotBlank(model.getAdvice().get()) ? "1" : "0";
    }

    @Override
    public void finish() {
        // Unregistering here as well as in onDestroy releases the receiver as soon as the screen
        // starts closing.
        AppUtils.unregisterReceiverSafely(this, storeReceiver);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        AppUtils.unregisterReceiverSafely(this, storeReceiver);
        super.onDestroy();
    }
}
