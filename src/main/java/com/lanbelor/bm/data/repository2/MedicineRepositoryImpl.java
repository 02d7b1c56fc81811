package com.lanbelor.bm.data.repository2;

import android.content.Context;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.lanbelor.bm.data.mapper4.ImageMapper;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.FileResult;
import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.data.entity.MedicineStore;
import com.lanbelor.bm.data.entity.MedicineStoreBranch;
import com.lanbelor.bm.data.entity.Prescription;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.data.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.data.mapper2.MedicineStoreBranchMapper;
import com.lanbelor.bm.data.mapper2.MedicineStoreMapper;
import com.lanbelor.bm.data.mapper2.PrescriptionMapper;
import com.lanbelor.bm.data.util.AliYunUploadHelper;
import com.lanbelor.bm.domain.consultation.ConsultationService;
import com.lanbelor.bm.domain.model.LocationInfo;
import com.lanbelor.bm.domain.model.MedicineStoreModel2;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.session.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import rx.Observable;
import rx.functions.Func1;

/**
 * 处方、药店及图片上传实现类
 */
@EBean
public class MedicineRepositoryImpl implements ConsultationService {

    /**
     * The root context is injected and given to the upload helper on every upload.
     */
    @RootContext
    protected Context context;

    /**
     * Supplies the uid for uploads. It is read through a supplier at the moment the helper asks.
     */
    @Bean
    protected UserManager sessionProvider;

    /**
     * Converters are shared across methods. The prescription converter serves list and single
     * lookups, and the branch converter serves three methods, so changing one affects all of them.
     */
    @Bean(PrescriptionMapper.class)
    protected Mapper<Prescription, PrescriptionOrder2> prescriptionConverter;

    @Bean(MedicineStoreMapper.class)
    protected Mapper<MedicineStore, MedicineStoreModel2> medicineStoreConverter;

    @Bean(MedicineStoreBranchMapper.class)
    protected Mapper<MedicineStoreBranch, LocationInfo> medicineStoreBranchConverter;

    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrder, ServiceOrderDto> serviceOrderConverter;

    @Override
    public Observable<UniResult<PrescriptionOrder2>> listConsultationReports(
            String state,
            String creator,
            String consultationId,
            Page page) {
        // The data source is fetched and a fresh result mapper is built on every call. Nothing is
        // cached between calls.
        return DataSourceProvider.getMessageDataSource()
                .listPrescriptions(state, creator, consultationId, page)
                .map(PrescriptionPageMapFunc.wrap(new UniResultMapper<>(prescriptionConverter)));
    }

    @Override
    public Observable<UniResult<MedicineStoreModel2>> listConsultations(String state, Page page) {
        return DataSourceProvider.getMessageDataSource()
                .listStores(state, page)
                .map(MedicineStorePageMapFunc.wrap(new UniResultMapper<>(medicineStoreConverter)));
    }

    @Override
    public Observable<UniResult<Object>> submitConsultation(String consultationId, String state) {
        // No mapping step. The data source result reaches the caller unchanged.
        return DataSourceProvider.getMessageDataSource().updateOrderStatus(consultationId, state);
    }

    @Override
    public Observable<UniResult<LocationInfo>> listConsultationStatus(String consultationId, Page page) {
        // Uses the same branch converter as getConsultationStatus and listConsultationHistory.
        return DataSourceProvider.getMessageDataSource()
                .listStoreBranches(consultationId, page)
                .map(MedicineStoreBranchPageMapFunc.wrap(new UniResultMapper<>(medicineStoreBranchConverter)));
    }

    @Override
    public Observable<UniResult<Object>> rateConsultation(String consultationId, String rating) {
        // Passed through without mapping, like submitConsultation.
        return DataSourceProvider.getMessageDataSource().deleteOrder(consultationId, rating);
    }

    @Override
    public Observable<UniResult<LocationInfo>> getConsultationStatus(String consultationId) {
        // A single-item lookup goes through DataUnwrapper instead of a page map func, with the
        // same branch converter as the list calls.
        return DataSourceProvider.getMessageDataSource()
                .getStoreBranch(consultationId)
                .map(DataUnwrapper.create(new UniResultMapper<>(medicineStoreBranchConverter)));
    }

    @Override
    public Observable<UniResult<PrescriptionOrder2>> getConsultationReport(String consultationId) {
        // Goes through ResultUnwrapper with the same prescription converter as
        // listConsultationReports.
        return DataSourceProvider.getMessageDataSource()
                .getPrescription(consultationId)
                .map(ResultUnwrapper.create(new UniResultMapper<>(prescriptionConverter)));
    }

    @Override
    public Observable<UniResult<Image>> uploadConsultationImages(String[] imageUrls, UploadCallback callback) {
        // The cast fixes the lambda's generic types for map. A new ImageMapper and result mapper
        // are made for each result.
        return uploadFiles(imageUrls, callback)
                .map((Func1<UniResult<FileResult>, UniResult<Image>>) result ->
                        new UniResultMapper<>(new ImageMapper()).map2(result));
    }

    private Observable<UniResult<FileResult>> uploadFiles(String[] imageUrls, UploadCallback... callbacks) {
        // Only the first callback is used. With none passed, callback stays null and upload gets
        // null.
        UploadCallback callback = null;
        if (!CommonUtils.isEmptyArray(callbacks)) {
            callback = callbacks[0];
        }
        // Arrays.asList throws on a null imageUrls array. The uid is passed as a supplier, so it
        // is read when the helper calls it, not when the builder is made. Each emitted batch is
        // flattened, turned into FileResults and gathered into one list. collect emits only on
        // completion, so exactly one UniResult with status 1 comes out after every upload ends.
        // Any error fails the whole result, with nothing partial. If nothing arrives, an empty
        // list is still emitted with status 1. The folder is fixed for every upload.
        return AliYunUploadHelper
                .builder(context, () -> sessionProvider.getUid())
                .folder("prescription/mami")
                .build()
                .upload(Arrays.asList(imageUrls), callback)
                .flatMap(Observable::from)
                .map(FileResult::from)
                .collect(ArrayList<FileResult>::new, ArrayList::add)
                .map(images -> new UniResult<>(1, "上传成功", images));
    }

    @Override
    public Observable<UniResult<ServiceOrderDto>> getConsultationSummary(
            String consultationId,
            String state,
            String deleted,
            String viewable) {
        // All four filters go to the data source unchanged, with nulls included.
        return DataSourceProvider.getMessageDataSource()
                .createServiceOrder(consultationId, state, deleted, viewable)
                .map(ServiceOrderMapFunc.wrap(new UniResultMapper<>(serviceOrderConverter)));
    }

    @Override
    public Observable<UniResult<Object>> cancelConsultations(List<String> ids, String state) {
        // The ids list is passed as is. An empty list is not caught here.
        return DataSourceProvider.getMessageDataSource().submitPrescriptions(ids, state);
    }

    @Override
    public Observable<UniResult<MedicineStoreModel2>> findNearbyConsultations(
            GeoPosition position,
            List<String> asList,
            Page nextPage) {
        // Uses the same store converter as listConsultations, but through
        // MedicineStorePositionMapFunc.
        return DataSourceProvider.getMessageDataSource()
                .searchNearbyStores(position, asList, nextPage)
                .map(MedicineStorePositionMapFunc.wrap(new UniResultMapper<>(medicineStoreConverter)));
    }

    @Override
    public Observable<UniResult<LocationInfo>> listConsultationHistory(
            String pageAction,
            String debtStatus,
            String payment, Page nextPage) {
        // Uses the branch converter through MedicineStoreBranchQueryMapFunc. The four arguments
        // pass through unchanged.
        return DataSourceProvider.getMessageDataSource()
                .listBranchesByStore(pageAction, debtStatus, payment, nextPage)
                .map(MedicineStoreBranchQueryMapFunc.wrap(new UniResultMapper<>(medicineStoreBranchConverter)));
    }

    @Override
    public Observable<UniResult<Object>> updateConsultation(String consultationId, String callStatus, String userType) {
        // Passed through without mapping.
        return DataSourceProvider.getMessageDataSource().cancelOrder(consultationId, callStatus, userType);
    }

    @Override
    public Observable<UniResult<Object>> closeConsultation(String consultationId, String userType, String reason) {
        // Passed through without mapping. The reason string is not checked here.
        return DataSourceProvider.getMessageDataSource().closeOrder(consultationId, userType, reason);
    }
}
