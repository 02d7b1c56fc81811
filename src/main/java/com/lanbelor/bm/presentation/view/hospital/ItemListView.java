/*
 * Contract for a view that can refresh and accept a list of items.
 */
package com.lanbelor.bm.presentation.view.hospital;

import java.util.List;

public interface ItemListView {
    void refresh();
    void setItems(List<Object> items);
}
