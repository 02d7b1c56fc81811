/*
 * Patient record with name, birth date, integer gender and a linked user account.
 */
package com.lanbelor.bm.domain.model.live;

import com.lanbelor.bm.domain.model.UserDto;

import java.util.Date;

public class PatientInfo {
    public String id;
    public String name;
    public Date birthday;
    public int gender;
    public UserDto user;
}
