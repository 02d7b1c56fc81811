/*
 * Adapts ChildSelectAdapter to IdName values: each entry is labelled by its name property, and the
 * selection is cleared whenever a new list is set.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;

import com.lanbelor.bm.presentation.model.impl.IdName;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public class SelectableNameAdapter extends ChildSelectAdapter<IdName> {

    public SelectableNameAdapter(Context context) {
        super(context);
    }

    @Override
    protected RxProperty<String> labelOf(IdName data) {
        return data.getName();
    }

    @Override
    public void setItems2(List<IdName> dataList) {
        // Cleared to -1 before the base class takes the new list, so a position chosen in the old
        // list is not carried over to the new one.
        selectedPosition.set(-1);
        super.setItems2(dataList);
    }


}
