/*
 * The common contract for the GPS and network location sources; LocationManager calls
 * requestLocation on each in turn.
 */
package com.lanbelor.bm.service;

import com.lanbelor.bm.data.entity.Location;

import rx.Observable;

public interface LocationProvider {
    Observable<Location> requestLocation();
}
