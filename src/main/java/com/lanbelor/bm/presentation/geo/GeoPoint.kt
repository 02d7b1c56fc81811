/*
 * Immutable latitude/longitude pair with value equality and compact text output.
 */
package com.lanbelor.bm.presentation.geo

data class GeoPoint(val lat: Double, val lng: Double) {
    override fun toString(): String {
        return "{Lat:$lat, Lng:$lng}"
    }
}
