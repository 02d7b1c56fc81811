/*
 * Loads recommended medicines for the text in a bound DiseaseProgressView. Binding triggers the
 * view's reload, and loadMedicines requests recommendations for getSearchText. It converts code-1
 * responses with the injected mapper and sends the list to showSearchResults on the main thread.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.recommendation.RecommendationDataRepository;
import com.lanbelor.bm.domain.model.Medicine2;
import com.lanbelor.bm.domain.hospital.HospitalApi;
import com.lanbelor.bm.presentation.model.IMedicineModel;
import com.lanbelor.bm.presentation.model.converter2.MedicineMapper;
import com.lanbelor.bm.presentation.view.disease.DiseaseProgressView;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class MedicineListPresenter extends ValueBinder<DiseaseProgressView> {

    @Bean(RecommendationDataRepository.class)
    protected HospitalApi medicineRepository;
    @Bean(MedicineMapper.class)
    protected Mapper<Medicine2, IMedicineModel> medicineConverter;

    @Override
    protected void onValueChanged(DiseaseProgressView bindValue) {
        // Reload is the view's call; loadMedicines is the method that fetches.
        value.reload();
    }

    public void loadMedicines() {
        // Null, non-1 or empty results fall through to firstOrDefault's new empty ArrayList, so
        // showSearchResults always runs, possibly with zero medicines.
        medicineRepository.diseaseRecommendMedicine(value.getSearchText())
                .filter((c) -> (null != c && 1 == c.code))
                .map(new UniResultMapper<>(medicineConverter)::map)
                .map((c) -> c.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe((medicineModels) -> {
                    // CommonUtils.cast adapts the mapped list to the type showSearchResults
                    // accepts.
                    value.showSearchResults(CommonUtils.cast(medicineModels));
                }, ErrorActions.logError());
    }
}
