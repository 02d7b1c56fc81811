/*
 * Drives the shipping-address list: loading a page of addresses near the device's located area,
 * deleting one address and marking one as default. loadAddresses zips a GPS fix with one page from
 * the user repository, converts the entries to IAddressModel and keeps only those whose joined
 * address text contains the located province, city and district. delete and setDefault each send
 * one request and report progress, failure and success back through the bound view. The bound view
 * supplies uid and paging input, so one must be bound before any call; the deleting flag blocks a
 * second delete while one is running.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.domain.model.AddressModel2;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.converter.AddressConverter;
import com.lanbelor.bm.presentation.view.prescription.AddressListView;
import com.lanbelor.bm.service.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;

@EBean
public class AddressListPresenter extends ValueBinder {
    /**
     * Declared as UserApi but injected as UserRepository; it serves listing, deleting and updating
     * addresses.
     */
    @Bean(UserRepository.class)
    protected UserApi addressRepository;

    /**
     * Two-way converter: mapList turns server addresses into view models, mapBack turns a view
     * model into the AddressModel2 sent to updateAddress.
     */
    @Bean(AddressConverter.class)
    protected AbstractTwoWayListMapper<AddressModel2, IAddressModel> addressModelConverter;

    /**
     * Supplies the Location for filtering; zip pairs it with the address page, so no list reaches
     * the view until both sources have emitted.
     */
    @Bean
    protected LocationManager locationProvider;

    /**
     * Set when a delete request is subscribed and cleared when it terminates; delete returns at
     * once while it is true, so a second tap during a running delete is ignored.
     */
    private boolean deleting = false;

    @Override
    protected void onValueChanged(Object newVal) {
        bindView((AddressListView) newVal);
    }

    protected void bindView(AddressListView newVal){
    }

    public void loadAddresses(final boolean refresh){
        // The page is worked out from the item count the view already holds and its page size;
        // refresh goes to getPage here and to onData later.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(((AddressListView) value).dataCount(), ((AddressListView) value).pageSize(), refresh);
        Observable.zip(locationProvider.locateWithGps(), addressRepository.listShippingAddresses(((AddressListView) value).uid(), page), new Func2<Location, UniResult<AddressModel2>, List<IAddressModel>>() {
            @Override
            public List<IAddressModel> call(Location location, UniResult<AddressModel2> listUniResult) {
                // A null response or a null mapped list becomes an empty list, so filterByLocation
                // and onData never receive null.
                List<IAddressModel> model =  listUniResult == null ? null : addressModelConverter.mapList(listUniResult.data);
                return filterByLocation(location, model == null ? new ArrayList<IAddressModel>() : model);
            }
        }).compose(SchedulerTransformers.<List<IAddressModel>>ioToMainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((AddressListView) value).onErr("获取失败，请稍后重试");
                    }
                })
                .doOnTerminate(FinishRefreshAction.create((AddressListView) value))
                .subscribe(new Action1<List<IAddressModel>>() {
                    @Override
                    public void call(List<IAddressModel> objectDoctorUniResult) {
                        ((AddressListView) value).onData(objectDoctorUniResult, refresh);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Builds a new list in source order and leaves source unchanged. Each model's province, city,
     * district and street are joined with no separator, so parts A, B, C and D are matched as the
     * single text ABCD.
     */
    private List<IAddressModel> filterByLocation(Location location, List<IAddressModel> source) {
        List<IAddressModel> ret = new ArrayList<IAddressModel>();
        for (IAddressModel model : source) {
            if (matchesLocation(model.getProvince().get() + model.getCity().get() + model.getDistrict().get() + model.getStreet().get(), location)) {
                ret.add(model);
            }
        }

        return ret;
    }

    // Strips the administrative suffix of each location part before matching it in the address.
    private Boolean matchesLocation(String addressText, Location location) {
        // With no location every address fails this check, so loadAddresses then shows an empty
        // list.
        if (CommonUtils.isBlank(addressText) || location == null) {
            return false;
        }

        String provinceText = location.province;
        String cityText = location.city;
        String districText = location.district;
        // Only one trailing character is removed: 浙江省 becomes 浙江, so the address text matches
        // whether it spells the province with or without the suffix; a name without the suffix is
        // used unchanged.
        if (provinceText.endsWith("省")) {
            provinceText = provinceText.substring(0, provinceText.length() - 1);
        }

        if (cityText.endsWith("市")) {
            cityText = cityText.substring(0, cityText.length() - 1);
        }

        if (districText.endsWith("区")) {
            districText = districText.substring(0, districText.length() - 1);
        }
        // All three parts must appear somewhere in the text, in any order; a part left empty after
        // stripping, such as a lone 市, matches every address because contains of an empty string
        // is true.
        return addressText.contains(provinceText) && addressText.contains(cityText) && addressText.contains(districText);
    }

    @NetWorkRequire
    public void delete(final IAddressModel model){
        // A null model, a blank id or a running delete returns silently, with no message to the
        // view.
        if (model == null || CommonUtils.isBlank(model.getId()) || deleting) {
            return;
        }

        addressRepository.deleteAddress(((AddressListView) value).uid(), model.getId())
                .compose(SchedulerTransformers.<UniResult<Object>>ioToMainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((AddressListView) value).beginRequest("正在删除...");
                        deleting = true;
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        ((AddressListView) value).finishRequest();
                        deleting = false;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((AddressListView) value).onErr("删除失败，请稍后重试");
                    }
                })
                .subscribe(new Action1<UniResult<Object>>() {
                    @Override
                    public void call(UniResult<Object> booleanUniResult) {
                        // Only a non-null result with code 1 counts as deleted and passes the
                        // model back to the view; null or any other code calls deleteFailed.
                        if (booleanUniResult != null && booleanUniResult.code == 1) {
                            ((AddressListView) value).deleteSuccess(model);
                        } else {
                            ((AddressListView) value).deleteFailed();
                        }
                    }
                }, Throwable::printStackTrace);
    }

    @NetWorkRequire
    public void setDefault(final IAddressModel model){
        // A null mapBack result stops here, with no request and no message.
        final AddressModel2 address = addressModelConverter.mapBack(model);
        if (address == null) {
            return;
        }

        addressRepository.updateAddress(((AddressListView) value).uid(), address)
                .compose(SchedulerTransformers.<UniResult<Object>>ioToMainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((AddressListView) value).beginRequest("修改中...");
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        ((AddressListView) value).finishRequest();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((AddressListView) value).onErr("设置失败，请重试");
                        model.setDefaultAddress(false);
                    }
                })
                .subscribe(new Action1<UniResult<Object>>() {
                    @Override
                    public void call(UniResult<Object> addressModel2UniResult) {
                        // Only a non-null code-1 result reports success with the model's id; null
                        // or any other code shows the same text as a thrown error and, like the
                        // error path, sets the model's default flag back to false.
                        if (addressModel2UniResult != null && addressModel2UniResult.code == 1) {
                            ((AddressListView) value).setDefaultSuccess(model.getId());
                        } else {
                            ((AddressListView) value).onErr("设置失败，请重试");
                            model.setDefaultAddress(false);
                        }
                    }
                }, Throwable::printStackTrace);
    }
}
