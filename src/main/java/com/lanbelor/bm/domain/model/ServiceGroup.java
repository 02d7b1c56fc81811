/*
 * Group of service options with display name, icon, description and a sort key.
 */
package com.lanbelor.bm.domain.model;

import java.util.List;

public class ServiceGroup {
    public String id;
    public String name;
    public String icon;
    public String description;
    public int sort;
    public String remark;
    public List<Option> options;
}
