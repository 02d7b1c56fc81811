/*
 * Single-select list of id-name items, labelled by name, that can select a row by matching name.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.ogaclejapan.rx.binding.RxProperty;

public class IdNameSelectAdapter extends ParentSingleAdapter<IdName> {

	public IdNameSelectAdapter(Context context) {
		super(context);
	}

	@Override
	protected RxProperty<String> labelOf(IdName item) {
		return item.getName();
	}


	/**
	 * 选中某项
	 *
	 * @param idName
	 */
	public int selectByName(IdName idName) {
		// The first row whose non-blank name equals the given one becomes selected, and its index
		// is returned. With no match, 0 is returned and the selection is left unchanged, so a
		// result of 0 alone does not show whether a match was found.
		for (int i = 0; i < items.size(); i++) {

			if (isSameValue(items.get(i).getName().get(), idName.getName().get())) {
				selectedPosition.set(i);
				return i;
			}
		}
		return 0;
	}

	private boolean isSameValue(String str1, String str2) {
		// Blank names never match, not even each other.
		if (CommonUtils.isBlank(str1) || CommonUtils.isBlank(str2)) {
			return false;
		}

		return str1.equals(str2);
	}
}
