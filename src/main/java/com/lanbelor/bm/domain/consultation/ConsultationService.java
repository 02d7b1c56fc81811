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
 * Every call returns an rx Observable of a UniResult; the list and history calls take a Page.
 */
public interface ConsultationService {

    Observable<UniResult<MedicineStoreModel2>> listConsultations(String pids, Page page);

    /**
     * Paths go as one array of local files; onProgress is the same UploadCallback type the upload
     * calls use.
     */
    Observable<UniResult<Image>> uploadConsultationImages(String[] paths,
                                                          UploadCallback onProgress);

    /**
     * Images are passed as one String, not an array, so any list must be encoded into it before
     * the call.
     */
    Observable<UniResult<Object>> submitConsultation(String form, String images);

    Observable<UniResult<ServiceOrderDto>> getConsultationSummary(String id, String tags,
                                                                  String ids, String position);

    /**
     * Takes a List of ids with one shared name value for all of them.
     */
    Observable<UniResult<Object>> cancelConsultations(List<String> id, String name);

    Observable<UniResult<PrescriptionOrder2>> getConsultationReport(String id);

    Observable<UniResult<Object>> rateConsultation(String id, String level);

    Observable<UniResult<MedicineStoreModel2>> findNearbyConsultations(
            GeoPosition location, List<String> address, Page page);

    Observable<UniResult<Object>> updateConsultation(String id, String name, String remark);


    Observable<UniResult<LocationInfo>> listConsultationHistory(
            String hospital, String doctor, String date, Page page);

    Observable<UniResult<LocationInfo>> getConsultationStatus(String id);

    Observable<UniResult<Object>> closeConsultation(String id, String reason, String position);

    Observable<UniResult<PrescriptionOrder2>> listConsultationReports(
            String caseNo, String time, String name, Page page);

    Observable<UniResult<LocationInfo>> listConsultationStatus(String id, Page page);
}
