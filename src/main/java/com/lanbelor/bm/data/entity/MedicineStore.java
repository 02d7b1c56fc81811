/*
 * Drugstore profile with contact details, a logo URL, a city, an extended string, and licence,
 * taxpayer and payment account ids.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

public class MedicineStore {
    /**
     * The key is the same as the field name, so this annotation does not change the mapping.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("drugstoreName")
    public String name;

    @SerializedName("intro")
    public String introduction;

    public String address;
    public String phone;
    public String location;

    @SerializedName("logoUrl")
    public String photo;

    @SerializedName("city")
    public String area;

    @SerializedName("extended")
    public String extra;

    /*营业执照*/
    public String licenseId;
    /*纳税人识别号*/
    public String taxpayerId;
    /*微信支付*/
    public String wxPay;
    /*支付宝支付*/
    public String aliPay;
}
