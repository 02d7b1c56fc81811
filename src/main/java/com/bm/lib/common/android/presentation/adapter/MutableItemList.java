/*
 * Defines the item-list operations shared by the ListView and RecyclerView adapters: reading,
 * replacing, appending, inserting, moving, updating and removing items by position.
 */
package com.bm.lib.common.android.presentation.adapter;

import java.util.List;

public interface MutableItemList<T> {

    List<T> getItems();

    void setItems2(List<T> items);

    void clearItems();

    void addItem(T item);

    void addItems(List<T> items);

    void insertItem(int position, T item);

    void moveItem(int from, int to);

    void updateItem(int position, T item);

    void removeItem(int position);

    T getItem(int position);

    int getCount();
}
