package com.lanbelor.bm.domain.model;

/**
 * Delivery address of the domain layer (AddressMapper to/from data.entity.Address, AddressConverter
 * to/from the screen model).
 */
public class AddressModel2 {
    public String id;
    public String uid;
    public String userId;
    public String name;
    public String phone;
    public String province;
    public String city;
    public String district;
    public String street;
    public String area;
    public String detailArea;
    public String mainAddr;
    public String detailAddr;
    public String zipCode;
    public boolean isDefault;
    public boolean defaultAddress;
}
