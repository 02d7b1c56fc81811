/*
 * Service a doctor offers: category, name, description, icon, price, duration and count.
 */
package com.lanbelor.bm.domain.model.service;

import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.domain.model.DoctorDto;

public class Service2 {
    public String id;
    public DoctorDto doctor;
    public ServiceCategory category;
    public String name;
    public String description;
    public String icon;
    public double price;
    public int duration;
    public int count;
}
