/*
 * Base for order presenters that take OrderCallback events and drive a ChargingView. It holds the
 * view and integer state codes for its subclasses.
 */
package com.lanbelor.bm.presentation.view.im.charge.presenter;

import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.im.charge.ChargingView;
import com.lanbelor.bm.presentation.view.im.charge.OrderCallback;

public abstract class BaseOrderPresenter<T extends IServiceOrderModel> implements OrderCallback<T> {
    protected static final int STATE_THREE = 3;
    protected static final int STATE_FOUR = 4;
    protected static final int STATE_EIGHT = 8;
    protected static final int STATE_TWO = 2;
    protected static final int STATE_ONE = 1;

    protected final ChargingView view;

    public BaseOrderPresenter(ChargingView view) {
        // A null view is refused at construction with a RuntimeException, so subclasses can call
        // view without checking it for null.
        if (view == null) {
            throw new RuntimeException("参数[IChargingView view]不可为空");
        }
        this.view = view;
    }
}
