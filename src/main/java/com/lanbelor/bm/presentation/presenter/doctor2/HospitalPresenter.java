/*
 * Pages through a hospital search for a HospitalListView: each loadHospitals call reads the area
 * name, type, hospital name, status and paging state from the view, queries HospitalApi, converts
 * each HospitalDto to IHospitalModel through HospitalResultMapper and hands the page to
 * showHospitals.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;


import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.recommendation.RecommendationDataRepository;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;
import com.lanbelor.bm.domain.hospital.HospitalApi;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.converter.HospitalConverter;
import com.lanbelor.bm.presentation.view.doctor.HospitalListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * 诊所加载器
 */
@EBean
public class HospitalPresenter extends ValueBinder<HospitalListView> {
    @Bean(RecommendationDataRepository.class)
    protected HospitalApi hospitalService;
    @Bean(HospitalConverter.class)
    protected Mapper<HospitalDto, IHospitalModel> hospitalConverter;

    /**
     * Binding a view makes it reload, which starts the first loadHospitals.
     */
    @Override
    protected void onValueChanged(HospitalListView value) {
        this.value.reload();
    }

    public void loadHospitals(boolean topPage) {
        // The page comes from how many hospitals the view already holds, its page limit and
        // topPage, and topPage is passed again to showHospitals along with the list.
        Page page = CommonUtils.getPage(value.getLoadedCount(), value.getPageLimit(), topPage);

        // firstOrDefault guarantees one emission, so showHospitals gets an empty list when the
        // result is null, has a code other than 1 or has null data; only errors skip it, being
        // printed, while finishRefreshing runs after either outcome.
        hospitalService.searchHospitals(value.getAreaName(),
                value.getType(), page, value.getHospitalName(),
                value.getStatus())
                .filter(result -> result != null && 1 == result.code)
                .<UniResult<IHospitalModel>>map(HospitalResultMapper.create(new UniResultMapper<>(hospitalConverter)))
                .map(result -> result.data)
                .filter(list -> list != null)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(() -> value.finishRefreshing())
                .subscribe(list -> value.showHospitals(list, topPage), Throwable::printStackTrace);
    }
}
