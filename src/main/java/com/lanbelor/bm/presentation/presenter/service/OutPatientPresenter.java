/*
 * Drives an outpatient order on a ServiceDetailView. submit builds the order from the view's uid,
 * service, patient, appointment time and hospitalized value. It maps the result to order models,
 * then either shows the first order with the bought count or shows an error. loadServices fetches
 * the doctor's services for the view's category, keeps results with code 1 and sets the first
 * service on the view. Both requests wrap the call in view loading actions, and unhandled stream
 * errors go to ErrorActions.logError.
 */
package com.lanbelor.bm.presentation.presenter.service;

import android.support.annotation.Keep;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.data.service.ServiceDataRepository;
import com.lanbelor.bm.domain.model.service.Service2;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.domain.revenue.RevenueApi;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceMapper;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.service.ServiceDetailView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import com.bm.lib.common.android.common.functional.ThrowingSupplier;
import rx.functions.Func1;

@EBean
public class OutPatientPresenter extends ValueBinder<ServiceDetailView> {
    @Bean(OrderDataRepository.class)
    protected OrderApi submitUseCase;
    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrderDto, IServiceOrderModel> orderModelMapper;
    @Bean(ServiceDataRepository.class)
    protected RevenueApi serviceUseCase;
    @Bean(ServiceMapper.class)
    protected Mapper<Service2, IServiceModel> serviceModelMapper;

    /**
     * 提交诊单
     */
    @NetWorkRequire
    public void submit() {
        // Unlike OperationPresenter.submit, the scheduling transformer is applied before the
        // result mapping.
        final Observable<UniResult<ServiceOrderDto>> observable =
                submitUseCase.buildOutpatientOrder(value.getUid(), value.getServiceId(), value.getPatientId(),
                        value.getAppointmentTime(), value.getHospitalized())
                        .compose(SchedulerTransformers.<UniResult<ServiceOrderDto>>ioToMainThread());

        final UniResultMapper<ServiceOrderDto, IServiceOrderModel> resultMapper =
                new UniResultMapper<>(orderModelMapper);
        final Observable<UniResult<IServiceOrderModel>> map =
                observable.map(resultMapper::transform);
        // Progress shows on subscribe and hides on completion or error. The message is shown by
        // doOnError. ErrorActions.logError is still passed as onError, because RxJava throws
        // OnErrorNotImplementedException when subscribe has no error handler.
        map
                .doOnSubscribe(ViewInitAction.create(value))
                .doOnTerminate(ViewResetAction.create(value))
                .doOnError(new Action1<Throwable>() {

                    @Override
                    public void call(Throwable error) {
                        value.showMessage("提交失败，请重试");
                    }

                })
                .subscribe(new Action1<UniResult<IServiceOrderModel>>() {

                    @Override
                    public void call(UniResult<IServiceOrderModel> result) {
                        // A non-1 code shows the server message, or "提交失败，请重试" when that message
                        // is blank or the result is null.
                        if (result == null || 1 != result.code) {
                            value.showError(result == null || !CommonUtils.isNotBlank(result.getMessage()) ? "提交失败，请重试" : result.getMessage());
                            return;
                        }

                        // The count is updated before data is checked, so it can change even when
                        // the error branch below runs.
                        value.setCount(parseBuyNumber(result.extra));
                        if (!CommonUtils.isEmptyCollection(result.data)) {
                            value.showOrderResult(result.data.get(0));
                        } else {
                            value.showError("提交失败，请重试");
                        }
                    }

                }, ErrorActions.logError());
    }

    @Override
    protected void onValueChanged(ServiceDetailView value) {
        bindView(value);
    }

    /**
     * This is called from onValueChanged with the new view. It asks that view to load, and the
     * view is expected to call loadServices back.
     */
    protected void bindView(ServiceDetailView view) {
        value.loadServices();
    }

    /**
     * There is no doOnError here. A failure only hides loading and is logged, and the view shows
     * no message.
     */
    public void loadServices() {
        // The whole UniResult is mapped first, then reduced to its data list.
        final UniResultMapper<Service2, IServiceModel> resultMapper = new UniResultMapper<>(serviceModelMapper);
        Observable<List<IServiceModel>> observable =
                serviceUseCase.listDoctorServices(value.getDoctorId(), value.getCateId())
                        .filter(result -> result != null && 1 == result.code)
                        .map(resultMapper::transform)
                        .map(new Func1<UniResult<IServiceModel>, List<IServiceModel>>() {
                            @Override
                            public List<IServiceModel> call(UniResult<IServiceModel> result) {
                                return result.data;
                            }
                        })
                        .compose(SchedulerTransformers.<List<IServiceModel>>ioToMainThread());

        // showLoading runs on subscribe. hideLoading runs on completion or error.
        observable.doOnSubscribe(new Action0() {
            @Override
            public void call() {
                value.showLoading();
            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                value.hideLoading();
            }
        }).subscribe(new Action1<List<IServiceModel>>() {
            @Override
            public void call(List<IServiceModel> result) {
                // An empty list changes nothing on the view.
                if (CommonUtils.isNotEmptyCollection(result))
                    value.setService(result.get(0));
            }
        }, ErrorActions.logError());
    }

    // extra carries a list whose first entry holds the bought count; 0 when absent or unreadable
    private int parseBuyNumber(Object extra) {
        // The anonymous ThrowingSupplier captures extra, which Java allows because the parameter
        // is effectively final.
        return CommonUtils.<Integer>callLoggedOr(new ThrowingSupplier<Integer>() {
            @Override
            public Integer call() {
                if (extra == null) {
                    return 0;
                }
                Gson gson = GsonHolder.getGson();
                List<ServiceBuyNumber> buyNumbers = gson.fromJson(gson.toJson(extra), new TypeToken<List<ServiceBuyNumber>>() {
                }.getType());
                return buyNumbers.get(0).num;
            }
        }, 0);
    }

    @Keep
    private class ServiceBuyNumber {
        int num;
    }

}
