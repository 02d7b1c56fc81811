/*
 * Plain holder for a contact's name, code, phone, email, address and remark.
 */
package com.lanbelor.bm.domain.model;

public class ContactInfo {
    public String name;
    public String code;
    public String phone;
    public String email;
    public String address;
    public String remark;
}
