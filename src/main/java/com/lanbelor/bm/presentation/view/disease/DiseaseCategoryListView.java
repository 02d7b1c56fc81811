package com.lanbelor.bm.presentation.view.disease;

import java.util.List;

/**
 * Category list for the selected category.
 */
public interface DiseaseCategoryListView {
    void reload();

    void showCategories(List<Object> objects);

    String getSelectedCategory();
}
