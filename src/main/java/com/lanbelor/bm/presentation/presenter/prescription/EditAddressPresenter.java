/*
 * Backs the address edit form: it checks the fields the bound view reports, builds an
 * AddressModel2 from them and either adds or updates it, and loads the areas for the area picker.
 * summit checks fields in a fixed order and shows one message for the first problem only. When
 * every check passes, it maps the view's address back to an AddressModel2, overwrites its contact
 * and address fields from the form and picks addAddress or updateAddress from isAdd. Both requests
 * show progress on subscribe, end it on terminate and treat only a code-1 result as summitSuccess.
 * loadAreas runs on its own and gives onAreaData only a non-empty converted list.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.patient.PatientDataRepository;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.domain.model.AddressModel2;
import com.lanbelor.bm.domain.model.CategoryNode;
import com.lanbelor.bm.domain.upload.UploadApi;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.converter.AddressConverter;
import com.lanbelor.bm.presentation.model.converter.AreaConverter;
import com.lanbelor.bm.presentation.model.impl.IAreaModel;
import com.lanbelor.bm.presentation.view.prescription.AddressEditView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

@EBean
public class EditAddressPresenter extends ValueBinder {
    /**
     * Declared as UserApi but injected as UserRepository; the add and update requests go through
     * it, while areaRepository serves only loadAreas.
     */
    @Bean(UserRepository.class)
    protected UserApi addressRepository;

    @Bean(PatientDataRepository.class)
    protected UploadApi areaRepository;

    @Bean(AddressConverter.class)
    protected AbstractTwoWayListMapper<AddressModel2, IAddressModel> addressModelConverter;

    /**
     * loadAreas wraps this in a new UniResultMapper on each call, so the CategoryNode data of a
     * result becomes IAreaModel.
     */
    @Bean(AreaConverter.class)
    protected Mapper<CategoryNode, IAreaModel> areaModelConverter;

    @Override
    protected void onValueChanged(Object newVal) {
        bindView((AddressEditView) newVal);
    }

    protected void bindView(AddressEditView newVal){
    }

    @NetWorkRequire
    public void summit(){
        // The checks run in this order and stop at the first failure: name, phone present, phone
        // format, area, detail address. For example, an empty name and an empty phone show only
        // the name message.
        if (CommonUtils.isBlank(((AddressEditView) value).name())) {
            ((AddressEditView) value).showMessage("请输入收货人姓名");
        } else if(CommonUtils.isBlank(((AddressEditView) value).phone())) {
            ((AddressEditView) value).showMessage("请输入收货人电话");
        } else if(!com.bm.lib.common.android.utils.CommonUtils.isPhoneNumber(((AddressEditView) value).phone())) {
            ((AddressEditView) value).showMessage("电话格式不正确");
        } else if(CommonUtils.isBlank(((AddressEditView) value).area())) {
            ((AddressEditView) value).showMessage("请选择收货地区");
        } else if(CommonUtils.isBlank(((AddressEditView) value).detailArea())) {
            ((AddressEditView) value).showMessage("请输入收货详细地址");
        } else {
            // Starts from mapBack of the view's address model; the lines below overwrite uid,
            // name, phone, both address parts and the default flag, so any other field comes from
            // mapBack. A null result ends summit with no request and no message.
            AddressModel2 model = addressModelConverter.mapBack(((AddressEditView) value).address());
            if (model != null) {
                model.uid = ((AddressEditView) value).uid();
                model.name = ((AddressEditView) value).name();
                model.phone = ((AddressEditView) value).phone();
                model.mainAddr = ((AddressEditView) value).area();
                model.detailAddr = ((AddressEditView) value).detailArea();
                model.isDefault = ((AddressEditView) value).isDefault();
                // Both branches send the same filled model with the view's uid; only the endpoint
                // and the texts shown differ.
                if (((AddressEditView) value).isAdd()) {
                    addAddress(model);
                } else {
                    updateAddress(model);
                }
            }
        }
    }

    /**
     * Progress is shown on subscribe and cleared on terminate, which covers success and error; a
     * thrown error also shows a fixed text through err.
     */
    private void addAddress(AddressModel2 model){
        addressRepository.addAddress(((AddressEditView) value).uid(), model)
                .compose(SchedulerTransformers.<UniResult<Object>>ioToMainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((AddressEditView) value).beginRequest("正在添加...");
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        ((AddressEditView) value).finishRequest();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((AddressEditView) value).err("添加失败，请重试");
                    }
                })
                .subscribe(new Action1<UniResult<Object>>() {
                    @Override
                    public void call(UniResult<Object> addressModel2UniResult) {
                        // There are three outcomes: code 1 calls summitSuccess, any other non-null
                        // result shows the server's own message, and a null result shows a fixed
                        // fallback text.
                        if (addressModel2UniResult != null && addressModel2UniResult.code == 1) {
                            ((AddressEditView) value).summitSuccess();
                        } else if (addressModel2UniResult != null) {
                            ((AddressEditView) value).showMessage(addressModel2UniResult.message);
                        } else {
                            ((AddressEditView) value).showMessage("添加失败，请重试");
                        }
                    }
                }, Throwable::printStackTrace);
    }

    private void updateAddress(AddressModel2 model){
        // Follows the same flow as addAddress but calls updateAddress, with its own progress and
        // failure texts.
        addressRepository.updateAddress(((AddressEditView) value).uid(), model)
                .compose(SchedulerTransformers.<UniResult<Object>>ioToMainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((AddressEditView) value).beginRequest("正在修改...");
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        ((AddressEditView) value).finishRequest();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((AddressEditView) value).err("修改失败，请重试");
                    }
                })
                .subscribe(new Action1<UniResult<Object>>() {
                    @Override
                    public void call(UniResult<Object> addressModel2UniResult) {
                        if (addressModel2UniResult != null && addressModel2UniResult.code == 1) {
                            ((AddressEditView) value).summitSuccess();
                        } else if (addressModel2UniResult != null) {
                            ((AddressEditView) value).showMessage(addressModel2UniResult.message);
                        } else {
                            ((AddressEditView) value).showMessage("修改失败，请重试");
                        }
                    }
                }, Throwable::printStackTrace);
    }

    public void loadAreas(){
        // loadAreas has no progress or error text for the view; a failure only reaches the
        // stack-trace print in subscribe.
        areaRepository.getAreas()
                .filter(new Func1<UniResult<CategoryNode>, Boolean>() {
                    @Override
                    public Boolean call(UniResult<CategoryNode> listUniResult) {
                        // Null and non-1 results are dropped silently, so onAreaData is not called
                        // for them.
                        return listUniResult != null && 1 == listUniResult.code;
                    }
                })
                .map(AreaResultMapper.create(new UniResultMapper<CategoryNode, IAreaModel>(areaModelConverter)))
                .map(new Func1<UniResult<IAreaModel>, List<IAreaModel>>() {
                    @Override
                    public List<IAreaModel> call(UniResult<IAreaModel> listUniResult) {
                        return listUniResult.data;
                    }
                })
                .filter(new Func1<List<IAreaModel>, Boolean>() {
                    @Override
                    public Boolean call(List<IAreaModel> list) {
                        // data may be missing; only a list that isEmptyCollection reports as
                        // non-empty goes on to onAreaData.
                        return !CommonUtils.isEmptyCollection(list);
                    }
                })
                .compose(SchedulerTransformers.<List<IAreaModel>>ioToMainThread())
                .subscribe(new Action1<List<IAreaModel>>() {
                    @Override
                    public void call(List<IAreaModel> iAreaModels) {
                        ((AddressEditView) value).onAreaData(iAreaModels);
                    }
                }, (Action1<Throwable>) Throwable::printStackTrace);
    }
}
