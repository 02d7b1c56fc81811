/*
 * Builds an AreaPresenter by hand from a Context instead of through annotation injection. The
 * constructor and setContext both replace the repository, mapper and location provider with
 * Context-based instances. The constructor is private, so instances come only from create.
 */
package com.lanbelor.bm.presentation.presenter.area;

import android.content.Context;

import com.lanbelor.bm.service.LocationManagerSingleton;
import com.lanbelor.bm.data.lookup.ContextIdNameRepository;
import com.lanbelor.bm.presentation.model.mapper.basic.ContextIdNameMapper;

public final class AreaPresenterBean extends AreaPresenter {
    private Context context;

    private AreaPresenterBean(Context context) {
        this.context = context;
        initDependencies();
    }

    public static AreaPresenterBean create(Context context) {
        return new AreaPresenterBean(context);
    }


    // 根据当前上下文注入依赖
    private void initDependencies() {
        areaRepository = ContextIdNameRepository.create(context);
        converter = ContextIdNameMapper.create(context);
        locationProvider = LocationManagerSingleton.createSingleton(context);
    }

    /**
     * Changing the context rebuilds all three dependencies, with the location provider taken from
     * its singleton factory.
     */
    public void setContext(Context context) {
        this.context = context;
        initDependencies();
    }

}
