/*
 * Presents a doctor's services on a ServiceView. Binding or changing the view asks it to load
 * services. loadServiceInfo then fetches the services for the view's doctor and category ids and
 * keeps only results whose code is 1. It sets the bought count parsed from the result's extra and
 * shows the mapped service models, with start and stop actions around the request.
 */
package com.lanbelor.bm.presentation.presenter.service;

import android.support.annotation.Keep;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.service.ServiceDataRepository;
import com.lanbelor.bm.domain.model.service.Service2;
import com.lanbelor.bm.domain.revenue.RevenueApi;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceMapper;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.view.service.ServiceView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class ImageServicePresenter extends ValueBinder<ServiceView> {
    @Bean(ServiceDataRepository.class)
    protected RevenueApi serviceUseCase;
    @Bean(ServiceMapper.class)
    protected Mapper<Service2, IServiceModel> serviceModelMapper;

    /**
     * ValueBinder calls this with the newly bound view. The work is passed to bindView, which is
     * protected, so a subclass can replace that step.
     */
    @Override
    protected void onValueChanged(ServiceView value) {
        bindView(value);
    }

    protected void bindView(ServiceView view) {
        value.loadServices();
    }

    /**
     * 获取服务信息
     */
    public void loadServiceInfo() {
        // A null result, or one with any code other than 1, is dropped here without a message. The
        // subscriber then receives nothing, and the stop action still runs on completion.
        Observable<UniResult<Service2>> observable =
                serviceUseCase.listDoctorServices(value.getDoctorId(),value.getCateId())
                        .filter(result -> result != null && 1 == result.code)
                        .compose(SchedulerTransformers.<UniResult<Service2>>ioToMainThread());

        observable.doOnSubscribe(ServiceViewStartAction.create(value))
                .doOnTerminate(ServiceViewStopAction.create(value))
                .doOnError(error -> value.showMessage("获取服务信息失败"))
                .subscribe(result -> {
                    // The count is set even when data is empty. Only a non-empty list replaces the
                    // services shown.
                    value.setBuyCount(parseBuyNumber(result.extra));
                    if (CommonUtils.isNotEmptyCollection(result.data)) {
                        value.showServices(serviceModelMapper.mapList(result.data));
                    }
                }, Throwable::printStackTrace);
    }

    // extra carries a list whose first entry holds the bought count; 0 when absent or unreadable
    private int parseBuyNumber(Object extra) {
        // Example: an extra that serialises to [{num: 3}] becomes a one-item list and yields 3.
        // The trailing 0 is the fallback value handed to callLoggedOr.
        return CommonUtils.<Integer>callLoggedOr(() -> {
            if (extra == null) {
                return 0;
            }
            Gson gson = GsonHolder.getGson();
            List<ServiceBuyNumber> buyNumbers = gson.fromJson(gson.toJson(extra), new TypeToken<List<ServiceBuyNumber>>() {
            }.getType());
            return buyNumbers.get(0).num;
        }, 0);
    }

    @Keep
    private class ServiceBuyNumber {
        int num;
    }
}
