/*
 * Selectable option with id, name, value and remark; ServiceGroup holds a list of them.
 */
package com.lanbelor.bm.domain.model;

public class Option {
    public String id;
    public String name;
    public String value;
    public String remark;
}
