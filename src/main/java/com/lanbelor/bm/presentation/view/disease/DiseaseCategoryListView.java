package com.lanbelor.bm.presentation.view.disease;

import java.util.List;

/**
 * Category list for a disease, searched by its name (the keyword).
 */
public interface DiseaseCategoryListView {
    void reload();

    void showCategories(List<Object> objects);

    String getKeyword();
}
