/*
 * A parent single-choice list over IdName items that labels each row with the item's name and
 * keeps the base adapter's first-row default selection.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;

import com.lanbelor.bm.presentation.model.impl.IdName;
import com.ogaclejapan.rx.binding.RxProperty;

public class ParentIdNameAdapter extends ParentSingleAdapter<IdName> {

    public ParentIdNameAdapter(Context context) {
        super(context);
    }

    @Override
    protected RxProperty<String> labelOf(IdName item) {
        return nameOf(item);
    }

    /**
     * Kept separate from labelOf, so a subclass can change the label source by overriding only
     * this method.
     */
    protected RxProperty<String> nameOf(IdName family) {
        return family.getName();
    }
}
