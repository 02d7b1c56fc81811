/*
 * Mutable, serializable coordinate pair; both fields are public and unchecked, so any double, NaN
 * included, can be stored.
 */
package com.lanbelor.bm.data.entity;

import java.io.Serializable;

/**
 * A latitude/longitude pair (pharmacy positions, nearby searches).
 */
public class GeoPosition implements Serializable {
    public double latitude;
    public double longitude;

    public GeoPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
