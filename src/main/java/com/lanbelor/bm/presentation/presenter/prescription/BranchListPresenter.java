/*
 * Presenter for a branch-selection view: binding a view makes it reload, and loadAll fetches the
 * branches of the view's main store in one large page. Successful, non-empty results are converted
 * to branch view models and handed back to the view on the main thread.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository2.MedicineRepositoryImpl;
import com.lanbelor.bm.domain.model.LocationInfo;
import com.lanbelor.bm.presentation.model.converter2.MedicineStoreBranchMapper;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;
import com.lanbelor.bm.presentation.view.prescription.BranchSelectCallbackView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class BranchListPresenter extends ValueBinder<BranchSelectCallbackView> {

    @Bean
    protected MedicineRepositoryImpl dataRepository;
    @Bean(MedicineStoreBranchMapper.class)
    protected Mapper<LocationInfo, IMedicineStoreBranchModel> branchConverter;

    @Override
    protected void onValueChanged(BranchSelectCallbackView branchSelectCallbackView) {
        // Binding only asks the view to reload; no branch request starts here.
        bindView(branchSelectCallbackView);
    }

    protected void bindView(BranchSelectCallbackView branchSelectCallbackView) {
        // The view passed in is not used; reload is called on the bound value.
        value.reload();
    }

    public void loadAll() {
        Page page = new Page();
        // One request with a page size of 1000, so branches past the first 1000 are never fetched,
        // because no later page is requested.
        page.pageSize = 1000;
        // A null result, a code other than 1, or an empty list ends the stream without calling the
        // view, so the view gets no signal for failure or for no data. Errors are only printed.
        dataRepository.listStoreBranches(value.getMainStoreId(), page)
                .filter(result -> result != null && 1 == result.code)
                .map(new UniResultMapper<>(branchConverter)::map)
                .map(result -> result.data)
                .filter(list -> !CommonUtils.isEmptyCollection(list))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(list -> value.onBranchData(list), Throwable::printStackTrace);
    }
}
