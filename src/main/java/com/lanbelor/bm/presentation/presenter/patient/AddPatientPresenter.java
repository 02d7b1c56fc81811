/*
 * Drives the add-patient form of a PatientEditView through three independent calls against one
 * service. uploadAvatar sends an image and returns its original URL to the view. save checks the
 * form fields in order, sends them to the service, converts the saved record to IPatientModel and
 * posts an AddPatientSuccessEvent on success. loadAreas fetches the area tree and converts it into
 * IAreaModel entries for the view.
 */
package com.lanbelor.bm.presentation.presenter.patient;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ExceptionFilterOperator;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.data.entity.event.AddPatientSuccessEvent;
import com.lanbelor.bm.data.patient.PatientDataRepository;
import com.lanbelor.bm.domain.model.CategoryNode;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.domain.upload.UploadApi;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.converter.AreaConverter;
import com.lanbelor.bm.presentation.model.converter.PatientConverter;
import com.lanbelor.bm.presentation.model.impl.IAreaModel;
import com.lanbelor.bm.presentation.view.patient.PatientEditView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

@EBean
public class AddPatientPresenter extends ValueBinder<PatientEditView> {

    @Bean(PatientDataRepository.class)
    protected UploadApi patientUseCase;

    @Bean(PatientConverter.class)
    protected Mapper<OrderDetail, IPatientModel> patientConverter ;

    @Bean(AreaConverter.class)
    protected Mapper<CategoryNode, IAreaModel> areaConverter ;

    private String avatarPath ;

    @Override
    protected void onValueChanged(PatientEditView value) {

    }

    /**
     * Any error, including a failed upload check, reaches onAvatarUploadFailed with its message
     * through doOnError, and the subscriber's error handler then only prints it.
     */
    @NetWorkRequire
    public void uploadAvatar(final String path){
        // The predicate given to ExceptionFilterOperator accepts only a non-null result with code
        // 1 and a non-empty image list. The following get(0) relies on that check.
        patientUseCase.uploadImage(path, value.getUploadCallback())
                .lift(new ExceptionFilterOperator<>((UniResult<Image> result) -> result != null &&
                                result.code == 1 && !CommonUtils.isEmptyCollection(result.data),
                        new RuntimeException("图片上传失败")))
                .map(result -> result.getData().get(0))
                .map(Image::original)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(PatientRefreshAction.create(value))
                .doOnTerminate(HideUploadProgressAction.create(value))
                .doOnError(throwable -> value.onAvatarUploadFailed(throwable.getMessage()))
                .subscribe(url -> {if (CommonUtils.isNotBlank(url)){
                    // Only a non-blank URL counts as uploaded; a blank one is reported with a
                    // fixed failure message instead.
                    value.onAvatarUploaded(url);
                }else{
                    value.onAvatarUploadFailed("上传头像失败");
                }}, Throwable::printStackTrace);
    }

    @NetWorkRequire
    public void save(){
        // Nothing is sent unless every required field passes valideInput, which shows its own
        // message on the first failure.
        if (valideInput()){
            // The result goes through PatientResultMapper, so the subscriber sees IPatientModel
            // entries. Save progress is shown on subscribe and hidden on terminate, whether the
            // call succeeds or fails.
            patientUseCase.savePatient(value.getAccountId(),
                                               value.getPatientName(),
                                               value.getPhone(),
                                               value.getGender(),
                                               value.getCity(),
                                               value.getRelationship(),
                                               value.getBirthday(),
                                               value.getAvatar(),
                                               value.getRemark())
                    .compose(SchedulerTransformers.ioToMainThread())
                    .map((Func1<UniResult<OrderDetail>, UniResult<IPatientModel>>) PatientResultMapper.create(new UniResultMapper<>(patientConverter)))
                    .doOnSubscribe(ShowSaveProgressAction.create(value))
                    .doOnTerminate(HideSaveProgressAction.create(value))
                    .doOnError(throwable -> value.onSaveFailed(throwable.getMessage()))
                    .subscribe(patient -> {if (patient !=null && 1==patient.code){
                        // With code 1, the first entry of a non-empty list is the saved patient.
                        if (!CommonUtils.isEmptyCollection(patient.data)){
                            value.onPatientSaved(patient.data.get(0));

                            // Posted only when a saved patient was returned, and only after the
                            // view has been told.
                            EventBus.getDefault().post(new AddPatientSuccessEvent());
                        }else {
                            // Code 1 with no data still reports success, but with null and without
                            // the event.
                            value.onPatientSaved(null);
                        }
                    }else if (patient !=null){
                        // A non-1 code shows the server's message, while a null result gets the
                        // fixed fallback below.
                        value.onSaveFailed(patient.message);
                    }else{
                        value.onSaveFailed("保存失败");
                    }}, Throwable::printStackTrace);
        }
    }

    /**
     * Reports no progress or errors to the view. A null result, a non-1 code or an empty converted
     * list is filtered out, so in those cases onAreasLoaded is never called.
     */
    public void loadAreas(){
        patientUseCase.getAreas()
                .filter(result -> result != null && 1 ==result.code)
                .map((Func1<UniResult<CategoryNode>, UniResult<IAreaModel>>) AreaResultMapper.create(new UniResultMapper<>(areaConverter)))
                .map(result -> result.data)
                .filter(areas -> !CommonUtils.isEmptyCollection(areas))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(areas -> value.onAreasLoaded(areas), Throwable::printStackTrace);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is shown:
     * name, gender, birthday, relationship, city, phone, then remark.
     */
    private boolean valideInput(){
        if (CommonUtils.isBlank(value.getPatientName())){
            value.showError("请填写患者姓名");
            return false ;
        }

        if(CommonUtils.isBlank(value.getGender())){
            value.showError("请选择性别");
            return false ;
        }

        if (null ==value.getBirthday()){
            value.showError("请选择出生日期");
            return false ;
        }

        if (CommonUtils.isBlank(value.getRelationship())){
            value.showError("请选择与患者关系");
            return false ;
        }

        if (CommonUtils.isBlank(value.getCity())){
            value.showError("请选择患者所在的城市");
            return false ;
        }

        if (CommonUtils.isBlank(value.getPhone())){
            value.showError("请填写手机号码");
            return false ;
        }

        // Remark is required too; the message for a blank remark asks for the patient's height.
        if (CommonUtils.isBlank(value.getRemark())){
            value.showError("请填写患者身高");
            return false ;
        }

        return true ;
    }
}
