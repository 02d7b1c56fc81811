/*
 * Contract for a source of delegate items that can be filled, read back as a selection and
 * reported through a ValueCallback.
 */
package com.lanbelor.im.impl.rongim.conversation;

import com.bm.lib.common.android.presentation.adapter.delegate.ItemDelegate;

import java.util.List;

public interface ItemSource {
    List<ItemDelegate> getItems();

    void setItems(List<Object> assetItems);

    void setItemCallback(ValueCallback callback);

    List<Object> getSelectedItems();
}
