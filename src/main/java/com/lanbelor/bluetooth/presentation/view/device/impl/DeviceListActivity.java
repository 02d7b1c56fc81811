/*
 * Screen listing cached devices in a pull-to-refresh recycler, with a replacement empty-state view
 * whose two buttons open the heart and weight Bluetooth screens. The presenter receives this view
 * in initViews; a refresh asks it to load devices, and the DeviceListView methods fill the
 * adapter, remove a row, stop the refresh indicator or show a failure message. Deleting goes
 * through a confirmation dialog before the presenter's updateDevice is called with the device and
 * its row position.
 */
package com.lanbelor.bluetooth.presentation.view.device.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.adapter.CachedDeviceAdapter;
import com.lanbelor.bluetooth.device.DeviceModel;
import com.lanbelor.bluetooth.presentation.presenter.DevicePresenter;
import com.lanbelor.bluetooth.presentation.view.device.DeviceListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class DeviceListActivity extends BaseRxRecyclerActivity<DeviceModel>
        implements View.OnClickListener, DeviceListView {

    @Bean
    protected DevicePresenter presenter;

    public static void start(Context context) {
        // Launches CachedDeviceListActivity_, which creates the presenter and calls initViews;
        // this class on its own sets neither.
        context.startActivity(new Intent(context, CachedDeviceListActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        // The header's back button shares this activity's onClick, which matches it by the
        // baseheader_back id.
        header.setHeaderTitle(R.string.device_mine);
        header.setBackOnClickListener(this);
        header.update();

        mRecyclerView.setHasFixedSize(false);
        setRefreshMode(0);
        firstLoading();
        // Hands this view to the presenter only after the header and list are configured.
        presenter.setValue(this);
    }

    @Override
    protected void setupTipsView() {
        super.setupTipsView();
        addTipView();
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        presenter.loadDevices();
    }

    @Override
    protected RxRecyclerAdapter<DeviceModel> createAdapter() {
        return new CachedDeviceAdapter(this)
                .setDeleteListener((view, position, data) -> {
                    confirmDelete(position, data);
                });
    }

    private void addTipView() {
        View tipView = View.inflate(this, R.layout.layout_tip_device_cached, null);
        tipView.findViewById(R.id.vFindFhrDevice).setOnClickListener(this);
        tipView.findViewById(R.id.vFindWtDevice).setOnClickListener(this);
        // The new tip view takes the old tips view's layout params object, with margins cleared
        // and full size, and its id, so it occupies the same slot in the layout.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tipsView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        tipView.setLayoutParams(layoutParams);
        tipView.setId(tipsView.getId());
        AppUtils.replaceView(tipsView, tipView, false);
        // Updating the field makes later uses of tipsView affect the inflated tip view rather than
        // the replaced one.
        tipsView = tipView;
    }

    private void confirmDelete(int position, DeviceModel device) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_device)
                .setMessage(R.string.message_delete_device)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The position is captured when the dialog opens, so it names the row as it
                    // was at that moment.
                    presenter.updateDevice(device, position);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }


    @Override
    public void startRefresh() {
        // Shows the pull-style refreshing state from code, as if the user had pulled.
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void stopRefresh() {
        finishRefreshing();
    }

    @Override
    public void showDevices(List<DeviceModel> data) {
        mAdapter.setItems(data);
    }

    @Override
    public void removeDevice(DeviceModel model, int position) {
        mAdapter.removeItem(position);
    }

    @Override
    public void showDeleteFailed() {
        showMsg("删除失败");
    }

    @Override
    public String onPageTitle() {
        return "我的设备";
    }

    @Override
    public void onClick(View v) {
        // One listener serves the header back button and both tip buttons; after opening a device
        // screen, onBackPressed leaves this list.
        int id = v.getId();
        if (id == R.id.baseheader_back) {
            onBackPressed();
        } else if (id == R.id.vFindFhrDevice) {
            com.lanbelor.bluetooth.presentation.view.heart.impl.BluetoothHeartActivity.launch(this);
            onBackPressed();
        } else if (id == R.id.vFindWtDevice) {
            com.lanbelor.bluetooth.presentation.view.weight.impl.BluetoothWeightActivity.start(this);
            onBackPressed();
        }
    }
}
