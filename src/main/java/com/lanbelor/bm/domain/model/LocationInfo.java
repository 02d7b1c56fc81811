/*
 * Place with a geographic position, address parts, and a contact name and phone.
 */
package com.lanbelor.bm.domain.model;

import com.lanbelor.bm.data.entity.GeoPosition;

public class LocationInfo {
    public GeoPosition position;
    public String province;
    public String city;
    public String district;
    public String address;
    public String name;
    public String phone;
}
