/*
 * Turns AmapLocator callbacks into an RxJava stream of Location. init must run before
 * requestLocation; it registers a listener that pushes each fix or failure into the current
 * BehaviorSubject. requestLocation replaces that subject, starts the locator and returns a view of
 * it. That view turns failures into LocationException, converts coordinates from GCJ-02 to BD-09,
 * and errors if 30 seconds pass without an emission.
 */
package com.lanbelor.bm.service;

import android.content.Context;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.presentation.geo.CoordinateConverter;
import com.lanbelor.bm.presentation.geo.GeoPoint;
import com.lanbelor.bm.presentation.geo.LocationPicker;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import rx.Observable;
import rx.subjects.BehaviorSubject;

@EBean
class AmapLocationProvider implements LocationProvider {
    private static final String TAG = "AmapLocationProvider";
    @RootContext
    protected Context context;
    /**
     * Created in init from the root context, and null until init runs.
     */
    private LocationPicker amapLocator;
    /**
     * Made anew by each request, so a request sees only its own result or failure.
     */
    private BehaviorSubject<Location> locationSubject = BehaviorSubject.create();

    @AfterInject
    protected void init() {
        amapLocator = new AmapLocator(context);
        // The listener reads the locationSubject field each time it fires, so it feeds whichever
        // subject the latest requestLocation installed.
        amapLocator.setListener(new LocationPicker.LocationPickerListener() {
            @Override
            public void onLocationReceived(Location location) {
                Debugger.printLog(TAG, "定位成功:" + AppUtils.toJson2(location), Log.INFO);
                amapLocator.stopLocating();
                locationSubject.onNext(location);
            }

            @Override
            public void onLocationFailed(String errorCode) {
                Debugger.printLog(TAG, "定位失败:" + errorCode, Log.ERROR);
                // A failure is sent as an ordinary onNext rather than onError, and the first map
                // in requestLocation turns it into a LocationException. AmapLocator sends the code
                // as a decimal string, which Integer.valueOf parses back.
                locationSubject.onNext(new FailedLocation(Integer.valueOf(errorCode)));
            }
        });
    }

    @Override
    public Observable<Location> requestLocation() {
        // This must come before startLocating, so that a callback from this start reaches the new
        // subject.
        locationSubject = BehaviorSubject.create();
        amapLocator.startLocating();
        return locationSubject.asObservable()
                .map(location -> {
                    if (location instanceof FailedLocation) {
                        throw new LocationException(((FailedLocation) location).errorCode, "定位失败");
                    } else {
                        return location;
                    }
                })
                .map(location -> {
                    // Only latitude and longitude are converted. City, district and province are
                    // copied, and any other Location field keeps its default in the new object.
                    GeoPoint geoPoint = CoordinateConverter.gcjToBd09(location.latitude, location.longitude);
                    Location location1 = new Location();
                    location1.city = location.city;
                    location1.district = location.district;
                    location1.province = location.province;
                    location1.latitude = geoPoint.getLat();
                    location1.longitude = geoPoint.getLng();
                    return location1;
                })
                .timeout(30, TimeUnit.SECONDS)
                ;
    }

    // 定位失败时通过 subject 发出，携带错误码
    static class FailedLocation extends Location {
        /**
         * Read by the first map in requestLocation to build the LocationException.
         */
        int errorCode;

        FailedLocation(int errorCode) {
            this.errorCode = errorCode;
        }
    }
}
