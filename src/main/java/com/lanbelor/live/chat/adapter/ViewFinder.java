/*
 * Caches child-view lookups in the parent view's tag as a SparseArray keyed by view id. Repeated
 * calls on a recycled row then skip findViewById. The parent's tag must hold nothing else; any
 * other tag value makes the cast throw.
 */
package com.lanbelor.live.chat.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

	public static <T extends View> T findView(View parentView, int resId) {
		SparseArray<View> holder = (SparseArray<View>) parentView.getTag();
		if (holder == null) {
			holder = new SparseArray<>();
			parentView.setTag(holder);
		}
		View v = holder.get(resId);
		if (v == null) {
			// A missing id stores null, so it is looked up again on the next call.
			v = parentView.findViewById(resId);
			holder.put(resId, v);
		}
		// The cast is unchecked; a wrong T fails with ClassCastException where the caller assigns
		// the result.
		return (T) v;
	}

}
