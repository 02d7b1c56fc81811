/*
 * Shows a pharmacy's branches as markers on an AMap 2D map and centres the camera on them. The
 * store arrives as an intent extra, and the saved state is held until the map view is bound. After
 * views are injected, the map is initialised before the activity hands itself to the presenter,
 * which calls back through getMainStoreId, onBranchData and reload. Tapping a marker shows a
 * custom info window whose navigation button starts NavigationLauncher.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.StatusBarUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.presentation.geo.NavigationLauncher;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.lanbelor.bm.presentation.presenter.prescription.BranchListPresenter;
import com.lanbelor.bm.presentation.view.prescription.BranchSelectCallbackView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.Observable;

/**
 * 药店地图
 */
@EActivity(R.layout.activity_medicine_store_map)
public class MedicineStoreMapActivity extends BaseActivity implements BranchSelectCallbackView {

    private static final String TAG = "MedicineStoreMapActivity";
    private static final String STORE_KEY = "store";

    @Bean
    protected BranchListPresenter presenter;
    @ViewById
    protected MapView mapView;
    /**
     * Held until initMap runs, because the map view is bound only after onCreate and
     * MapView.onCreate needs the saved state.
     */
    private Bundle mapState;
    private AMap aMap;

    @Extra(STORE_KEY)
    protected IMedicineStoreModel storeModel;


    public static void start(Context context, IMedicineStoreModel storeModel) {
        Intent intent = new Intent(context, MedicineStoreMapActivity_.class);
        intent.putExtra(STORE_KEY, storeModel);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be stored before super.onCreate, because setupViews and so initMap, which reads
        // this field, can run once the content view is set.
        mapState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mapView is null until views are injected, so each lifecycle forward is guarded.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }


    @AfterViews
    protected void setupViews() {
        // header comes from BaseActivity; it is cleared and made transparent so it floats over the
        // map.
        header.setHeaderTitle("");
        header.setTransparentStyle();
        //将header浮动显示在头部
        letHeaderFloating();
        // On KitKat and later the header is padded by the status bar height, so its buttons sit
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            header.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setMiuiDarkStatusBar(true, getWindow());
        }
        StatusBarUtils.clearLightStatusBar(getWindow());

        // The map must exist before the presenter is attached, because onBranchData and addMarker
        // use aMap directly.
        initMap();
        presenter.setValue(this);
    }

    private void initMap() {
        if (mapView != null) {
            // AMap's MapView needs onCreate with the saved state before getMap and its other calls
            // are used.
            mapView.onCreate(mapState);
            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            // The application context is used to inflate every info window view.
            aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(getApplicationContext()));
            aMap.getUiSettings().setZoomGesturesEnabled(true);
        }
    }

    @Click(R.id.baseheader_back)
    protected void onBackClick(View view) {
        // Only the header back button is routed here; other ids do nothing.
        switch (view.getId()) {
            case R.id.baseheader_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "分店地图";
    }


    @Override
    public String getMainStoreId() {
        // storeModel is the extra from start(); if the activity was launched without it, this
        // throws a NullPointerException.
        return storeModel.getId();
    }

    @Override
    public void onBranchData(List<IMedicineStoreBranchModel> data) {
        //订阅药店信息，并将其发送到地图中
        if (!CommonUtils.isEmptyCollection(data)) {
            // The count is taken first because reduce only sums positions, and the sum must then
            // be divided by the number of positions that were added. Each branch gets a marker in
            // doOnNext, null positions are filtered out, and the remaining ones are summed and
            // averaged. For example, (30, 120) and (32, 122) sum to (62, 242), and 62 / 2 and 242
            // / 2 give (31, 121). The camera then animates to that centre at zoom 13 with no tilt
            // or bearing. Errors are only printed.
            final int positioned = countPositioned(data);
            Observable.from(data)
                    .doOnNext(model -> addBranchMarker(model))
                    .map(model -> model.getPosition().get())
                    .filter(position -> position != null)
                    .reduce((position, position2) -> new GeoPosition(position.latitude + position2.latitude, position.longitude + position2.longitude))
                    .map(position -> new GeoPosition(position.latitude / positioned, position.longitude / positioned))
                    .map(position -> new LatLng(position.latitude, position.longitude))
                    .subscribe(
                            (latLng) -> aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 13, 0, 0))),
                            Throwable::printStackTrace
                    );
        }
    }

    /**
     * Counts non-null positions using the same test as the filter in onBranchData, so the divisor
     * matches the number of summed positions.
     */
    private int countPositioned(List<IMedicineStoreBranchModel> data) {
        int count = 0;
        for (IMedicineStoreBranchModel model : data) {
            if (model.getPosition().get() != null) {
                count++;
            }
        }
        return count;
    }

    private void addBranchMarker(IMedicineStoreBranchModel model) {
        // Branches without a position get no marker.
        GeoPosition position = model.getPosition().get();
        if (position != null) {
            // The branch name becomes the marker title and the phone becomes its snippet.
            addMarker(new LatLng(position.latitude, position.longitude), model.getName().get(), model.getPhone().get());
        }
    }

    private void addMarker(LatLng position, String title, String desc) {
        // Null title or snippet is turned into an empty string before the marker is built.
        aMap.addMarker(new MarkerOptions()
                .position(position)
                .draggable(false)
                .snippet(CommonUtils.nullToEmpty(desc))
                .title(CommonUtils.nullToEmpty(title)));
    }

    @Override
    public void reload() {
        // Starts the branch load.
        presenter.loadAll();
    }


    /**
     * getInfoWindow returns a complete view, so AMap uses it in place of the default frame;
     * getInfoContents is consulted only when getInfoWindow returns null.
     */
    private class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {

        private Context context;

        MarkerInfoWindowAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // A new view is inflated each time a window is shown, with no parent.
            View view = LayoutInflater.from(context).inflate(R.layout.map_poi_info, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView address = (TextView) view.findViewById(R.id.address);
            View navi = view.findViewById(R.id.navi);
            // The title and address text views are filled from the marker's title and snippet,
            // which addMarker set.
            title.setText(marker.getTitle());
            address.setText(marker.getSnippet());

            // The navigation button passes the marker's snippet and position to openNavigation.
            navi.setOnClickListener(v -> openNavigation(marker.getSnippet(), marker.getPosition()));
            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    /**
     * Any exception from NavigationLauncher is caught, printed and shown via showMsg. The target
     * is sent as a latitude, longitude pair.
     */
    private void openNavigation(String title, LatLng position) {
        try {
            NavigationLauncher.create(this)
                    .navigateTo(title, new double[]{position.latitude, position.longitude});
        } catch (Exception e) {
            e.printStackTrace();
            showMsg(e.getMessage());
        }
    }
}
