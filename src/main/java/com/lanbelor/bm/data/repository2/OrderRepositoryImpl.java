/*
 * Looks up a prescription's order and its Express record from the prescription-order data source
 * and converts them to domain models with the two converter fields. Address updates are forwarded
 * unchanged. The converters are injected from PrescriptionOrderMapper and ExpressMapper unless
 * OrderRepositoryBuilder replaces them. Each call wraps the field's current value in a new result
 * mapper.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.mapper.UniResultSingleDataMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Express;
import com.lanbelor.bm.data.entity.PrescriptionOrder;
import com.lanbelor.bm.data.mapper2.ExpressMapper;
import com.lanbelor.bm.data.mapper2.PrescriptionOrderMapper;
import com.lanbelor.bm.domain.consultation.ConsultationDetailApi;
import com.lanbelor.bm.domain.model.Payment;
import com.lanbelor.bm.domain.model.ServiceGroup;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * 处方单及物流信息查询
 */
@EBean
public class OrderRepositoryImpl implements ConsultationDetailApi {

    @Bean(PrescriptionOrderMapper.class)
    protected Mapper<PrescriptionOrder, Payment> prescriptionOrderConverter;

    @Bean(ExpressMapper.class)
    protected Mapper<Express, ServiceGroup> expressConverter;

    @Override
    public Observable<UniResult<Payment>> getPrescriptionOrder(String prescriptionId) {
        return DataSourceProvider.getPrescriptionOrderDataSource()
                .getPrescriptionOrder(prescriptionId)
                .map(PrescriptionOrderMapFunc.wrap(new UniResultMapper<>(prescriptionOrderConverter)));
    }

    /**
     * The data source returns a UniResultSingleData here rather than a UniResult. That is why this
     * call uses UniResultSingleDataMapper with ExpressMapFunc instead of the UniResultMapper that
     * getPrescriptionOrder uses.
     */
    @Override
    public Observable<UniResultSingleData<ServiceGroup>> getExpress(String prescriptionId) {
        return DataSourceProvider.getPrescriptionOrderDataSource()
                .getExpress(prescriptionId)
                .map(ExpressMapFunc.wrap(new UniResultSingleDataMapper<>(expressConverter)));
    }

    /**
     * No converter is applied. This goes to the prescription-order data source, whereas
     * MedicineRepositoryImpl.setPrescriptionAddress sends similar ids to the pharmacy data source.
     */
    public Observable<UniResult<Object>> updatePrescriptionOrderAddress(String orderId, String userId, String addressId) {
        return DataSourceProvider.getPrescriptionOrderDataSource().updatePrescriptionOrderAddress(orderId, userId, addressId);
    }
}
