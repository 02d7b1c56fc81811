/*
 * Implements every pharmacy, prescription and store-branch operation with Observable.just(null),
 * so each call emits a single null item and then completes without reading its arguments. No state
 * is kept, so calls can be made in any order. Subscribers must handle onNext(null) rather than a
 * UniResult.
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

public class DefaultPharmacyDataSource implements PharmacyDataSource {

    /**
     * The parameters are named storeId, keyword and genre here, but binding is by position, so
     * they receive whatever callers pass in the interface's orderId, city and province slots.
     */
    @Override
    public Observable<UniResult<Prescription>> listPrescriptions(String storeId, String keyword, String genre, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<MedicineStore>> listStores(String keyword, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> updateDrugstore(String prescriptionId, String drugstoreId) {
        return Observable.just(null);
    }

    /**
     * page is declared final but never read; a null Page gives the same result.
     */
    @Override
    public Observable<UniResult<MedicineStoreBranch>> listStoreBranches(String storeId, final Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> convertToOffline(String prescriptionId, String status) {
        return Observable.just(null);
    }

    /**
     * The single String fills the interface's userId position; it is ignored either way.
     */
    @Override
    public Observable<UniResult<MedicineStoreBranch>> getStoreBranch(String storeId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Prescription>> getPrescription(String prescriptionId) {
        return Observable.just(null);
    }

    /**
     * Neither URL is fetched or checked, so an empty or malformed URL still yields the null
     * emission.
     */
    @Override
    public Observable<UniResult<ServiceOrder>> buildQuickPrescription(String userId, String doctorId, String prescriptionImageUrl, String caseImageUrl) {
        return Observable.just(null);
    }

    /**
     * medicineIds and pharmacyId are not read, so an empty or null list gets the same single null
     * emission.
     */
    @Override
    public Observable<UniResult<Object>> validateOnlineDealer(List<String> medicineIds, String pharmacyId) {
        return Observable.just(null);
    }

    /**
     * By position, orderBranchId, orderStoreId and keyword fill the interface's country, city and
     * storeId slots.
     */
    @Override
    public Observable<UniResult<MedicineStoreBranch>> listBranchesByStore(String orderBranchId, String orderStoreId, String keyword, final Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> updateDrugstoreBranch(String prescriptionId, String drugstoreId, String branchId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> setPrescriptionAddress(String prescriptionId, String userId, String addressId) {
        return Observable.just(null);
    }

    /**
     * geoPosition and ids are not read, so a null position or an empty id list emits the same null
     * item.
     */
    @Override
    public Observable<UniResult<MedicineStore>> searchNearbyStores(GeoPosition geoPosition, List<String> ids, final Page page) {
        return Observable.just(null);
    }
}
