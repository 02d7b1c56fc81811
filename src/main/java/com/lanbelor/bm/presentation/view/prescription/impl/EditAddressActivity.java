/*
 * Screen for adding or editing one delivery address, acting as the AddressEditView that the
 * presenter is given. Callers start it through add or edit. initEditAddress then creates a blank
 * AddressModel when adding, binds the model's properties and a GPS location to the input views,
 * starts locating, hands itself to the presenter and registers for bus events. The area text comes
 * from either the picker, which writes the model's detail, or the first non-null location fix,
 * converted to text. The getters return the views' trimmed text. On a successful submit a refresh
 * event is posted and the screen closes.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.components.filter.ChineseLengthFilter;
import com.bm.lib.common.android.presentation.ui.components.filter.InvalidCharFilter;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.annotations.PermissionRequired;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.entity.event.LocationDeniedEvent;
import com.lanbelor.bm.data.entity.event.RefreshAddressEvent;
import com.lanbelor.bm.presentation.geo.LocationPermissionDialog;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.impl.AddressModel;
import com.lanbelor.bm.presentation.model.impl.IAreaModel;
import com.lanbelor.bm.presentation.presenter.prescription.EditAddressPresenter;
import com.lanbelor.bm.presentation.view.components.AreaPickerPopup2;
import com.lanbelor.bm.presentation.view.prescription.AddressEditView;
import com.lanbelor.bm.service.LocationManager;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_editaddress)
@Keep
public class EditAddressActivity extends BaseActivity implements AddressEditView {
    /**
     * Extra keys for the model and the add flag. EditAddressActivity_ reads the same strings, so
     * they must stay equal.
     */
    private static final String FLAG_DATA = "data";
    private static final String FLAG_TYPE = "type";

    private ProgressDialog progressDialog;

    /**
     * Province list cached from presenter.loadAreas through onAreaData; it stays empty until a
     * call brings data.
     */
    private List<IAreaModel> mProvinceData = new ArrayList<>();

    @Extra(FLAG_DATA)
    protected IAddressModel model;

    /**
     * True when started through add; it picks the header title and whether a blank model is
     * created.
     */
    @Extra(FLAG_TYPE)
    protected boolean add;

    @Bean
    protected EditAddressPresenter presenter;

    @ViewById(com.lanbelor.im.R.id.name)
    protected EditText name;

    @ViewById(R.id.phone)
    protected EditText phone;

    @ViewById(R.id.area)
    protected TextView area;

    @ViewById(R.id.detail_area)
    protected EditText detailArea;

    @ViewById(R.id.is_default)
    protected CheckBox isDefault;

    @Bean
    protected UserManager userManager;

    /**
     * Replaced in bind by a composite of all view bindings, so one unsubscribe in finish or
     * onDestroy stops them all.
     */
    private Subscription subscription = new SerialSubscription();
    /**
     * Holds the latest GPS fix; bind ties it to the area view, so setting it rewrites the area
     * text through convert.
     */
    private RxProperty<Location> location = RxProperty.create();
    /**
     * Starts empty so onDestroy can check and unsubscribe it even if onLocation never subscribed.
     */
    private Subscription locationSubscription = Subscriptions.empty();

    /**
     * Starts in add mode with no model extra; initEditAddress builds a fresh AddressModel in its
     * place.
     */
    public static void add(Context context) {
        Intent intent = new Intent(context, EditAddressActivity_.class);
        intent.putExtra(FLAG_TYPE, true);
        context.startActivity(intent);
    }

    public static void edit(Context context, IAddressModel model) {
        // A null model is logged and nothing is started, since edit mode binds the model's
        // properties directly.
        if (model == null) {
            Debugger.printSimpleLog("IAddressModel为空");
            return;
        }
        Intent intent = new Intent(context, EditAddressActivity_.class);
        intent.putExtra(FLAG_DATA, model);
        intent.putExtra(FLAG_TYPE, false);
        context.startActivity(intent);
    }

    @AfterViews
    protected void initEditAddress() {
        // The title follows the add flag. The right header button is baseheader_func, which click
        // routes to presenter.summit.
        header.setHeaderTitle(add ? "新增收货地址" : "编辑收货地址");
        header.setRightButtonText("保存");
        // The name input is capped by ChineseLengthFilter with a limit of 20, and
        // InvalidCharFilter is applied as well.
        name.setFilters(new InputFilter[]{ChineseLengthFilter.create(20), InvalidCharFilter.create()});
        // Must happen before bind, which dereferences the model's properties.
        if (add) {
            model = new AddressModel();
        }
        bind();
        onLocation();

        presenter.setValue(this);

        // Paired with unregisterEvents in finish and onDestroy. The bus delivers
        // LocationDeniedEvent to onLocationPermissionDenied.
        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
    }

    private void selectArea() {
        AreaPickerPopup2 popup2 = new AreaPickerPopup2(this);
        // Non-null parts are joined with spaces. With no district the result keeps a trailing
        // space, e.g. "P C ". It is written to the model's detail, which the area view shows.
        popup2.setOnAreaPickedListener((p, c, d) -> {
            StringBuilder builder = new StringBuilder();
            if (p != null) {
                builder.append(p.name).append(" ");
            }
            if (c != null)
                builder.append(c.name).append(" ");
            if (d != null) {
                builder.append(d.name);
            }
            model.getDetail().set(builder.toString());
        }).show();
    }

    private void ensureBankData() {
        // Loads areas only while the cache is empty; the result arrives through onAreaData.
        if (mProvinceData.size() <= 0) {
            presenter.loadAreas();
        }
    }

    /**
     * The name binding uses Observable.just, which emits once. The other inputs follow their model
     * properties as they change.
     */
    private void bind() {
        // The area view shows the picked area (the model's detail), or the located address from
        // convert(location), whichever came last.
        subscription = Subscriptions.from(
                RxViewBinder.wrap(area).bind(model.getDetail(), ViewActions.bindText()),
                RxViewBinder.wrap(name).bind(Observable.just(model.getName()), ViewActions.bindText()),
                RxViewBinder.wrap(phone).bind(model.getPhone(), ViewActions.bindText()),
                RxViewBinder.wrap(area).bind(location, (view, value) -> view.setText(convert(value))),
                RxViewBinder.wrap(detailArea).bind(model.getStreet(), ViewActions.bindText()),
                RxViewBinder.wrap(isDefault).bind(model.getDefaultAddress(), CompoundButton::setChecked)
        );
    }

    /**
     * Body of onLocation as the EditAddressLocationClosure (AspectJ around closure) runs it.
     */
    static void onLocation_aroundBody0(EditAddressActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.onLocation();
    }

    @PermissionRequired(event = LocationDeniedEvent.class, value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    private void onLocation() {
        // Takes the first non-null fix and then completes. The fix is stored in location, and the
        // area binding converts it to text. Errors are only logged, leaving the area text as it
        // was.
        locationSubscription = LocationManager.getInstance(this).locateWithGps().filter(location -> location != null).first().subscribe(location -> this.location.set(location), throwable -> Debugger.printSimpleLog(String.valueOf(throwable)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationPermissionDenied(LocationDeniedEvent event) {
        // The subscriber runs on the main thread, where the dialog has to be shown.
        LocationPermissionDialog.showLocationDeniedDialog(this, event);
    }

    /**
     * Joins non-blank province, city and district with single spaces and drops the final space.
     * For example, province "P", a blank city and district "D" give "P D"; all blank gives an
     * empty string.
     */
    private String convert(Location location) {
        StringBuilder builder = new StringBuilder();
        if (CommonUtils.isNotBlank(location.province)) {
            builder.append(location.province).append(" ");
        }

        if (CommonUtils.isNotBlank(location.city)) {
            builder.append(location.city).append(" ");
        }

        if (CommonUtils.isNotBlank(location.district)) {
            builder.append(location.district).append(" ");
        }

        // Every appended part ends in a space, so when anything was added the last character is
        // that space, and lastIndexOf removes exactly it.
        if (builder.toString().endsWith(" ")) {
            builder.deleteCharAt(builder.lastIndexOf(" "));
        }

        return builder.toString();
    }


    @Click({com.lanbelor.im.R.id.baseheader_back, com.lanbelor.im.R.id.baseheader_func, R.id.area})
    protected void click(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            case com.lanbelor.im.R.id.baseheader_func: {
                // Submits through the presenter, which was handed this view in initEditAddress.
                presenter.summit();
                break;
            }
            case R.id.area:
                selectArea();
                break;
            default:
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "编辑/添加收货地址";
    }

    @Override
    public IAddressModel address() {
        // This is the model the bindings write into; in add mode it is the AddressModel made in
        // initEditAddress.
        return model;
    }

    @Override
    public void beginRequest(String message) {
        // Not cancelable, so the dialog stays up until finishRequest dismisses it.
        progressDialog = AppUtils.showProgressDialog(this, message);
        progressDialog.setCancelable(false);
    }

    @Override
    public void finishRequest() {
        // After dismissing, the reference is cleared, so a second call, or a call with no dialog
        // showing, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void err(String message) {
        showMsg(message);
    }

    @Override
    public void showMessage(String message) {
        showMsg(message);
    }

    @Override
    public void summitSuccess() {
        // Posted before finishing so subscribers to RefreshAddressEvent learn of the save.
        EventBus.getDefault().post(new RefreshAddressEvent());
        finish();
    }

    @Override
    public boolean isAdd() {
        return add;
    }

    @Override
    public String uid() {
        return userManager.getUid();
    }

    @Override
    public String name() {
        // These getters read the views, not the model. area gives whichever text the area view
        // last showed, picked or located.
        return AppUtils.getTrimmedText(name);
    }

    @Override
    public String phone() {
        return AppUtils.getTrimmedText(phone);
    }

    @Override
    public String area() {
        return AppUtils.getTrimmedText(area);
    }

    @Override
    public String detailArea() {
        return AppUtils.getTrimmedText(detailArea);
    }

    @Override
    public boolean isDefault() {
        return isDefault.isChecked();
    }

    @Override
    public void onAreaData(List<IAreaModel> data) {
        // Only the first non-null list is kept. While the cache holds data, later calls leave it
        // unchanged, and null is ignored.
        if (mProvinceData.size() == 0) {
            if (null != data) {
                mProvinceData.addAll(data);
            }
        }
    }

    @Override
    public void finish() {
        // Stops the view bindings and leaves the event bus as soon as the screen finishes, before
        // it is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents((Object) this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Repeats the cleanup in case the activity is destroyed without finish(); the
        // isUnsubscribed checks skip subscriptions that are already stopped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Only here is the location subscription stopped, so a pending GPS request ends with the
        // activity.
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents((Object) this);
        super.onDestroy();
    }
}
