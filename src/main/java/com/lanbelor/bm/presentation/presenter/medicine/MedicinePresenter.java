/*
 * Loads one medicine by the id the bound view supplies and shows it as an IMedicineModel. Binding
 * a view calls that view's loadMedicine, and the request keeps only results with code 1, converts
 * them through a MedicineResultMapper and shows the first non-null entry.
 */
package com.lanbelor.bm.presentation.presenter.medicine;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository.medicine.MedicineRepository;
import com.lanbelor.bm.domain.model.Medicine2;
import com.lanbelor.bm.domain.profile.ProfileApi;
import com.lanbelor.bm.presentation.model.IMedicineModel;
import com.lanbelor.bm.presentation.model.converter2.MedicineMapper;
import com.lanbelor.bm.presentation.view.medicine.MedicineDetailView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class MedicinePresenter extends ValueBinder<MedicineDetailView> {
    @Bean(MedicineRepository.class)
    protected ProfileApi useCase;
    @Bean(MedicineMapper.class)
    protected Mapper<Medicine2, IMedicineModel> model;

    @Override
    protected void onValueChanged(MedicineDetailView value) {
        attachView(value);
    }

    /**
     * Runs for each newly bound view and asks it to start loading its medicine.
     */
    protected void attachView(MedicineDetailView view) {
        value.loadMedicine();
    }

    public void loadMedicines() {
        // A code other than 1, an empty data list or a null first item ends the stream quietly, so
        // showMedicine is not called; work is moved to IO with results on the main thread, and
        // errors are logged by ErrorActions.logError.
        useCase.getMedicine(value.getMedicineId())
                .filter(r -> r != null && 1 == r.code)
                .map(MedicineResultMapper.create(new UniResultMapper<Medicine2, IMedicineModel>(model)))
                .map(r -> r.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .map(r -> r.get(0))
                .filter(r -> r!=null)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(r -> value.showMedicine(r), ErrorActions.logError());
    }
}
