/*
 * Plain holder of a hospital's fields with no logic. position holds coordinates as a GeoPosition
 * beside the text field location, and nothing keeps the two in step. departments stays null until
 * it is set.
 */
package com.lanbelor.bm.domain.model.hospital;

import com.lanbelor.bm.data.entity.GeoPosition;

import java.util.List;

/**
 * Hospital of the domain layer: filled by data.mapper.hospital.HospitalMapper, shown through
 * presentation HospitalConverter.
 */
public class HospitalDto {
    public String id;
    public String name;
    public String level;
    public String type;
    public String address;
    public String phone;
    public String telephone;
    public String fax;
    public String website;
    public String introduction;
    public String description;
    public String location;
    public GeoPosition position;
    public List<Department2> departments;
}
