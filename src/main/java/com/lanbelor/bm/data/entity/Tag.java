/*
 * Plain data holder for a tag with an id, a name and an int stage.
 */
package com.lanbelor.bm.data.entity;

/**
 * 标签实体<br>
 *
 */
public class Tag {

    /** ID */
    public String id;
    /** 名字 */
    public String name;
    public int stage;

}
