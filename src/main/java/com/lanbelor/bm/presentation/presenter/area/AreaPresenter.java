/*
 * Drives an AreaView from two sources: an area and hospital tree from the reference repository,
 * and a one-shot device location. Once ValueBinder hands over a view, the view is told locating
 * starts and the tree is requested at once, while requestLocation has to be called separately.
 * Both streams report progress, results and failures back to the same view held in value. A mock
 * builder can produce a local three-level tree of the same shape.
 */
package com.lanbelor.bm.presentation.presenter.area;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.service.LocationManager;
import com.lanbelor.bm.data.lookup.IdNameDataRepository;
import com.lanbelor.bm.data.entity.IdNameEntity;
import com.lanbelor.bm.domain.reference.ReferenceApi;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.model.mapper.basic.IdNameMapper;
import com.lanbelor.bm.presentation.view.area.AreaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class AreaPresenter extends ValueBinder<AreaView> {
    /**
     * Annotation injection fills these three fields; AreaPresenterBean overwrites them by hand for
     * a given Context.
     */
    @Bean(IdNameDataRepository.class)
    protected ReferenceApi areaRepository;
    @Bean(IdNameMapper.class)
    protected Mapper<IdNameEntity, IdName> converter;
    @Bean
    protected LocationManager locationProvider;

    @Override
    protected void onValueChanged(AreaView value) {
        bindView(value);
    }

    protected void bindView(AreaView view) {
        // Only notifies the view; this method itself starts no locate call.
        value.onStartLocation();
        loadAreas();
    }

    public void requestLocation() {

        locationProvider.locateFirst()
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.locationing())
                .doOnError(throwable -> value.locationFailed())
                .subscribe(location -> {
                    Debugger.printSimpleLog(String.format(Locale.getDefault(), "获取到定位结果：%s", AppUtils.toJson2(location)));
                    value.onLocation(location);
                }, Throwable::printStackTrace);
    }

    public void loadAreas() {

        // Only results with code 1 pass; a null result or any other code ends the stream without
        // calling onArea. Likewise a code-1 result whose data list is empty is dropped by the
        // empty-collection filter, so onArea never receives an empty list.
        areaRepository.getAreaHospitalTree()
                .filter(result -> result != null && 1 == result.code)
                .map(new UniResultMapper<>(converter)::map)
                .map(result -> result.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.startRequest())
                .doOnTerminate(() -> value.finishRequest())
                .subscribe(data -> value.onArea(data), ErrorActions.logError());
    }

    // 本地模拟的区域数据
    private Observable<List<IdName>> loadMockAreasAsync(String prefix) {
        // Emits the count 10 after 500 ms, which yields 10 × 10 × 10 = 1000 leaf entries under the
        // given prefix.
        return Observable.just(10)
                .delay(500, TimeUnit.MILLISECONDS)
                .map(integer -> createMockAreas(integer, prefix))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.startRequest())
                .doOnTerminate(() -> value.finishRequest());
    }

    /**
     * Builds count top-level nodes, each with 10 second-level children and each of those with 10
     * leaves. Ids restart at 0 on every level, so they are unique only among siblings: the leaf at
     * i=1, j=2, k=3 gets id "3" and a name ending in -1-2-3.
     */
    private List<IdName> createMockAreas(int count, String prefix) {
        List<IdName> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            List<IdName> chls1 = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                List<IdName> chls2 = new ArrayList<>();
                for (int k = 0; k < 10; k++) {
                    chls2.add(new IdName(""+k, prefix+"第三级-"+i+"-"+j+"-"+k));
                }
                chls1.add(new IdName(""+j, prefix+"第二级-"+i+"-"+j, chls2));
            }
            ids.add(new IdName(""+i, prefix+"第一级"+i, chls1));
        }

        return ids;
    }
}
