/*
 * Contract for an address add/edit screen. It supplies the user id, the edited address, each form
 * field and an isAdd flag, and receives request progress, submit success, errors, area data and
 * messages.
 */
package com.lanbelor.bm.presentation.view.prescription;

import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.impl.IAreaModel;

import java.util.List;

public interface AddressEditView {
    String uid();

    IAddressModel address();

    String name();

    String phone();

    String area();

    String detailArea();

    boolean isDefault();

    void beginRequest(String requestName);

    void summitSuccess();

    void err(String msg);

    void finishRequest();

    boolean isAdd();

    void onAreaData(List<IAreaModel> s);

    void showMessage(String msg);
}
