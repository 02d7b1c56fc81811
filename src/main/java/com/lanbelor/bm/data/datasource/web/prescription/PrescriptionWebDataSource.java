/*
 * Implements the pharmacy data source over the network: each method builds a PrescriptionApi proxy
 * and maps its arguments onto one remote call. Page objects are unpacked into page and pageSize.
 * Id lists and single ids are wrapped in JsonList, and a GeoPosition is split into coordinate
 * strings. All other arguments pass through unchanged. No state is shared between calls.
 */
package com.lanbelor.bm.data.datasource.web.prescription;

import com.bm.lib.common.android.common.functional.JsonList;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.pharmacy.DefaultPharmacyDataSource;
import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.data.entity.MedicineStore;
import com.lanbelor.bm.data.entity.MedicineStoreBranch;
import com.lanbelor.bm.data.entity.Prescription;
import com.lanbelor.bm.data.entity.ServiceOrder;

import java.util.List;

import rx.Observable;

public class PrescriptionWebDataSource extends DefaultPharmacyDataSource {
    @Override
    public Observable<UniResult<Prescription>> listPrescriptions(String doctorId, String createAt, String status, Page page) {
        // createAt goes out as the "date" parameter. A null page throws here, before any request
        // is made.
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .searchPrescriptionHistory(doctorId, createAt, status, page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<MedicineStore>> listStores(String mode, Page page) {
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .getPharmacyListByMode(mode, page.page, page.pageSize);
    }

    /**
     * This is the two-id form of updateEnterprise. updateDrugstoreBranch calls the same server
     * operation with a branch id added.
     */
    @Override
    public Observable<UniResult<Object>> updateDrugstore(String orderId, String storeId) {
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .updateEnterprise(orderId, storeId);
    }

    @Override
    public Observable<UniResult<MedicineStoreBranch>> listStoreBranches(String storeId, Page page) {
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .fetchBranchDrugstoreList(storeId, page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Object>> convertToOffline(String orderId, String newStatus) {
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .convertToOffline(orderId, newStatus);
    }

    @Override
    public Observable<UniResult<MedicineStoreBranch>> getStoreBranch(String sn) {
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .getBranchDrugstore(sn);
    }

    @Override
    public Observable<UniResult<Prescription>> getPrescription(String orderId) {
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .getPrescription(orderId);
    }

    @Override
    public Observable<UniResult<ServiceOrder>> buildQuickPrescription(String userId, String doctorId, String ePh, String prescriptionId) {
        // ePh and prescriptionId are packed, in that order, into a two-element JsonList sent as
        // the "images" parameter.
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .buildQuickPrescription(userId, doctorId, JsonList.ofArray(new String[]{ePh, prescriptionId}));
    }

    @Override
    public Observable<UniResult<Object>> validateOnlineDealer(List<String> ids, String me) {
        // ids is converted whole with JsonList.ofCollection, and me goes out as "eid".
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .validateOnlineDealer(JsonList.ofCollection(ids), me);
    }

    @Override
    public Observable<UniResult<MedicineStore>> searchNearbyStores(GeoPosition geo, List<String> ids, Page page) {
        // String.valueOf turns each coordinate into text, so 31.25 becomes "31.25". A null geo
        // throws before the request is built.
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .getUpLineDealer(String.valueOf(geo.latitude), String.valueOf(geo.longitude), JsonList.ofCollection(ids), page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<MedicineStoreBranch>> listBranchesByStore(String latitude, String longitude, String filterStoreId, Page page) {
        // filterStoreId is wrapped in a one-element JsonList because the remote "storeId"
        // parameter takes a list.
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .getUpLineBranch(latitude, longitude, JsonList.ofArray(new String[]{filterStoreId}), page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Object>> updateDrugstoreBranch(String orderId, String storeId, String branchId) {
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .updateEnterpriseWithBranch(orderId, storeId, branchId);
    }

    @Override
    public Observable<UniResult<Object>> setPrescriptionAddress(String orderId, String status, String newStatus) {
        return
            RetrofitManager.getBaseRetrofit().create(PrescriptionApi.class)
                .setNormalUpLinePreAddress(orderId, status, newStatus);
    }
}
