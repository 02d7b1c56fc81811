/*
 * Wraps an AMap location client configured for a single high-accuracy fix that includes address
 * details. startLocating and stopLocating forward to the client. The client's callback converts
 * each result into the app's Location and hands it, or its error code, to the inherited listener.
 */
package com.lanbelor.bm.service;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.presentation.geo.BasePresenter;

class AmapLocator extends BasePresenter {
    private AMapLocationClient locationClient = null;
    protected Context context;

    AmapLocator(Context context) {
        this.context = context;
        initClient();
    }

    private void initClient() {
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(buildOption());
        // locationListener is a field initializer, so it is already set here: field initializers
        // run before the constructor body calls initClient.
        locationClient.setLocationListener(locationListener);
    }

    private AMapLocationClientOption buildOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        option.setGpsFirst(false);
        // 设置请求超时时间
        option.setHttpTimeOut(30000);

        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        // This is a static setter on the option class, not a setting on this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        return option;
    }

    @Override
    public void startLocating() {
        locationClient.startLocation();
    }

    @Override
    public void stopLocating() {
        locationClient.stopLocation();
    }

    private AMapLocationListener locationListener = location -> {
        // A callback with no listener or a null result is dropped, and in that case stopLocating
        // is not called either.
        if (null != listener && null != location) {
            // An error code of 0 means success. Any other code is passed to onLocationFailed as
            // its decimal string, which AmapLocationProvider parses back to an int.
            if (location.getErrorCode() == 0) {
                com.lanbelor.bm.data.entity.Location myLocation = new com.lanbelor.bm.data.entity.Location();
                myLocation.city = location.getCity();
                myLocation.province = location.getProvince();
                myLocation.district = location.getDistrict();
                myLocation.latitude = location.getLatitude();
                myLocation.longitude = location.getLongitude();
                listener.onLocationReceived(myLocation);
            } else {
                listener.onLocationFailed("" + location.getErrorCode());
            }
            // The client is stopped after every handled result, success or failure.
            stopLocating();
        }
    };
}
