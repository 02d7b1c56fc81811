// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation (location service; no registry serves it).
package com.amap.api.location;

import android.location.Location;

/** A fix (error code 0) or a failure (any other code) with the address parts that were found. */
public class AMapLocation extends Location {

    /** No provider gave a last known location. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    /** The app may not read the location. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String province;
    private String city;
    private String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
