/*
 * Shows a patient list that is filled by a broadcast exchange rather than a direct query. A
 * refresh builds a request broadcast carrying the page and an append flag. patientReceiver,
 * registered in setupViews, takes the reply, stops the refresh indicator and either replaces or
 * extends the adapter's items. Pull refreshes request without appending, and push refreshes
 * append. Tapping a patient opens that patient's weight history.
 */
package com.lanbelor.bluetooth.presentation.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.adapter.BluetoothPatientListAdapter;
import com.lanbelor.bluetooth.presentation.model.IBluetoothPatientModel;
import com.lanbelor.bluetooth.presentation.view.weight.impl.WeightHistoryActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity
public class BluetoothPatientListActivity extends BaseRxRecyclerActivity implements View.OnClickListener
{

    /**
     * Starts the underscore subclass rather than this class, because that subclass is what calls
     * setupViews once a content view is set.
     */
    public static void start(Context context)
    {
        context.startActivity(new Intent(context, BluetoothPatientListActivity_.class));
    }

    @AfterViews
    protected void setupViews()
    {
        header.setHeaderTitle(R.string.title_bluetooth_patientlist);
        header.setBackOnClickListener(this);
        header.showBackButton();

        refreshList();

        // The permission argument means only senders holding that permission can deliver to
        // patientReceiver, and the null handler makes onReceive run on the main thread.
        registerReceiver(patientReceiver, new IntentFilter("com.lanbelor.bluetooth.action.data.patient"), "com.lanbelor.bluetooth.permission.PATIENT", null);
    }

    public void refreshList(){
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode refreshMode) {
        // PULL asks without appending, so the reply replaces the list. PUSH asks with append set,
        // so the reply extends it. Any other mode sends nothing.
        switch (refreshMode) {
            case PULL:

                requestPatients(false);
                break;
            case PUSH:
                requestPatients(true);
                break;
            default:
                break;
        }
    }

    // asks the host app for a page of patients; the answer arrives via patientReceiver
    private void requestPatients(boolean push) {
        // The adapter's current item count, a fixed page size of 10 and the push flag go to
        // CommonUtils.getPage, and the page and pageSize fields of its result are put into the
        // request.
        Page page = CommonUtils.getPage(mAdapter.getCount(), 10, push);
        Intent intent = new Intent();
        intent.setAction("com.lanbelor.bluetooth.action.request.patient");
        // patientReceiver reads this same key from the reply and treats a missing value as false,
        // which means replace.
        intent.putExtra("patient_list_append",push);
        intent.putExtra("patient_list_page",page.page);
        intent.putExtra("patient_list_page_size",page.pageSize);

        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.baseheader_back) {
            onBackPressed();
        }
    }


    @Override
    public void onItemClick(View convertView,int position,Object item){
        onPatientClick(convertView, position, (IBluetoothPatientModel) item);
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.title_bluetooth_patientlist);
    }

    public void onPatientClick(View convertView,int position,IBluetoothPatientModel patientModel){
        // Calls the base onItemClick directly, because calling this class's override would come
        // straight back here.
        super.onItemClick(convertView, position, patientModel);
        WeightHistoryActivity.start(this, patientModel);
    }

    public void updateList(List<IBluetoothPatientModel> patients,boolean addMore){
        if(addMore){
            mAdapter.addItems(patients);
        } else {
            mAdapter.setItems2(patients);
        }
    }
    @Override
    protected RxRecyclerAdapter<IBluetoothPatientModel> createAdapter() {
        return new BluetoothPatientListAdapter(this);
    }
    private BroadcastReceiver patientReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.lanbelor.bluetooth.action.data.patient".equals(intent.getAction())){
                boolean addMore = intent.getBooleanExtra("patient_list_append", false);
                ArrayList<IBluetoothPatientModel> patients = intent.getParcelableArrayListExtra("data");
                // The refresh indicator is stopped on every matching reply, whether it answers a
                // pull or a push request.
                finishRefreshing();
                updateList(patients, addMore);
            }
        }
    };

}
