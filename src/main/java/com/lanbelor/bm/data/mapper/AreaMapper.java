/*
 * Turns an Area and its sub-areas into a CategoryNode tree.
 */
package com.lanbelor.bm.data.mapper;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.Area;
import com.lanbelor.bm.domain.model.CategoryNode;

import org.androidannotations.annotations.EBean;

@EBean
public class AreaMapper extends AbstractListMapper<Area, CategoryNode> {

    @Override
    public CategoryNode map2(Area area) {
        if (area == null)
            return null;
        CategoryNode categoryNode = new CategoryNode();
        categoryNode.name = area.name;
        // Children are converted with this same mapper's mapList; when sub is null, the children
        // field keeps its default value.
        if (area.sub != null)
            categoryNode.children = mapList(area.sub);
        return categoryNode;
    }

}
