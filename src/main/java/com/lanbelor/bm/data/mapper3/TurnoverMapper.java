/*
 * Builds a Rating from a Turnover, one way only: price becomes score and type becomes count. No
 * other Rating field is set here, and a null entity gives null.
 */
package com.lanbelor.bm.data.mapper3;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.Turnover;
import com.lanbelor.bm.domain.model.Rating;

import org.androidannotations.annotations.EBean;

@EBean
public class TurnoverMapper extends AbstractListMapper<Turnover, Rating> {
    @Override
    public Rating map2(Turnover entity) {
        if (entity == null) {
            return null;
        }

        Rating dto = new Rating();

        dto.score = entity.price;
        dto.count = entity.type;

        return dto;
    }
}
