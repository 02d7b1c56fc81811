/*
 * Shows a confirm-style popup whose centre view is an AddressPickerView, with a custom header of
 * cancel and OK buttons. OK reports the selected province, city and district to the registered
 * listener, but only once the picker says it has loaded. The picker is created and stored only in
 * makeCenterView, so the OK handler and notifyPicked depend on the centre view being built first.
 */
package com.lanbelor.bm.presentation.view.components;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.popup.ConfirmPopup;

import com.lanbelor.bm.data.entity.Area;
import com.lanbelor.im.R;

public class AreaPickerPopup2 extends ConfirmPopup<View> {
    private AddressPickerView areaPicker;
    private AreaPickedListener listener;

    public AreaPickerPopup2(Activity activity) {
        super(activity);
        topLineColor = activity.getResources().getColor(R.color.colorBorderSecondary);
        View headerView = LayoutInflater.from(activity)
                .inflate(com.example.beautifulmumu.R.layout.view_picker_header, new LinearLayout(activity), false);
        headerView.findViewById(com.example.beautifulmumu.R.id.picker_cancel)
                .setOnClickListener(v -> dismiss());
        headerView.findViewById(com.example.beautifulmumu.R.id.picker_ok)
                .setOnClickListener(v -> {
                    // A tap on OK before the picker has loaded does nothing, and the popup stays
                    // open.
                    if (areaPicker.isLoaded()) {
                        dismiss();
                        notifyPicked();
                    }
                });
        setHeaderView(headerView);
    }

    private void notifyPicked() {
        // With no listener set, OK only closes the popup.
        if (null != listener) {
            listener.onAreaPicked(
                    areaPicker.getSelectedProvince(),
                    areaPicker.getSelectedCity(),
                    areaPicker.getSelectedDistrict());
        }
    }

    /**
     * Replaces any earlier listener and returns this, so calls can be chained.
     */
    public AreaPickerPopup2 setOnAreaPickedListener(AreaPickedListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        areaPicker = AddressPickerView.create(getContext());
        return areaPicker;
    }

    public interface AreaPickedListener {
        void onAreaPicked(Area province, Area city, Area district);
    }
}
