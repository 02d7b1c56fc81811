/*
 * Diagnosis record: type, name, result, advice, time, doctor, hospital and remark, all as plain
 * values.
 */
package com.lanbelor.bm.domain.model.service;

import java.util.Date;

public class Diagnosis {
    public String id;
    public String type;
    public String name;
    public String result;
    public String advice;
    public Date time;
    public String doctor;
    public String hospital;
    public String remark;
}
