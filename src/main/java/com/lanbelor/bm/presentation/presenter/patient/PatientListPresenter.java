/*
 * Loads one page of patient orders for the bound list view and shows them as patient view models.
 * loadPatients reads the loaded count, page size and uid from the bound view and asks the
 * repository for that page. It unwraps the data list of each accepted result and converts every
 * OrderDetail to an IPatientModel through patientModelConverter before handing the list to the
 * view. The bound view is the shared state: it supplies all paging input and receives the result,
 * so a view must be bound before loadPatients runs.
 */
package com.lanbelor.bm.presentation.presenter.patient;


import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.patient.PatientDataRepository;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.domain.upload.UploadApi;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.converter.PatientConverter;
import com.lanbelor.bm.presentation.view.patient.PatientListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.functions.Action1;
import rx.functions.Func1;

@EBean
public class PatientListPresenter extends ValueBinder {
    /**
     * Declared as UploadApi but injected as PatientDataRepository; its listPatients returns the
     * stream of UniResult<OrderDetail> consumed in loadPatients.
     */
    @Bean(PatientDataRepository.class)
    protected UploadApi patientRepository;

    @Bean(PatientConverter.class)
    protected Mapper<OrderDetail, IPatientModel> patientModelConverter;

    @Override
    protected void onValueChanged(Object newVal) {
        bindView((PatientListView) newVal);
    }

    /**
     * The argument is not read; refresh is called on the view held in value.
     */
    protected void bindView(PatientListView newVal){
        ((PatientListView) value).refresh();
    }

    /**
     * refresh goes to CommonUtils.getPage with the current item count and page size to pick the page.
     * It is passed to showPatients again so the view can tell a reload from an appended page.
     */
    public void loadPatients(final boolean refresh){
        // The paging input is read from the bound view on every call, so the page follows however
        // many items the view holds at that moment.
        Page page = CommonUtils.getPage(((PatientListView) value).getLoadedCount(), ((PatientListView) value).getPageSize(), refresh);
        patientRepository.listPatients(((PatientListView) value).getUid(), page)
                .compose(SchedulerTransformers.<UniResult<OrderDetail>>ioToMainThread())
                .filter(new Func1<UniResult<OrderDetail>, Boolean>() {
                    @Override
                    public Boolean call(UniResult<OrderDetail> listUniResult) {
                        // A null result or a code other than 1 is dropped, so showPatients is not called
                        // for it. The refresh indicator still stops in doOnTerminate.
                        return listUniResult != null && listUniResult.code == 1;
                    }
                })
                .map(new Func1<UniResult<OrderDetail>, List<OrderDetail>>() {
                    @Override
                    public List<OrderDetail> call(UniResult<OrderDetail> listUniResult) {
                        // Only non-null code-1 results get past the filter, so getData is never
                        // called on null here.
                        return listUniResult.getData();
                    }
                })
                .map(PatientListMapper.create(patientModelConverter))
                .doOnTerminate(FinishRefreshingAction.create((PatientListView) value))
                .subscribe(new Action1<List<IPatientModel>>() {
                    @Override
                    public void call(List<IPatientModel> iPatientModels) {
                        ((PatientListView) value).showPatients(iPatientModels, refresh);
                    }
                }, (Action1<Throwable>) Throwable::printStackTrace);
    }
}
