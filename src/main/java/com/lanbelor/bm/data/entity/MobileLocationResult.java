/*
 * Result envelope for a phone-number location lookup. It holds a result code and reason plus a
 * nested record with province, city, area code, zip, company and card fields.
 */
package com.lanbelor.bm.data.entity;

public class MobileLocationResult {
    public String resultcode;
    public String reason;
    public MobileLocation result;

    public static class MobileLocation {
        public String province;
        public String city;
        public String areacode;
        public String zip;
        public String company;
        public String card;
    }
}
