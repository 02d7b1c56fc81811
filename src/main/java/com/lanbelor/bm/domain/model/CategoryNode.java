/*
 * Named node of a category tree; children stays null until assigned.
 */
package com.lanbelor.bm.domain.model;

import java.util.List;

public class CategoryNode {
    public String name;
    public List<CategoryNode> children;
}
