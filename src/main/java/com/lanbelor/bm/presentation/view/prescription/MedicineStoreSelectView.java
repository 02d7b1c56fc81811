/*
 * Contract for a paged medicine-store list that submits a selection. It supplies a position
 * stream, the order type, medicine, drugstore and prescription ids, a status, the page size and
 * the loaded count, and receives pages with a has-more flag plus loading, validation and
 * submission outcomes.
 */
package com.lanbelor.bm.presentation.view.prescription;

import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderType;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreSelectModel;

import java.util.List;

import rx.Observable;

public interface MedicineStoreSelectView {
    /**
     * Returned as an Observable, so callers subscribe to the position instead of reading it once.
     */
    Observable<GeoPosition> location();

    int dataCount();

    void pull();

    void onData(List<IMedicineStoreSelectModel> s, boolean hasMore);

    int pageSize();

    void beginRequest(String desc);

    void finishRequest();

    void finishRefreshing();

    void onErr();

    PrescriptionOrderType type();

    List<String> medicineIds();

    String drugstoreId();

    String prescriptionId();

    String status();

    void onSubmitSuccess();

    void beginSubmit();

    void finishSubmit();

    void showMessage(String msg);

    void onLoadFailed();

    void onSubmitFail();

    void validateFailed(String msg);

    void validateErr();

    void asFirstLoading();
}
