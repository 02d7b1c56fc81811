/*
 * Consultation content with images and tags, on top of PatientBase's patient and contact fields.
 */
package com.lanbelor.bm.domain.model.service;

import java.util.List;

public class ConsultationDetail extends PatientBase {
    public String title;
    public String id;
    public String content;
    public List<String> images;
    public List<String> tags;
}
