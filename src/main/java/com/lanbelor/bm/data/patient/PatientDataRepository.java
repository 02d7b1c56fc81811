/*
 * Turns patient data-source results and file uploads into the UniResult types of UploadApi. The
 * list, save and area calls fetch from the patient data source and map each result through the
 * current mapper field, while reportLocation returns the source result unmapped. Uploads go
 * through an AliYunUploadHelper built on each call from context, flatten the uploaded strings into
 * FileResult items and emit them as one UniResult. AndroidAnnotations injects the fields when its
 * generated bean is used; subclasses that construct the class themselves assign the fields
 * directly.
 */
package com.lanbelor.bm.data.patient;

import android.content.Context;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.lanbelor.bm.data.mapper4.ImageMapper;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Area;
import com.lanbelor.bm.data.entity.FileResult;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.data.entity.Patient;
import com.lanbelor.bm.data.mapper.AreaMapper;
import com.lanbelor.bm.data.mapper2.PatientMapper;
import com.lanbelor.bm.data.util.AliYunUploadHelper;
import com.lanbelor.bm.domain.upload.UploadApi;
import com.lanbelor.bm.domain.model.CategoryNode;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.session.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import rx.Observable;

@EBean
public class PatientDataRepository implements UploadApi {
    @RootContext
    protected Context context;


    @Bean(PatientMapper.class)
    protected Mapper<Patient, OrderDetail> patientBean;
    @Bean(AreaMapper.class)
    protected Mapper<Area, CategoryNode> areaBean;

    /**
     * The uid supplier handed to AliYunUploadHelper reads this field only when the helper calls
     * it, so a reassigned field is seen at that moment rather than when the upload was set up.
     */
    @Bean
    protected UserManager uploadConfig;

    @Override
    public Observable<UniResult<OrderDetail>> listPatients(String userId) {
        return DataSourceProvider.getPatientDataSource().fetchMyPatient(userId)
                .map(new UniResultMapper<>(patientBean)::map2);
    }

    @Override
    public Observable<UniResult<OrderDetail>> listPatients(String userId, Page page) {
        return DataSourceProvider.getPatientDataSource().fetchMyPatient(userId, page)
                .map(new UniResultMapper<>(patientBean)::map2);
    }

    @Override
    public Observable<UniResult<OrderDetail>> savePatient(String userId, String name, String phone,
            String sex, String address, String relation, Date birthday, String avatar, String height) {
        return DataSourceProvider.getPatientDataSource().saveMyPatient(userId, name, phone, sex,
                address, relation, birthday, avatar, height)
                .map(new UniResultMapper<>(patientBean)::map2);
    }

    @Override
    public Observable<UniResult<Image>> uploadImage(String imagePath, UploadCallback callback) {
        // A null callback still becomes a one-element array here, so uploadAvatarFiles gets a null
        // first element and passes null on. The FileResult list is then mapped to Image through a
        // new ImageMapper.
        return uploadAvatarFiles(new String[]{imagePath},callback)
                .map(uniResult -> new UniResultMapper<>(new ImageMapper()).map2(uniResult));
    }

    private Observable<UniResult<FileResult>> uploadAvatarFiles(String[] filePaths, UploadCallback... callback) {
        UploadCallback c = null;

        // Only the first callback is used; when the array is empty, c stays null and the helper
        // receives null.
        if (!CommonUtils.isEmptyArray(callback))
            c = callback[0];


        // collect emits a single list only after the upload stream completes, so every emitted
        // batch lands in one UniResult with code 1. For example, batches [a, b] then [c] give
        // three FileResults a, b, c.
        return AliYunUploadHelper.create(context, () -> uploadConfig.getUid())
                .directory("avatar/main/patient")
                .urlType(AliYunUploadHelper.UrlType.ABSOLUTE)
                .build()
                .uploadImages(Arrays.asList(filePaths),c)
                .flatMap(strings -> Observable.from(strings))
                .map(FileResult::from)
                .collect(ArrayList<FileResult>::new, (files, file) -> files.add(file))
                .map(files -> new UniResult<>(1,"上传成功",files));
    }


    @Override
    public Observable<UniResult<CategoryNode>> getAreas() {
        return DataSourceProvider.getPatientDataSource().areas()
                .map(new UniResultMapper<>(areaBean)::map2);
    }

    @Override
    public Observable<UniResultSingleData<Object>> reportLocation(double latitude, double longitude, String userId) {

        // Passes the data-source result through as is; no mapper is applied.
        return DataSourceProvider.getPatientDataSource().setUserAddressCache(latitude, longitude,userId);
    }

    @Override
    public Observable<UniResult<FileResult>> uploadFiles(String[] filePaths, UploadCallback... callback) {
        UploadCallback c = null;

        if (!CommonUtils.isEmptyArray(callback))
            c = callback[0];


        // Same pipeline as uploadAvatarFiles, but with another directory and with upload rather
        // than uploadImages.
        return AliYunUploadHelper.create(context, () -> uploadConfig.getUid())
                .urlType(AliYunUploadHelper.UrlType.ABSOLUTE)
                .directory("medicalhistory/mami")
                .build()
                .upload(Arrays.asList(filePaths),c)
                .flatMap(strings -> Observable.from(strings))
                .map(FileResult::from)
                .collect(ArrayList<FileResult>::new, (files, file) -> files.add(file))
                .map(files -> new UniResult<>(1,"上传成功",files));
    }



}
