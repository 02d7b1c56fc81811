/*
 * Shows id-name items in a ChildSelectAdapter and labels each one by its name property.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;

import com.lanbelor.bm.presentation.model.impl.IdName;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public class IdNameAdapter extends ChildSelectAdapter<IdName> {

	public IdNameAdapter(Context context) {
		super(context);
	}

	@Override
	protected RxProperty<String> labelOf(IdName item) {
		return item.getName();
	}

	@Override
	public void setItems2(List items2) {
		// The index is reset to -1 before the new list arrives, so an index chosen in the old list
		// is not carried over to the new one.
		selectedPosition.set(-1);
		super.setItems2(items2);
	}
}
