/*
 * Declares the pharmacy-side RxJava operations: paging stores, branches and prescriptions, reading
 * single records, and updating a prescription's drugstore, branch, address or offline status. Each
 * returns an Observable of UniResult, and paged calls take the previous Page.
 */
package com.lanbelor.bm.data.datasource.base.pharmacy;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.data.entity.MedicineStore;
import com.lanbelor.bm.data.entity.MedicineStoreBranch;
import com.lanbelor.bm.data.entity.Prescription;
import com.lanbelor.bm.data.entity.ServiceOrder;

import java.util.List;

import rx.Observable;

public interface PharmacyDataSource {

    /**
     * 获取药店列表
     */
    Observable<UniResult<MedicineStore>> listStores(String keyword, Page lastPage);


    /**
     * DefaultPharmacyDataSource names these positions storeId, keyword and genre; callers must
     * follow the position order declared here.
     */
    Observable<UniResult<Prescription>> listPrescriptions(String orderId, String city, String province, Page lastPage);

    Observable<UniResult<Prescription>> getPrescription(String orderId);


    Observable<UniResult<Object>> updateDrugstore(String prescriptionId, String drugstoreId);

    Observable<UniResult<ServiceOrder>> buildQuickPrescription(String userId, String doctorId, String prescriptionImageUrl, String caseImageUrl);

    /**
     * Takes several medicine ids in one call, all checked against a single pharmacy.
     */
    Observable<UniResult<Object>> validateOnlineDealer(List<String> medicineIds, String pharmacyId);


    /**
     * The first three Strings are positional; DefaultPharmacyDataSource labels them orderBranchId,
     * orderStoreId and keyword.
     */
    Observable<UniResult<MedicineStoreBranch>> listBranchesByStore(String country, String city, String storeId, final Page lastPage);

    /**
     * final on an interface parameter does not bind implementations, which may declare it either
     * way.
     */
    Observable<UniResult<MedicineStoreBranch>> listStoreBranches(String storeId, final Page lastPage);

    Observable<UniResult<Object>> convertToOffline(String prescriptionId, String status);

    /**
     * The only argument is named userId here and storeId in DefaultPharmacyDataSource.
     */
    Observable<UniResult<MedicineStoreBranch>> getStoreBranch(String userId);

    Observable<UniResult<Object>> updateDrugstoreBranch(String prescriptionId, String drugstoreId, String branchId);


    Observable<UniResult<Object>> setPrescriptionAddress(String prescriptionId, String userId, String addressId);

    Observable<UniResult<MedicineStore>> searchNearbyStores(GeoPosition geoPosition, List<String> list, final Page lastPage);
}
