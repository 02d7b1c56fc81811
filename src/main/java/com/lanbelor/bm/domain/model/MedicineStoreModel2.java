package com.lanbelor.bm.domain.model;

/**
 * Pharmacy of the domain layer (MedicineStoreMapper from data.entity.MedicineStore,
 * MedicineStoreConverter2 to/from the screen model).
 */
public class MedicineStoreModel2 {
    public String id;
    public String name;
    public String logo;
    public String photo;
    public String address;
    public String area;
    public String location;
    public String phone;
    public String businessHours;
    public String description;
    public String introduction;
}
