/*
 * Lists DeviceModel items through DeviceBindAdapter and leaves loading to a presenter. setupViews
 * hands the activity to the presenter, and every refresh, whatever its mode, calls the presenter's
 * start.
 */
package com.lanbelor.bluetooth.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.adapter.DeviceBindAdapter;
import com.lanbelor.bluetooth.device.DeviceModel;
import com.lanbelor.bluetooth.presentation.presenter.BasePresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class DeviceActivity extends BaseRxRecyclerActivity<DeviceModel> implements View.OnClickListener, DeviceViewMarker {
    @Bean
    protected BasePresenter devicePresenter;

    /**
     * Launches DeviceActivity_, whose registerViewListener creates the presenter and whose view
     * notification calls setupViews.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DeviceActivity_.class));
    }

    @AfterViews
    protected void setupViews() {
        header.setHeaderTitle(R.string.device_mine);
        header.showBackButton();
        header.setBackOnClickListener(this);

        // The presenter field is filled in DeviceActivity_ before super.onCreate, so it is set by
        // the time this runs.
        devicePresenter.setValue(this);
    }

    @Override
    protected RxRecyclerAdapter<DeviceModel> createAdapter() {
        return new DeviceBindAdapter(this).setBindClickListener((convertView, device) -> {
        });
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode refreshMode) {
        // Pull and push are treated alike; refreshMode is not inspected.
        devicePresenter.start();
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.device_mine);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.baseheader_back) {
            onBackPressed();
        }
    }

}
