/*
 * Loads pages of doctors for the bound contact view and passes them on as converted models.
 * Binding a view only calls its refresh, which leaves the view to call loadDoctors. Each load
 * builds a Page from the view's loaded count and page limit and fetches doctors for the view's
 * uid. It keeps results with code 1, converts them through doctorConverter, and drops empty lists.
 * It passes the remaining lists to showData with the refresh flag.
 */
package com.lanbelor.bm.presentation.presenter.doctor;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.domain.model.DoctorWithServices;
import com.lanbelor.bm.presentation.model.IOrderDoctorModel;
import com.lanbelor.bm.presentation.model.converter.OrderDoctorConverter;
import com.lanbelor.bm.presentation.view.contact.ContactView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

@EBean
public class DoctorListPresenter extends ValueBinder<ContactView> {
    @Bean(OrderDataRepository.class) protected OrderApi doctorUseCase;
    @Bean(OrderDoctorConverter.class) protected Mapper<DoctorWithServices, IOrderDoctorModel> doctorConverter;

    @Override
    protected void onValueChanged(ContactView contactView) {
        bindView(contactView);
    }

    protected void bindView(ContactView contactView) {
        value.refresh();
    }

    public void loadDoctors(final boolean isRefresh) {
        // The library getPage helper builds the page from three inputs: the count already loaded,
        // the page limit and isRefresh. The view supplies the first two.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(this.value.getLoadedCount(), this.value.getPageLimit(), isRefresh);
        doctorUseCase.listOrderDoctors(value.getUid(), page)
                .filter(new Func1<UniResult, Boolean>() {
                    @Override
                    public Boolean call(UniResult result) {
                        // Null results and any code other than 1 end the stream without data;
                        // doOnTerminate still calls finishRefreshing.
                        return result != null && 1 == result.code;
                    }
                })
                .map(DoctorResultMapper.create(new UniResultMapper<>(doctorConverter)))
                .map(new Func1<UniResult, Object>() {
                    @Override
                    public Object call(UniResult result) {
                        return result.data;
                    }
                })
                .filter(new Func1<List<IOrderDoctorModel>, Boolean>() {
                    @Override
                    public Boolean call(List<IOrderDoctorModel> data) {
                        // A null or empty list stops here, so showData is not called, but
                        // doOnTerminate still ends the refreshing state.
                        return CommonUtils.isNotEmptyCollection(data);
                    }
                })
                .compose(SchedulerTransformers.<List<IOrderDoctorModel>>ioToMainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // clearData runs at subscription only when isRefresh is false; when
                        // isRefresh is true, the data already shown stays in place.
                        if (!isRefresh) {
                            DoctorListPresenter.this.value.clearData();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        DoctorListPresenter.this.value.finishRefreshing();
                    }
                })
                .subscribe(new Action1<List<IOrderDoctorModel>>() {
                    @Override
                    public void call(List<IOrderDoctorModel> data) {
                        // The typed list is cast to a raw List for showData, which also receives
                        // isRefresh.
                        DoctorListPresenter.this.value.showData((List) CommonUtils.cast((Object) data), isRefresh);
                    }
                }, ErrorActions.logError());
    }
}
