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

/**
 * Arguments bind by position, so the parameter names here are only labels.
 * DefaultPharmacyDataSource reads the same slots under its own names, such as keyword and genre
 * for listPrescriptions.
 */
public interface PharmacyDataSource {

    /**
     * 获取药店列表
     */
    Observable<UniResult<MedicineStore>> listStores(String keyword, Page lastPage);


    Observable<UniResult<Prescription>> listPrescriptions(String orderId, String city, String province, Page lastPage);

    Observable<UniResult<Prescription>> getPrescription(String orderId);


    Observable<UniResult<Object>> updateOrderStatus(String userId, String prescriptionId);

    Observable<UniResult<ServiceOrder>> createServiceOrder(String branchId, String medicineName, String keyword, String useradderssid);

    /**
     * Takes several order ids in one call, all submitted to a single pharmacy.
     */
    Observable<UniResult<Object>> submitPrescriptions(List<String> orderIds, String pharmacyId);


    Observable<UniResult<MedicineStoreBranch>> listBranchesByStore(String country, String city, String storeId, final Page lastPage);

    Observable<UniResult<MedicineStoreBranch>> listStoreBranches(String storeId, final Page lastPage);

    Observable<UniResult<Object>> deleteOrder(String orderId, String userId);

    Observable<UniResult<MedicineStoreBranch>> getStoreBranch(String userId);

    Observable<UniResult<Object>> cancelOrder(String orderId, String userId, String type);


    Observable<UniResult<Object>> closeOrder(String orderId, String pharmacyId, String type);

    /**
     * Paged by lastPage. The list narrows the search, and the default source ignores both.
     */
    Observable<UniResult<MedicineStore>> searchNearbyStores(GeoPosition geoPosition, List<String> list, final Page lastPage);
}
