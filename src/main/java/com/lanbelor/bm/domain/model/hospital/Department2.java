/*
 * Department tree node: name, code, level and child departments.
 */
package com.lanbelor.bm.domain.model.hospital;

import java.util.List;

public class Department2 {
    public String name;
    public String code;
    public int level;
    public List<Department2> children;
}
