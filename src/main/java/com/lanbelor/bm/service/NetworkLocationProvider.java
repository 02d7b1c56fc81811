/*
 * Derives a coarse location from the user's phone number. The repository is queried with the phone
 * from the user manager, null results are dropped, and only province and city are copied into a
 * new Location. Latitude and longitude keep their defaults, so callers get no coordinates from
 * this provider.
 */
package com.lanbelor.bm.service;

import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.repository.LocationRepository;
import com.lanbelor.bm.domain.location.LocationApi;
import com.lanbelor.bm.session.UserManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
class NetworkLocationProvider implements LocationProvider {

    @Bean(LocationRepository.class)
    LocationApi locationRepository;
    @Bean
    UserManager userApi;

    @Override
    public Observable<Location> requestLocation() {
        // getPhone is read when requestLocation is called, not when the stream is subscribed.
        return AppUtils.applySchedulers(locationRepository.queryMobileLocation(userApi.getPhone())
                .filter(result -> result != null)
                .map(location -> {
                    Location location1 = new Location();
                    // result.result must be non-null; otherwise this map throws and the stream
                    // ends with an error.
                    location1.province = location.result.province;
                    location1.city = location.result.city;
                    return location1;
                }));
    }
}
