/*
 * Shows the screen after a prescription purchase. It embeds the payment fragment for the
 * prescription passed in as an extra, shows the store name and price, and marks the chosen store
 * branch on an AMap map. The activity is the MedicineStoreBranchPickView handed to
 * PrescriptionOrderPresenter. onOrderLoaded fills in the price and, when the payment carries a
 * serial, asks the presenter for store branches. onBranchSelected then updates the name and
 * location. All three values flow through RxProperty fields bound to views in bindPriceViews, so
 * setting a property updates the screen, and the MapView receives the activity's lifecycle calls.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.data.entity.OrderPay;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.lanbelor.bm.presentation.model.prescription.IPrescriptionOrderModel;
import com.lanbelor.bm.presentation.presenter.prescription.PrescriptionOrderPresenter;
import com.lanbelor.bm.presentation.view.prescription.AmapLocationSource;
import com.lanbelor.bm.presentation.view.prescription.MedicineStoreBranchPickView;
import com.lanbelor.bm.presentation.view.prescription.fragment.PaymentMedicalFragment;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_prescription_finished)
public class PrescriptionFinishedActivity extends BaseActivity implements MedicineStoreBranchPickView {
    /**
     * Key under which launch stores the prescription; the injected prescription field reads it
     * back from the same key.
     */
    private static final String EXTRA_PRESCRIPTION = "_prescription";
    private static final String LOG_TAG = "PrescriptionFinishedActivity";

    @Extra(EXTRA_PRESCRIPTION)
    protected IPrescriptionModel prescription;
    @Bean
    protected PrescriptionOrderPresenter presenter;

    @ViewById
    protected MapView mapView;

    private AMap map;
    private Bundle savedBundle;
    /**
     * Bound to the price view by bindPriceViews and filled only by onOrderLoaded.
     */
    private RxProperty<String> priceText = RxProperties.newProperty();
    /**
     * First set from the paid store in initView, then overwritten by a selected branch's name; it
     * is also read as the marker snippet.
     */
    private RxProperty<String> storeNameText = RxProperties.newProperty();
    /**
     * Every non-null value set here adds one more marker, because addStoreMarker places a new
     * marker and removes none.
     */
    private RxProperty<LatLng> storeLocation = RxProperties.newProperty();
    /**
     * Holds the composite of all view bindings so finish can release them with one unsubscribe.
     */
    private SerialSubscription subscriptions = new SerialSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 保存状态，供地图初始化使用
        savedBundle = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the generated activity subclass with the model as an extra; a null model is only
     * logged and no activity is started.
     */
    public static void launch(Context context, IPrescriptionModel prescriptionModel) {
        if (prescriptionModel == null) {
            Debugger.printLog(LOG_TAG, "The parameter [prescription] can not be null", Log.ERROR);
        } else {
            Intent intent = new Intent(context, PrescriptionFinishedActivity_.class);
            intent.putExtra(PrescriptionFinishedActivity.EXTRA_PRESCRIPTION, prescriptionModel);
            context.startActivity(intent);
        }
    }

    @Override
    public String onPageTitle() {
        return "购买成功";
    }

    @AfterViews
    protected void initView() {
        header.setHeaderTitle(R.string.title_prescription_finished);
        header.showBackButton();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.prescription_container, PaymentMedicalFragment.newInstance(prescription))
                .commit();

        // The paid store may be absent, in which case the name stays unset until a branch is
        // selected.
        IMedicineStoreModel store = prescription.getMedicineStore().get();//当前支付的药店

        if (store != null) {
            storeNameText.set(store.getName().get());// 药店名称
        }
        // setupMap runs before the bindings so that map is assigned before any location can reach
        // addStoreMarker.
        setupMap(savedBundle);

        bindPriceViews();
        // Hands this activity to the presenter as its view, so the presenter can call reload,
        // getPrescriptionId and the two callbacks below.
        presenter.setValue(this);
    }

    /**
     * Does nothing when mapView was not bound; mapView.onCreate receives the saved state before
     * getMap is used, matching the lifecycle forwarding at the end of the class.
     */
    private void setupMap(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            //初始化地图控制器对象
            map = mapView.getMap();

            MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));//设置小蓝点的图标
            myLocationStyle.strokeColor(Color.BLACK);//设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));//设置圆形的填充颜色
            myLocationStyle.strokeWidth(1.0f);//设置圆形的边框粗细
            map.setMyLocationStyle(myLocationStyle);
            // AmapLocationSource supplies the positions shown by the my-location layer that is
            // enabled two lines below.
            map.setLocationSource(new AmapLocationSource(this));//定位源
            map.getUiSettings().setMyLocationButtonEnabled(true);//是否显示默认的定位按钮
            map.setMyLocationEnabled(true);//是否可触发定位并显示定位层 开启后定位并显示地图

            // Normal map type; the zoom buttons are hidden while pinch zoom stays available.
            map.setMapType(AMap.MAP_TYPE_NORMAL);
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setZoomGesturesEnabled(true);
        }
    }


    private void bindPriceViews() {
        // The first two bindings push text into views; the third ignores its view and only routes
        // each location to onStoreLocated.
        subscriptions.set(Subscriptions.from(
                        RxViewBinder.findInActivity(this, R.id.price).bind(priceText, ViewActions.bindText()),
                        RxViewBinder.findInActivity(this, R.id.storeName).bind(storeNameText, ViewActions.bindText()),
                        RxViewBinder.wrap(mapView).bind(storeLocation, (view, lng) -> onStoreLocated(lng))
                )
        );
    }

    /**
     * Null values are skipped, so an empty location property draws no marker.
     */
    private void onStoreLocated(LatLng lng) {
        if (lng != null) {
            addStoreMarker(lng);
        }
    }

    /**
     * The snippet is the current store name, or empty when none is set; showInfoWindow opens the
     * info window at once instead of waiting for a tap.
     */
    private void addStoreMarker(LatLng lng) {
        Marker marker = map.addMarker(new MarkerOptions()
                        .position(lng)
                        .draggable(false)
                        .snippet(CommonUtils.nullToEmpty(storeNameText.get()))
        );
        marker.showInfoWindow();
        mapView.requestFocus();
    }

    @Click(R.id.baseheader_back)
    protected void onClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void finish() {
        // Bindings are released before finishing so that later property sets no longer reach the
        // views.
        if (subscriptions != null &&
                !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }

        super.finish();
    }

    @Override
    public void reload() {
        // Reloading means fetching the prescription orders again through the presenter.
        presenter.loadPrescriptionOrders();
    }

    @Override
    public String getPrescriptionId() {
        // The presenter identifies the prescription by its code.
        return prescription.getPrescriptionCode();
    }

    @Override
    public void onOrderLoaded(IPrescriptionOrderModel order) {
        System.out.println("订单数据是否为空:" + (order == null));
        if (order != null) {
            // The order amount is divided by 100 and shown with a yuan sign and two decimals.
            priceText.set(String.format(Locale.getDefault(), "¥%.2f", order.amountProperty().get() / 100));
            OrderPay orderPay = order.getPayment();
            System.out.println("支付信息是否为空:" + (orderPay == null ? true : false));
            System.out.println("支付数据:" + AppUtils.toJson2(orderPay));
            // Branches are looked up only when the payment has a non-blank serial; otherwise the
            // price is the only update.
            if (orderPay != null && !CommonUtils.isBlank(orderPay.paySanmiSn)) {
                presenter.loadMedicineStoreBranches(orderPay.paySanmiSn);
            }
        }
    }

    @Override
    public void onBranchSelected(IMedicineStoreBranchModel branch) {
        // A branch replaces the paid store's name; a branch without a position changes only the
        // name and adds no marker.
        if (branch != null) {
            storeNameText.set(branch.getName().get());
            GeoPosition geo = branch.getPosition().get();
            if (geo != null) {
                storeLocation.set(new LatLng(geo.latitude, geo.longitude));
            }
        }
    }


    /**
     * This and the lifecycle overrides below forward each activity callback to the MapView so the
     * map follows the activity's lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
