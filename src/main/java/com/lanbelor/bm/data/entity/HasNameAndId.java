/*
 * Accessor contract for entities that have a string id and name; City implements it over its own
 * fields.
 */
package com.lanbelor.bm.data.entity;

/**
 * 有ID和Name的实体类
 */
public interface HasNameAndId {
    String getName();

    void setName(String name);

    String getId();

    void setId(String id);
}
