/*
 * Pair of a display name and its string value.
 */
package com.lanbelor.bm.domain.model;

public class NameValue {
    public String name;
    public String value;
}
