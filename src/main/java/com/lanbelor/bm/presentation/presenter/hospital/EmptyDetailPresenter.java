/*
 * Casts the bound value to ProgressView and passes it to bindEmptyView, which does nothing. A
 * value of another type throws ClassCastException when bound.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.presentation.view.hospital.ProgressView;

import org.androidannotations.annotations.EBean;

@EBean
public class EmptyDetailPresenter extends ValueBinder {

    @Override
    protected void onValueChanged(Object value1) {
        bindEmptyView((ProgressView) value1);
    }

    protected void bindEmptyView(ProgressView value2) {

    }
}
