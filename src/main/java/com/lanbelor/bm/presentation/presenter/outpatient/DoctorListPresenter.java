/*
 * Loads a paged list of free-consultation doctors for an AttendingDoctorSelectView and hands the
 * converted models back to it. Binding a view makes it refresh at once. loadDoctors reads the
 * keyword, doctor count and page size from that view, then queries the repository. It keeps only
 * results with code 1, converts each DoctorDto to an IDoctorModel through the injected converter,
 * and delivers the list on the main thread.
 */
package com.lanbelor.bm.presentation.presenter.outpatient;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.doctor.DoctorRepositoryImpl;
import com.lanbelor.bm.domain.repository.doctor.DoctorRepository;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.converter.DoctorConverter;
import com.lanbelor.bm.presentation.view.outpatient.AttendingDoctorSelectView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.functions.Func1;

@EBean
public class DoctorListPresenter extends ValueBinder<AttendingDoctorSelectView> {

    /**
     * Annotation injection fills this field, while DoctorListPresenterBean assigns it by hand.
     */
    @Bean(DoctorRepositoryImpl.class)
    protected DoctorRepository doctorUseCase;

    @Bean(DoctorConverter.class)
    protected Mapper<DoctorDto, IDoctorModel> doctorConverter ;

    @Override
    protected void onValueChanged(AttendingDoctorSelectView value) {
        // Runs whenever a new view is bound, so each newly bound view is refreshed straight away.
        this.value.refreshDoctors() ;
    }

    public void loadDoctors(final boolean requestViewPager){
        // The page comes from how many doctors the view already holds and its page size.
        // requestViewPager goes both into this page calculation and into showDoctors.
        Page page = CommonUtils.getPage(value.getDoctorCount(), value.getPageSize(), requestViewPager);
        // A null result or any code other than 1 is dropped by the filter, so showDoctors is not
        // called, yet doOnTerminate still ends the refresh indicator when the stream completes.
        doctorUseCase.listFreeConsultationDoctors(value.getKeyword(), page)
                .filter(result -> result != null && 1 == result.code)
                .map((Func1<UniResult<DoctorDto>, UniResult<IDoctorModel>>) DoctorResultMapper.create(new UniResultMapper<>(doctorConverter)))
                .map(result -> result.data)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.onLoadStart())
                .doOnTerminate(() -> value.finishRefreshing())
                .subscribe(doctors -> value.showDoctors(doctors, requestViewPager), ErrorActions.defaultHandler());
    }

}
