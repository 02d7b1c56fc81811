/*
 * Consultation entry with its doctor, text, image list, status, count and an urgency flag.
 */
package com.lanbelor.bm.domain.model;

import java.util.List;

public class Consultation {
    public String id;
    public DoctorDto doctor;

    public String title;
    public String content;
    public List<String> images;
    public String status;
    public int count;
    public boolean urgent;
}
