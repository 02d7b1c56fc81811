/*
 * Contract for a paged address list. It supplies the page size, loaded count and user id, and
 * receives pages with a has-more flag, delete and set-default outcomes, request progress and
 * errors.
 */
package com.lanbelor.bm.presentation.view.prescription;

import com.lanbelor.bm.presentation.model.IAddressModel;

import java.util.List;

public interface AddressListView {
    void pull();

    void onData(List<IAddressModel> s, boolean hasMore);

    int pageSize();

    int dataCount();

    void beginRequest(String op);

    void finishRequest();

    void finishRefreshing();

    void showMessage(String msg);

    void deleteFailed();

    void onErr(String msg);

    void deleteSuccess(IAddressModel address);

    void asFirstLoading();

    void setDefaultSuccess(String op);

    String uid();
}
