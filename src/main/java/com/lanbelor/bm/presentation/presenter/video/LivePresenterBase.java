/*
 * Binds a BaseView as its value; onValueChanged is empty, so attaching a view starts no work.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.presentation.view.live.BaseView;

import org.androidannotations.annotations.EBean;

@EBean
public class LivePresenterBase extends ValueBinder<BaseView> {

    @Override
    protected void onValueChanged(BaseView view) {
    }
}
