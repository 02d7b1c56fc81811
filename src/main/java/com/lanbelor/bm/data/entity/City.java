/*
 * Region record with uppercase and e_-prefixed fields, reachable both through bean-style accessors
 * and through the HasNameAndId interface. Both sets of accessors read and write the same two
 * fields.
 */
package com.lanbelor.bm.data.entity;

public class City implements HasNameAndId {

    public String ID;

    public String FID;

    public String e_relation;

    public String e_name;

    public String e_level;

    public String e_type;

    public String getID() {
        return this.ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getFID() {
        return this.FID;
    }

    public void setFID(String fID) {
        this.FID = fID;
    }

    public String getE_relation() {
        return this.e_relation;
    }

    public void setE_relation(String e_relation) {
        this.e_relation = e_relation;
    }

    public String getE_name() {
        return this.e_name;
    }

    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public String getE_level() {
        return this.e_level;
    }

    public void setE_level(String e_level) {
        this.e_level = e_level;
    }

    public String getE_type() {
        return this.e_type;
    }

    public void setE_type(String e_type) {
        this.e_type = e_type;
    }

    /**
     * getName and setName work on e_name, the same field as getE_name and setE_name, so a change
     * made through either pair shows in the other.
     */
    @Override
    public String getName() {
        return e_name;
    }

    @Override
    public void setName(String name) {
        this.e_name = name;
    }

    /**
     * getId and setId use the same ID field as getID and setID; the two pairs differ only in
     * letter case.
     */
    @Override
    public String getId() {
        return ID;
    }

    @Override
    public void setId(String id) {
        this.ID = id;
    }
}
