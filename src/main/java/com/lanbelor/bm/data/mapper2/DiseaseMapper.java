/*
 * Converts between a Disease entity and a generic Reference model in both directions. name travels
 * as title, description as url and id stays as is, so a round trip restores all three fields, and
 * null maps to null either way.
 */
package com.lanbelor.bm.data.mapper2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.data.entity.Disease;
import com.lanbelor.bm.domain.model.Reference;

import org.androidannotations.annotations.EBean;

@EBean
public class DiseaseMapper extends AbstractTwoWayListMapper {

    @Override
    public Object map2(final Object disease) {
        // The untyped entry points cast their argument, so anything other than a Disease or
        // Reference throws ClassCastException. Null passes the cast and returns null.
        return toModel((Disease) disease);
    }

    @Override
    public Object mapBack(final Object reference) {
        return toEntity((Reference) reference);
    }

    public Reference toModel(final Disease disease) {
        if (disease == null) {
            return null;
        }
        Reference option = new Reference();
        option.id = disease.id;
        option.title = disease.name;
        option.url = disease.description;
        return option;
    }

    public Disease toEntity(final Reference reference) {
        if (reference == null) {
            return null;
        }
        Disease disease = new Disease();
        disease.id = reference.id;
        disease.name = reference.title;
        disease.description = reference.url;
        return disease;
    }
}
