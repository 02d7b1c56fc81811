/*
 * Service order entry extended with an attached Diagnosis.
 */
package com.lanbelor.bm.domain.model.service;

public class ServiceItem2 extends ServiceOrderDto {
    public Diagnosis detail;
}
