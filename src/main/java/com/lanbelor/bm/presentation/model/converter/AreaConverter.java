/*
 * Turns a CategoryNode tree into an AreaModel tree, copying only the name of each node.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.CategoryNode;
import com.lanbelor.bm.presentation.model.impl.AreaModel;
import com.lanbelor.bm.presentation.model.impl.IAreaModel;

import org.androidannotations.annotations.EBean;

@EBean
public class AreaConverter extends AbstractListMapper<CategoryNode, IAreaModel> {

  @Override
  public IAreaModel map2(CategoryNode node) {
    if (node == null)
      return null;

    IAreaModel result = new AreaModel();
    result.setName(node.name);
    // Each child goes back through this same converter, so the whole tree is converted depth
    // first; a node with null children leaves its children unset.
    if (node.children != null) {
      result.setChildren(this.mapList(node.children));
    }
    return result;
  }
}
