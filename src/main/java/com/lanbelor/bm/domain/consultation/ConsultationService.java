/*
 * Declares the prescription calls, each as an rx Observable: store and branch lookups,
 * prescription image upload, quick prescription building, and changes to a prescription's
 * drugstore, branch, address and offline status.
 */
package com.lanbelor.bm.domain.consultation;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.domain.model.LocationInfo;
import com.lanbelor.bm.domain.model.MedicineStoreModel2;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;

import java.util.List;

import rx.Observable;

/**
 * Every call returns an rx Observable of a UniResult; the list and search calls take a Page.
 */
public interface ConsultationService {

    /**
     * type is a free String, and results come as MedicineStoreModel2, the same model
     * searchNearbyStores returns.
     */
    Observable<UniResult<MedicineStoreModel2>> listStores(String type, Page page);

    /**
     * One UploadCallback serves the whole paths array, unlike UploadApi.uploadFiles, which takes
     * varargs callbacks.
     */
    Observable<UniResult<Image>> uploadPrescriptionImages(String[] paths,
                                                          UploadCallback onProgress);

    /**
     * Sets the drugstore that is to fill the prescription.
     */
    Observable<UniResult<Object>> updateDrugstore(String prescriptionId, String drugstoreId);

    /**
     * Both image arguments are URL strings, not local paths as in uploadPrescriptionImages.
     */
    Observable<UniResult<ServiceOrderDto>> buildQuickPrescription(String userId, String doctorId,
                                                                  String prescriptionImageUrl, String caseImageUrl);

    /**
     * Takes a List of medicine ids with one drugstore id for all of them.
     */
    Observable<UniResult<Object>> validateOnlineDealer(List<String> medicineIds, String drugstoreId);

    Observable<UniResult<PrescriptionOrder2>> getPrescription(String prescriptionId);

    /**
     * status is a free String, so the compiler checks no value.
     */
    Observable<UniResult<Object>> convertToOffline(String prescriptionId, String status);

    /**
     * Location is one GeoPosition here, while listBranchesByStore takes latitude and longitude as
     * separate Strings.
     */
    Observable<UniResult<MedicineStoreModel2>> searchNearbyStores(
            GeoPosition location, List<String> medicineIds, Page page);

    /**
     * Three String ids in a row (prescription, drugstore, branch), so swapping two still compiles.
     */
    Observable<UniResult<Object>> updateDrugstoreBranch(String prescriptionId, String drugstoreId, String branchId);


    Observable<UniResult<LocationInfo>> listBranchesByStore(
            String latitude, String longitude, String storeId, Page page);

    Observable<UniResult<LocationInfo>> getStoreBranch(String branchId);

    /**
     * Three String ids again, ordered prescription, user, address.
     */
    Observable<UniResult<Object>> setPrescriptionAddress(String prescriptionId, String userId, String addressId);

    /**
     * date is a String whose format the signature does not fix.
     */
    Observable<UniResult<PrescriptionOrder2>> listPrescriptions(
            String doctorId, String date, String status, Page page);

    Observable<UniResult<LocationInfo>> listStoreBranches(String storeId, Page page);
}
