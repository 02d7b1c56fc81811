/*
 * Presenter bound to a PaginatedView; loadDoctorInfo reads the view's loaded count and page size
 * and passes them, with topPage, to CommonUtils.getPage, while binding a view triggers nothing.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;


import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.presentation.view.doctor.PaginatedView;

import org.androidannotations.annotations.EBean;

@EBean
public class DoctorInfoPresenter extends ValueBinder<PaginatedView> {
    @Override
    protected void onValueChanged(PaginatedView value) {
    }

    public void loadDoctorInfo(boolean topPage) {
        CommonUtils.getPage(value.getLoadedCount(), value.getPageSize(), topPage);
    }
}
