/*
 * Serves the medicine lookup of ProfileApi: it asks the medicine data source from
 * DataSourceProvider for one medicine by id and converts each emitted result from Medicine to
 * Medicine2. medicineMapper comes from AndroidAnnotations injection or from a subclass that
 * assigns it.
 */
package com.lanbelor.bm.data.repository.medicine;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Medicine;
import com.lanbelor.bm.domain.profile.ProfileApi;
import com.lanbelor.bm.domain.model.Medicine2;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class MedicineRepository implements ProfileApi {

    /**
     * Protected so MedicineRepositoryImpl can assign it when the class is built without injection;
     * it must be set before getMedicine is called.
     */
    @Bean(com.lanbelor.bm.data.mapper2.MedicineMapper.class)
    protected Mapper<Medicine, Medicine2> medicineMapper;

    /**
     * The UniResultMapper wraps medicineMapper as it stands at call time, so reassigning
     * medicineMapper affects only later getMedicine calls.
     */
    @Override
    public Observable<UniResult<Medicine2>> getMedicine(final String medicineId) {
        return DataSourceProvider.getMedicineDataSource()
                .getMedicine(medicineId)
                .map(com.lanbelor.bm.data.repository.medicine.MedicineMapper.create(new UniResultMapper<Medicine, Medicine2>(medicineMapper)));
    }
}
