/*
 * Generic tree node with an id, a name and nested children of the same type.
 */
package com.lanbelor.bm.data.entity;

import java.util.List;

public class IdNameEntity {
    public String id;
    public String name;
    public List<IdNameEntity> children;
}
