/*
 * Device hub screen base: sets the header title and right button text, sets up the Bluetooth
 * plugin, and routes taps on the header and the three device entries to their screens. Its
 * annotations take effect through HardwareActivity_, which binds the clicks and calls initViews.
 */
package com.lanbelor.bm.presentation.view.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.presentation.view.device.impl.DeviceListActivity;
import com.lanbelor.bluetooth.presentation.view.heart.impl.BluetoothHeartActivity;
import com.lanbelor.bluetooth.presentation.view.temp.impl.BluetoothTempActivity;
import com.lanbelor.bluetooth.presentation.view.weight.impl.BluetoothWeightActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_hardware)
public class HardwareBaseActivity extends BaseActivity {

    /**
     * Starts HardwareActivity_ rather than this class, because that subclass binds the views and
     * calls initViews.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HardwareActivity_.class));
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.title_device);
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_device);
        header.setRightButtonText(R.string.mine_device);
        // the device hub opens the bluetooth part: the plug-in SDK is set up for its plug-in here
        BluetoothPluginManager.getInstance(this).initPlugin(this);
    }

    /**
     * Every id listed here has its own case below; an id bound without a matching case would do
     * nothing on tap.
     */
    @Click({com.lanbelor.im.R.id.baseheader_back, com.lanbelor.im.R.id.baseheader_func, R.id.thermometer, R.id.weight, R.id.heart})
    public void click(View view) {
        switch (view.getId()) {
            // The back button acts like the system back key, and the right-hand function button
            // opens the device list.
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            case com.lanbelor.im.R.id.baseheader_func:
                DeviceListActivity.start(this);
                break;
            case R.id.thermometer:
                BluetoothTempActivity.start(this);
                break;
            case R.id.weight:
                BluetoothWeightActivity.start(this);
                break;
            case R.id.heart:
                BluetoothHeartActivity.launch(this);
                break;
        }
    }

}
