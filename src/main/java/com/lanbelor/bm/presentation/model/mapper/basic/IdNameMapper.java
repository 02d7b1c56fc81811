/*
 * Turns IdNameEntity records into IdName models, and a null entity gives null. Otherwise the id
 * and name are copied, and the children list is passed to the inherited list mapping of this same
 * mapper, so nested levels are converted the same way.
 */
package com.lanbelor.bm.presentation.model.mapper.basic;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.IdNameEntity;
import com.lanbelor.bm.presentation.model.impl.IdName;

import org.androidannotations.annotations.EBean;

@EBean
public class IdNameMapper extends AbstractListMapper<IdNameEntity, IdName> {

    @Override
    public IdName map2(IdNameEntity idNameEntity) {
        if (idNameEntity == null) {
            return null;
        }
        IdName idName = new IdName();
        idName.setId(idNameEntity.id);
        idName.setName(idNameEntity.name);
        idName.setChildren(mapList(idNameEntity.children));
        return idName;
    }
}
