/*
 * Looks up a disease by name and pages through its treat centers and doctors. Both list queries
 * take the same name, a DiseaseFilterData and a Page, and every call returns an Observable
 * wrapping a UniResult.
 */
package com.lanbelor.bm.domain.repository.disease;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.Reference;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterData;

import rx.Observable;

/**
 * A disease with the doctors and treat centers for it; implemented by
 * data.disease.DiseaseRepositoryImpl.
 */
public interface DiseaseRepository {
    Observable<UniResult<Reference>> getDisease(String diseaseName);

    Observable<UniResult<Consultation>> loadTreatCenters(String diseaseName, DiseaseFilterData filter, Page page);

    Observable<UniResult<DoctorDto>> loadDoctors(String diseaseName, DiseaseFilterData filter, Page page);
}
