/*
 * A child selection list over IdName items that labels each row with the item's name and clears
 * the selection whenever a new list is set.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;

import com.lanbelor.bm.presentation.model.impl.IdName;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public class ChildIdNameAdapter extends ChildSelectAdapter<IdName>{
    public ChildIdNameAdapter(Context context) {
        super(context);
    }

    @Override
    protected RxProperty<String> labelOf(IdName item) {
        return nameOf(item);
    }

    protected RxProperty<String> nameOf(IdName family) {
        return family.getName();
    }

    @Override
    public void setItems2(List<IdName> items) {
        // Reset to -1 before the items are handed over, so an index chosen in the previous list,
        // such as 2, is not shown as selected in the new one.
        selectedPosition.set(-1);
        super.setItems2(items);
    }
}
