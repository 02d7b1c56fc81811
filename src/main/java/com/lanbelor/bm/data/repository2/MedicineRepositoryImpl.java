/*
 * Serves prescriptions, drugstores, their branches and prescription image uploads from the
 * pharmacy data source. List and get methods wrap an injected converter in a new UniResultMapper
 * on each call and map every emitted result through a small Func1 class or an unwrapper. Update
 * and validate methods hand the data source's UniResult<Object> back unchanged. Uploads go through
 * AliYunUploadHelper with the root context and the session's uid, and the results are gathered
 * into one UniResult that is mapped with ImageMapper.
 */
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
     * Filled in by AndroidAnnotations and read only by uploadFiles, to build the upload helper.
     */
    @RootContext
    protected Context context;

    /**
     * Supplies the uid for uploads. uploadFiles passes a lambda rather than a value, so the uid is
     * read whenever the helper invokes that lambda.
     */
    @Bean
    protected UserManager sessionProvider;

    /**
     * Shared by listPrescriptions and getPrescription, so replacing it changes both results.
     */
    @Bean(PrescriptionMapper.class)
    protected Mapper<Prescription, PrescriptionOrder2> prescriptionConverter;

    /**
     * Shared by listStores and searchNearbyStores.
     */
    @Bean(MedicineStoreMapper.class)
    protected Mapper<MedicineStore, MedicineStoreModel2> medicineStoreConverter;

    @Bean(MedicineStoreBranchMapper.class)
    protected Mapper<MedicineStoreBranch, LocationInfo> medicineStoreBranchConverter;

    /**
     * Used by buildQuickPrescription.
     */
    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrder, ServiceOrderDto> serviceOrderConverter;

    /**
     * No filter is checked or defaulted here, so null values for doctorId, date, status or page
     * reach the data source as they are.
     */
    @Override
    public Observable<UniResult<PrescriptionOrder2>> listPrescriptions(
            String doctorId,
            String date,
            String status,
            Page page) {
        return DataSourceProvider.getPharmacyDataSource()
                .listPrescriptions(doctorId, date, status, page)
                .map(PrescriptionPageMapFunc.wrap(new UniResultMapper<>(prescriptionConverter)));
    }

    @Override
    public Observable<UniResult<MedicineStoreModel2>> listStores(String type, Page page) {
        return DataSourceProvider.getPharmacyDataSource()
                .listStores(type, page)
                .map(MedicineStorePageMapFunc.wrap(new UniResultMapper<>(medicineStoreConverter)));
    }

    /**
     * updateDrugstore, convertToOffline, validateOnlineDealer, updateDrugstoreBranch and
     * setPrescriptionAddress skip every converter, so any change in the data source's response
     * reaches callers directly.
     */
    @Override
    public Observable<UniResult<Object>> updateDrugstore(String prescriptionId, String drugstoreId) {
        return DataSourceProvider.getPharmacyDataSource().updateDrugstore(prescriptionId, drugstoreId);
    }

    @Override
    public Observable<UniResult<LocationInfo>> listStoreBranches(String storeId, Page page) {
        // Uses the same branch converter as getStoreBranch and listBranchesByStore.
        return DataSourceProvider.getPharmacyDataSource()
                .listStoreBranches(storeId, page)
                .map(MedicineStoreBranchPageMapFunc.wrap(new UniResultMapper<>(medicineStoreBranchConverter)));
    }

    @Override
    public Observable<UniResult<Object>> convertToOffline(String prescriptionId, String status) {
        // Passed through without mapping, like updateDrugstore.
        return DataSourceProvider.getPharmacyDataSource().convertToOffline(prescriptionId, status);
    }

    /**
     * The single branch is mapped through DataUnwrapper.create instead of a Func1 class like the
     * branch list methods use, so a change to that unwrapper affects this lookup.
     */
    @Override
    public Observable<UniResult<LocationInfo>> getStoreBranch(String branchId) {
        return DataSourceProvider.getPharmacyDataSource()
                .getStoreBranch(branchId)
                .map(DataUnwrapper.create(new UniResultMapper<>(medicineStoreBranchConverter)));
    }

    @Override
    public Observable<UniResult<PrescriptionOrder2>> getPrescription(String prescriptionId) {
        // Goes through ResultUnwrapper with the same prescription converter as
        // listPrescriptions.
        return DataSourceProvider.getPharmacyDataSource()
                .getPrescription(prescriptionId)
                .map(ResultUnwrapper.create(new UniResultMapper<>(prescriptionConverter)));
    }

    /**
     * Images are uploaded first. A new ImageMapper and UniResultMapper are built for each emitted
     * result, and the explicit Func1 cast pins the lambda's input and output types.
     */
    @Override
    public Observable<UniResult<Image>> uploadPrescriptionImages(String[] imageUrls, UploadCallback callback) {
        return uploadFiles(imageUrls, callback)
                .map((Func1<UniResult<FileResult>, UniResult<Image>>) result ->
                        new UniResultMapper<>(new ImageMapper()).map2(result));
    }

    /**
     * Only callbacks[0] is used, and any further callbacks are ignored. The helper gets null as
     * its callback unless CommonUtils.isEmptyArray reports the array as non-empty.
     */
    private Observable<UniResult<FileResult>> uploadFiles(String[] imageUrls, UploadCallback... callbacks) {
        UploadCallback callback = null;
        if (!CommonUtils.isEmptyArray(callbacks)) {
            callback = callbacks[0];
        }
        // Every upload goes to the fixed folder below. Arrays.asList throws NullPointerException
        // at once when imageUrls is null. flatMap spreads each emitted batch into single items,
        // and each item becomes a FileResult. collect waits for the upload stream to complete
        // before emitting one list, which is then wrapped with the fixed code 1 and message. For
        // example, three paths whose results arrive in one batch yield one UniResult holding three
        // FileResults. An upload error ends the stream with that error and no UniResult.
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
    public Observable<UniResult<ServiceOrderDto>> buildQuickPrescription(
            String userId,
            String doctorId,
            String prescriptionImageUrl,
            String caseImageUrl) {
        // All four arguments go to the data source unchanged, with nulls included.
        return DataSourceProvider.getPharmacyDataSource()
                .buildQuickPrescription(userId, doctorId, prescriptionImageUrl, caseImageUrl)
                .map(ServiceOrderMapFunc.wrap(new UniResultMapper<>(serviceOrderConverter)));
    }

    /**
     * The id list goes to the data source as given, with no copying, filtering or de-duplication
     * here.
     */
    @Override
    public Observable<UniResult<Object>> validateOnlineDealer(List<String> medicineIds, String drugstoreId) {
        return DataSourceProvider.getPharmacyDataSource().validateOnlineDealer(medicineIds, drugstoreId);
    }

    @Override
    public Observable<UniResult<MedicineStoreModel2>> searchNearbyStores(
            GeoPosition position,
            List<String> medicineIds,
            Page nextPage) {
        // Uses the same store converter as listStores, but through
        // MedicineStorePositionMapFunc.
        return DataSourceProvider.getPharmacyDataSource()
                .searchNearbyStores(position, medicineIds, nextPage)
                .map(MedicineStorePositionMapFunc.wrap(new UniResultMapper<>(medicineStoreConverter)));
    }

    /**
     * latitude and longitude stay strings and are not parsed or range-checked here; they reach the
     * data source unchanged, together with storeId and nextPage.
     */
    @Override
    public Observable<UniResult<LocationInfo>> listBranchesByStore(
            String latitude,
            String longitude,
            String storeId, Page nextPage) {
        return DataSourceProvider.getPharmacyDataSource()
                .listBranchesByStore(latitude, longitude, storeId, nextPage)
                .map(MedicineStoreBranchQueryMapFunc.wrap(new UniResultMapper<>(medicineStoreBranchConverter)));
    }

    @Override
    public Observable<UniResult<Object>> updateDrugstoreBranch(String prescriptionId, String drugstoreId, String branchId) {
        return DataSourceProvider.getPharmacyDataSource().updateDrugstoreBranch(prescriptionId, drugstoreId, branchId);
    }

    @Override
    public Observable<UniResult<Object>> setPrescriptionAddress(String prescriptionId, String userId, String addressId) {
        // Passed through without mapping. The address id is not checked here.
        return DataSourceProvider.getPharmacyDataSource().setPrescriptionAddress(prescriptionId, userId, addressId);
    }
}
