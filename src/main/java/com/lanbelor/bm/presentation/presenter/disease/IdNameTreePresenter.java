/*
 * Loads the department-disease tree into a DepartmentListView as soon as a view is bound.
 * loadIdNames requests the tree, keeps code-1 responses and maps entities to IdName with the
 * injected mapper. It drops empty lists and delivers on the main thread, with loading shown around
 * the request. A second path builds a synthetic three-level tree after a delay, with the same
 * loading calls.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.entity.IdNameEntity;
import com.lanbelor.bm.data.lookup.IdNameDataRepository;
import com.lanbelor.bm.domain.reference.ReferenceApi;
import com.lanbelor.bm.presentation.model.mapper.basic.IdNameMapper;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.view.disease.DepartmentListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class IdNameTreePresenter extends ValueBinder<DepartmentListView> {

    @Bean(IdNameDataRepository.class)
    protected ReferenceApi idNameRepository;
    @Bean(IdNameMapper.class)
    protected Mapper<IdNameEntity, IdName> idNameConverter;

    /**
     * Unlike the other presenters here, binding loads directly instead of asking the view to
     * reload.
     */
    @Override
    protected void onValueChanged(DepartmentListView bindValue) {
        loadIdNames();
    }

    public void loadIdNames() {
        // There is no firstOrDefault, so a null, non-1 or empty response completes without
        // emitting: showItems is not called and the view keeps what it had.
        idNameRepository.getDepartmentDiseaseTree()
                .filter((c) -> (null != c && 1 == c.code))
                .map(new UniResultMapper<>(idNameConverter)::map)
                .map((c) -> c.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.showLoading())
                .doOnTerminate(() -> value.hideLoading())
                .subscribe((idNameModels) -> {
                    value.showItems(idNameModels);
                }, ErrorActions.logError());
    }

    /**
     * Emits 10 after 500 ms, so buildIdNameTree gets count 10. The delayed work runs off the main
     * thread and is delivered back to it.
     */
    private Observable<List<IdName>> loadSampleIdNames(String prefix) {
        return Observable.just(10)
                .delay(500, TimeUnit.MILLISECONDS)
                .map((count) -> buildIdNameTree(count, prefix))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.showLoading())
                .doOnTerminate(() -> value.hideLoading());
    }

    /**
     * 构造测试数据的方法
     */
    private List<IdName> buildIdNameTree(int count, String prefix) {
        // Yields count top-level items, each with 10 second-level children, each of those with 10
        // third-level children; for count 10 that is 10 + 100 + 1000 = 1110 IdName objects.
        List<IdName> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            List<IdName> secondItems = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                List<IdName> thirdItems = new ArrayList<>();
                for (int k = 0; k < 10; k++) {
                    // Ids are just the loop index as text, so they repeat across branches (every
                    // branch has a third-level id "0"); only the label carries the full i-j-k
                    // path.
                    thirdItems.add(new IdName("" + k, prefix + "第三级-" + i + "-" + j + "-" + k));
                }
                secondItems.add(new IdName("" + j, prefix + "第二级-" + i + "-" + j, thirdItems));
            }
            items.add(new IdName("" + i, prefix + "第一级" + i, secondItems));
        }
        return items;
    }
}
