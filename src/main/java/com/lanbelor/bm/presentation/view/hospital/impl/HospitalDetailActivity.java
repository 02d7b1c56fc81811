/*
 * Shows one hospital's detail screen from a model passed in the launching intent. The header gets
 * the hospital's name, a 2D map is set up, and the model's reactive level, description and phone,
 * plus local counters and a route, are bound to text views. The presenter receives this view
 * through setValue; results come back in showHospital, which copies the fetched introduction and
 * description into the extra-supplied model and drops a marker at the hospital's position. The map
 * view's lifecycle follows the activity's callbacks, starting from the bundle kept in onCreate,
 * and finish drops all bindings at once.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.presenter.hospital.HospitalDetailPresenter;
import com.lanbelor.bm.presentation.view.hospital.HospitalView;
import com.ogaclejapan.rx.binding.RxProperty;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 医院详情
 */
@EActivity(R.layout.activity_hospital_detail)
public class HospitalDetailActivity extends BaseActivity implements HospitalView {


    private static final String TAG = "HospitalDetailActivity";

    private static final String HOSPITAL_EXTRA_KEY = "_hospital";

    @Bean
    protected HospitalDetailPresenter presenter;

    @Extra(HOSPITAL_EXTRA_KEY)
    protected IHospitalModel hospital;

    @ViewById
    protected MapView mapView;
    /**
     * The map is created in setupViews, after onCreate has returned, so the saved state is kept
     * here for MapView.onCreate to use later.
     */
    private Bundle savedBundle;

    @ViewById
    protected TextView descriptionView;

    /**
     * These are bound to text views in bindData; both counters start at 0, so the views read
     * 就诊患者0万 and 医生0 until the values change.
     */
    private RxProperty<Integer> patientNumber = RxProperty.of(0);
    private RxProperty<Integer> doctorNumber = RxProperty.of(0);
    private RxProperty<String> route = RxProperty.create();

    /**
     * All bindings from bindData are combined into this one subscription so finish can release
     * them together.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedBundle = savedInstanceState;
    }

    /**
     * A null hospital is logged as an error and nothing is launched; otherwise the intent targets
     * the AndroidAnnotations subclass HospitalDetailActivity_, which performs the extra and view
     * injection.
     */
    public static void start(Context context, IHospitalModel hospital) {
        if (hospital == null) {
            Debugger.printLog(TAG, "医院不可为空", Log.ERROR);
            return;
        }
        Intent intent = new Intent(context, HospitalDetailActivity_.class);
        intent.putExtra(HOSPITAL_EXTRA_KEY, hospital);
        context.startActivity(intent);
    }

    /**
     * Runs after view injection, so header, mapView and descriptionView are set here; the map and
     * bindings are prepared before the presenter gets this view.
     */
    @AfterViews
    protected void setupViews() {

        //初始化后退按钮
        header.setHeaderTitle(CommonUtils.nullToEmpty(hospital.getName().get()));
        header.showBackButton();
        header.hideRightButton();

        // 去除appbar阴影
        View appbar = findViewById(com.lanbelor.im.R.id.appbar);
        // setZ, setTranslationZ and setOutlineProvider exist only from API 21, so older devices
        // skip this block and keep the app bar shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appbar.setZ(0);
            appbar.setTranslationZ(0);
            appbar.setOutlineProvider(null);
        }

        //描述控件-移动
        descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        //地图
        setupMap();

        //绑定数据
        bindData();

        //医院的detail信息
        presenter.setValue(this);
    }

    /**
     * This is the only place map is assigned; with no map view, map stays null. The initial zoom
     * level is 13.
     */
    private void setupMap() {

        //高德地图
        // 添加地图
        if (mapView != null) {
            mapView.onCreate(savedBundle);
            map = mapView.getMap();
            map.setMapType(AMap.MAP_TYPE_NORMAL);

            map.getUiSettings().setZoomGesturesEnabled(true); // 设置地图是否可以手动缩放。
            map.animateCamera(CameraUpdateFactory.zoomTo(13)); //缩放
        }
    }

    private AMap map;

    @Override
    public void loadDetail() {
        // loadDetail triggers the detail fetch, whose result arrives in showHospital.
        presenter.loadDetail();
    }

    /**
     * The id comes from the model received as an extra, not from any fetched detail.
     */
    @Override
    public String getHospitalId() {
        return hospital.getId();
    }

    /**
     * Blank descriptions are filtered out, so the view keeps its old text. HTML is parsed off the
     * main thread and the result is delivered back on it. The counters are formatted with the
     * default locale, so a patient count of 12 shows as 就诊患者12万.
     */
    private void bindData() {
        subscription = Subscriptions.from(
                //等级
                RxViewBinder.findInActivity(this, R.id.hospital_level)
                        .bind(hospital.getLevel(), ViewActions.bindText()),
                //描述
                RxViewBinder.wrap(descriptionView)
                        .bind(hospital.getDescription().asObservable()
                                .filter(CommonUtils::isNotBlank)
                                .observeOn(Schedulers.io())
                                .map(s -> {
                                    System.out.println("html:"+Html.fromHtml(s).toString());

                                    // The first fromHtml strips tags and decodes entities, so
                                    // markup stored escaped (for example &lt;img&gt;) becomes real
                                    // tags for the second pass, which loads images. The image
                                    // getter blocks on the network, so this map runs on the io
                                    // scheduler (the value is set on the main thread, where
                                    // Picasso's get() throws).
                                    return Html.fromHtml(Html.fromHtml(s).toString(),imageGetter, null);
                                })
                                .compose(SchedulerTransformers.ioToMainThread()), ViewActions.bindText()),

                RxViewBinder.findInActivity(this, R.id.patient_number)
                        .bind(patientNumber, (TextView v, Integer d) -> v.setText(String.format(Locale.getDefault(), "就诊患者%d万", d))),
                RxViewBinder.findInActivity(this, R.id.doctor_number)
                        .bind(doctorNumber, (TextView v, Integer d) -> v.setText(String.format(Locale.getDefault(), "医生%d", d))),
                //线路
                RxViewBinder.findInActivity(this, R.id.route)
                        .bind(route, ViewActions.bindText()),
                //联系电话
                RxViewBinder.findInActivity(this, R.id.contact)
                        .bind(hospital.getPhone(), ViewActions.bindText())
        );
    }

    /**
     * 显示单个点
     */
    private void showMarker(MapView mapView, GeoPosition latLng) {
        // A null position only produces the log line; there is no marker or camera move.
        Debugger.printSimpleLog("显示Marker-----------" + latLng);
        if (latLng == null) {
            return;
        }

        //在地图中心定位
        LatLng target = new LatLng(latLng.latitude, latLng.longitude);
        // The marker's snippet is the hospital name, and its info window opens right away; the
        // camera then moves to the point at zoom 13 with tilt and bearing 0.
        map.addMarker(new MarkerOptions()
                .position(target)
                .draggable(false)
                .snippet(CommonUtils.nullToEmpty(hospital.getName().get())))
                .showInfoWindow();
        this.mapView.requestFocus();
        //向某点移动
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, 13, 0, 0)));
    }

    /**
     * The fetched values are copied into the existing model rather than replacing it, because the
     * bindings were made on that model's properties.
     */
    @Override
    public void showHospital(IHospitalModel model) {
        System.out.println("data:" + model.getDescription().get());
        hospital.setIntroduction(model.getIntroduction().get());
        hospital.setDescription(model.getDescription().get());
        showMarker(mapView, model.getPosition().get());
    }

    @Override
    public void finish() {
        // The guard covers finish being reached before bindData ran or after the bindings were
        // already released.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        map = null;
        super.finish();
    }

    /**
     * Clicks are dispatched by view id, and only the header back button does anything.
     */
    @Click(2131755844)
    protected void onHeaderClick(View v) {
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                // 返回键
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "医院详情";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map's state goes into the same bundle that onCreate later receives and setupMap
        // passes back to the map view.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        // MapView needs the host's resume, pause and destroy calls forwarded to it, as here and in
        // the two methods below.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Picasso's get() blocks, so this getter relies on being called from the io map in bindData.
     * The width is the larger of the view's usable width (screen width minus start and end
     * padding) and the bitmap's width, and the height is scaled to keep the aspect ratio. With a
     * 1080 screen, 30 and 30 padding and a 500x300 bitmap, w = 1020 and h = 300*1020/500 = 612. A
     * failed load returns null.
     */
    private Html.ImageGetter imageGetter = source -> {
        Debugger.printSimpleLog("ImageGetter加载图片:" + source);
        Bitmap bitmap;
        Drawable drawable = null;
        try {
            bitmap = Picasso.with(this).load(source).get();
            if (bitmap != null) {
                Debugger.printSimpleLog("图片：" + bitmap.getDensity() + " w/h:" + bitmap.getWidth() + "/" + bitmap.getHeight());

                Debugger.printSimpleLog("View高度:" + AppUtils.getScreenWidth(this) + "/" + descriptionView.getPaddingStart() + "/" + descriptionView.getPaddingEnd());
                int w = Math.max(AppUtils.getScreenWidth(this) - descriptionView.getPaddingStart() - descriptionView.getPaddingEnd(), bitmap.getWidth());
                int h = bitmap.getHeight() * w / bitmap.getWidth();
                Debugger.printSimpleLog("最终图片size:" + w + "/" + h);

                drawable = new BitmapDrawable(getResources(), bitmap);
                drawable.setBounds(0, 0, w, h);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    };
}
