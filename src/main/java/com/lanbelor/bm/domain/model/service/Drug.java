/*
 * Drug name with usage lines, on top of PatientBase's patient fields.
 */
package com.lanbelor.bm.domain.model.service;

import java.util.List;

public class Drug extends PatientBase {
    public String name;
    public List<String> usages;
}
