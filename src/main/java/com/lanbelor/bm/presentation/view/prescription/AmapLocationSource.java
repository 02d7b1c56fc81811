/*
 * Forwards AMap location fixes to a map LocationSource listener. The constructor creates a client
 * set up for one high-accuracy fix with address lookup. activate stores the listener weakly and
 * starts locating, creating a new client if deactivate has destroyed the old one. Each fix is
 * passed on only while the listener is still reachable.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.LocationSource;

import java.lang.ref.WeakReference;

public class AmapLocationSource implements LocationSource {

    private AMapLocationClient locationClient = null;
    /**
     * Held weakly so this source does not keep the map's listener alive; once the listener is
     * collected, fixes are dropped.
     */
    private WeakReference<OnLocationChangedListener> listenerRef;
    private final Context appContext;

    public AmapLocationSource(Context context) {
        // Keeps the application context, so the client holds no reference to an activity.
        appContext = context.getApplicationContext();
        locationClient = createLocationClient();
    }

    private AMapLocationClient createLocationClient() {
        AMapLocationClient client = new AMapLocationClient(appContext);
        client.setLocationOption(buildLocationOption());
        client.setLocationListener(location -> {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onLocationChanged(location);
            }
        });
        return client;
    }

    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setGpsFirst(false);
        // Both values are in milliseconds: a 30-second HTTP timeout and a 2-second interval.
        locationOption.setHttpTimeOut(30000);
        locationOption.setInterval(2000);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        // This is a static setter, so the protocol is set on the option class as a whole rather
        // than on this one instance.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        locationOption.setSensorEnable(false);
        return locationOption;
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        listenerRef = new WeakReference<>(onLocationChangedListener);
        if (locationClient == null) {
            locationClient = createLocationClient();
        }
        locationClient.startLocation();
    }

    @Override
    public void deactivate() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            // Setting the client to null lets a later activate build a fresh one.
            locationClient = null;
        }
    }
}
