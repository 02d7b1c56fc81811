/*
 * Casts the bound value to HospitalMarker and passes it to bindGroupView, which does nothing here;
 * refresh also does nothing.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.presentation.view.hospital.HospitalMarker;

import org.androidannotations.annotations.EBean;

@EBean
public class BaseHospitalPresenter extends ValueBinder {

    @Override
    protected void onValueChanged(Object value) {
        bindGroupView((HospitalMarker) value);
    }

    protected void bindGroupView(HospitalMarker value3) {

    }

    public void refresh(boolean ig) {

    }
}
