/*
 * An app-wide locator that combines a GPS provider and a network provider. locateFirst tries GPS,
 * then network, and yields the first non-null fix. requestLocation runs it with IO-to-main-thread
 * schedulers and stores the result in locationProperty, which subscribeLocation exposes.
 * listenLoginState ties this to the user session, so a location request fires whenever the
 * logged-in property emits true; stopListening ends that link. Instances come from getInstance,
 * which returns the singleton subclass with its dependencies wired.
 */
package com.lanbelor.bm.service;

import android.content.Context;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.repository.LocationRepository;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.domain.location.LocationApi;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxWeakRef;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EBean(scope = EBean.Scope.Singleton)
public class LocationManager {
    private static final String TAG = "LocationManager";

    @Bean(AmapLocationProvider.class)
    LocationProvider gpsProvider;
    @Bean(NetworkLocationProvider.class)
    LocationProvider networkProvider;
    @Bean
    protected UserManager userSession;
    @Bean(UserRepository.class)
    protected UserApi userRepository;
    @Bean(LocationRepository.class)
    protected LocationApi locationRepository;
    /**
     * Holds the latest fix that requestLocation received. Only non-null locations are stored here.
     */
    private RxProperty<Location> locationProperty = RxProperty.create();

    /**
     * Holds the login-state binding. set unsubscribes any earlier binding, so calling
     * listenLoginState twice leaves only one active.
     */
    private SerialSubscription locationSubscription = new SerialSubscription();

    /**
     * Always returns the LocationManagerSingleton instance, and the context matters only on the
     * first call.
     */
    public static LocationManager getInstance(Context context) {
        return LocationManagerSingleton.createSingleton(context);
    }

    public Subscription subscribeLocation(Subscriber<Location> subscriber) {
        return locationProperty.asObservable().subscribe(subscriber);
    }


    /**
     * GPS comes first. The GPS stream never completes, so a failure or a timeout there hands on to
     * the network provider (the error is kept back until both have ended). takeFirst stops at the
     * first non-null fix.
     */
    public Observable<com.lanbelor.bm.data.entity.Location> locateFirst() {
        // map calls requestLocation on both providers as the outer stream emits them.
        // concatDelayError subscribes to the network stream only after the GPS stream has ended.
        return Observable.concatDelayError(
                Observable.just(gpsProvider, networkProvider)
                        .map(LocationProvider::requestLocation)
        )
                .takeFirst(location -> location != null);
    }

    public Observable<Location> locateWithGps() {
        return gpsProvider.requestLocation();
    }

    public void listenLoginState() {
        // RxWeakRef holds this manager weakly while binding to the logged-in property. Only a true
        // value starts a request; false only logs.
        locationSubscription.set(
                Subscriptions.from(
                        RxWeakRef.of(this).bind(userSession.loggedInProperty(), (locationManager, loggedIn) -> {
                            Debugger.printLog(TAG, "登录状态发生变化:" + loggedIn, Log.INFO);
                            if (loggedIn) {
                                requestLocation();
                            }
                        })
                )
        );
    }

    private void requestLocation() {
        Debugger.printLog(TAG, "发起定位请求", Log.INFO);
        // The returned Subscription is not kept. If both providers fail or time out, the stack
        // trace is printed and locationProperty keeps its previous value.
        locateFirst()
                .compose(SchedulerTransformers.applyIoToMainThreadSchedulers())
                .subscribe(location -> {
                    Debugger.printLog(TAG, "定位请求返回", Log.INFO);
                    if (location != null) {
                        locationProperty.set(location);
                    }
                }, Throwable::printStackTrace);
    }

    // 暂未使用
    private void updateUserLocation(Location location) {
        // Looks up the region for the fix's province and city and takes the first entry. If that
        // entry's name and value are both non-blank, it sends them with the user id to
        // updateLocation.
        Debugger.printLog(TAG, "开始修改用户定位信息", Log.INFO);
        locationRepository.queryRegion(location.province, location.city)
                .filter(result -> {
                    // A missing or empty result ends the chain with no update and no error.
                    return result != null && result.data != null && result.data.size() > 0;
                })
                .map(result -> result.data.get(0))
                .filter(kv -> CommonUtils.isNotBlank(kv.name) && CommonUtils.isNotBlank(kv.value))
                .switchMap(kv -> userRepository.updateLocation(userSession.getUid(), kv.name, kv.value))
                .compose(SchedulerTransformers.applyIoToMainThreadSchedulers())
                .retry(3)
                .subscribe(user -> {
                    Debugger.printLog(TAG, "修改用户定位信息成功", Log.INFO);
                }, Throwable::printStackTrace);
    }

    /**
     * Unsubscribing a SerialSubscription is final. Any binding that listenLoginState sets
     * afterwards is unsubscribed at once.
     */
    public void stopListening() {
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
    }
}
