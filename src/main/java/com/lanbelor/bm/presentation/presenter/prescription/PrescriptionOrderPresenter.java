/*
 * Loads, for the bound MedicineStoreBranchPickView, the order of one prescription and the details
 * of one store branch, each through its own repository and converter. Both loads keep only a
 * response with code 1 and non-empty data, convert it with a UniResultMapper and pass just its
 * first item to the view. Any other response is dropped without a view callback, and errors are
 * only printed.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository2.MedicineRepositoryImpl;
import com.lanbelor.bm.data.repository2.OrderRepositoryImpl;
import com.lanbelor.bm.domain.model.LocationInfo;
import com.lanbelor.bm.domain.model.Payment;
import com.lanbelor.bm.presentation.model.converter2.MedicineStoreBranchMapper;
import com.lanbelor.bm.presentation.model.converter2.PrescriptionOrderConverter;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;
import com.lanbelor.bm.presentation.model.prescription.IPrescriptionOrderModel;
import com.lanbelor.bm.presentation.view.prescription.MedicineStoreBranchPickView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class PrescriptionOrderPresenter extends ValueBinder
{
    @Bean
    protected OrderRepositoryImpl prescriptionOrderRepository;
    @Bean(PrescriptionOrderConverter.class)
    protected Mapper<Payment, IPrescriptionOrderModel> prescriptionOrderConverter;
    @Bean
    protected MedicineRepositoryImpl medicineStoreRepository;
    @Bean(MedicineStoreBranchMapper.class)
    protected Mapper<LocationInfo, IMedicineStoreBranchModel> medicineStoreBranchConverter;

    @Override
    protected void onValueChanged(Object value) {
        this.attachView((MedicineStoreBranchPickView) value);
    }

    /**
     * Attaching calls reload on the view and starts no request here.
     */
    protected void attachView(MedicineStoreBranchPickView view) {
        ((MedicineStoreBranchPickView) value).reload();
    }

    /**
     * 获取 处方 订单 信息
     */
    public void loadPrescriptionOrders() {
        // The mapper is built once per call, before the request, around the injected order
        // converter.
        UniResultMapper<Payment, IPrescriptionOrderModel> mapper =
                new UniResultMapper<>(prescriptionOrderConverter);
        // The order is fetched by the view's current prescription id, and if several orders come
        // back only the first reaches onOrderLoaded.
        prescriptionOrderRepository.getPrescriptionOrder(((MedicineStoreBranchPickView) value).getPrescriptionId())
                .filter(uniResult -> uniResult!=null && 1 == uniResult.code)
                .filter(uniResult -> !CommonUtils.isEmptyCollection(uniResult.data))
                .map(mapper::map)
                .map(uniResult -> uniResult.data.get(0))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(model -> ((MedicineStoreBranchPickView) value).onOrderLoaded(model), Throwable::printStackTrace);
    }

    /**
     * 获取分店详细数据
     */
    public void loadMedicineStoreBranches(String branchId) {
        UniResultMapper<LocationInfo, IMedicineStoreBranchModel> mapper =
                new UniResultMapper<>(medicineStoreBranchConverter);
        // branchId comes from the caller rather than the view; the first converted branch goes to
        // onBranchSelected, and a failed or empty response leaves the view without any call.
        medicineStoreRepository.getStoreBranch(branchId)
                .filter(uniResult -> uniResult!=null && 1 == uniResult.code)
                .filter(uniResult -> !CommonUtils.isEmptyCollection(uniResult.data))
                .map(mapper::map)
                .map(uniResult -> uniResult.data.get(0))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(model -> ((MedicineStoreBranchPickView) value).onBranchSelected(model), Throwable::printStackTrace);
    }

}
