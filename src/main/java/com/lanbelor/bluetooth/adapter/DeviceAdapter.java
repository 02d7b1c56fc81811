/*
 * Fills list rows for discovered devices, caching the row's two text views in a holder stored as
 * the view's tag. The name shows blank when missing. The second text shows a Bluetooth 2.0 or 4.0
 * label worked out from the device's type bits.
 */
package com.lanbelor.bluetooth.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.presentation.adapter.BaseListAdapter;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.device.DeviceInfo;

public class DeviceAdapter extends BaseListAdapter<DeviceInfo> {

    public DeviceAdapter(Context context) {
        super(context);
    }

    /**
     * JELLY_BEAN_MR2 is API 18, the level that the version check below guards.
     */
    @TargetApi(18)
    @Override
    protected void bindView(int position, View convertView) {
        DeviceViewHolder viewHolder = (DeviceViewHolder) convertView.getTag();
        // A fresh row has no tag yet, so its views are looked up once; recycled rows reuse the
        // holder. A null item skips all text updates.
        if (viewHolder == null) {
            viewHolder = new DeviceViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.macView = (TextView) convertView.findViewById(R.id.mac);
        }
        convertView.setTag(viewHolder);
        DeviceInfo item = getItem(position);
        if (item != null) {
            viewHolder.nameView.setText(CommonUtils.isBlank(item.name) ? "" : item.name);
            // Traced: type 3 gives 3 & 2 = 2, so the label becomes 4.0 on API 18 and up; type 1
            // keeps 2.0.
            viewHolder.macView.setText("蓝牙2.0");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                int deviceType = item.type;
                System.out.println("deviceType:" + deviceType);
                // bit 2 of the device type marks a Bluetooth LE device
                if(2 == (deviceType & 2)){
                    viewHolder.macView.setText("蓝牙4.0");
                }
            }

        }
    }

    class DeviceViewHolder {
        public TextView nameView;
        public TextView macView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_device;
    }

}
