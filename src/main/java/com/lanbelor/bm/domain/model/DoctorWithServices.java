/*
 * Doctor profile from DoctorDto plus the list of service orders attached to it.
 */
package com.lanbelor.bm.domain.model;

import com.lanbelor.bm.domain.model.service.ServiceOrderDto;

import java.util.List;

public class DoctorWithServices extends DoctorDto {
    public List<ServiceOrderDto> services;
}
