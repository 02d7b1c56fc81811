/*
 * Titled report URL on top of PatientBase's patient fields.
 */
package com.lanbelor.bm.domain.model.service;

public class Report extends PatientBase {
    public String title;
    public String url;
}
