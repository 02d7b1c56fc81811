/*
 * Postal address split into province, city, district, street and free-text detail.
 */
package com.lanbelor.bm.domain.model;

public class Location2 {
    public String province;
    public String city;
    public String district;
    public String street;
    public String detail;
}
