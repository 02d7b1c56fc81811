/*
 * Contract for a department list that can show loading and the loaded items.
 */
package com.lanbelor.bm.presentation.view.disease;

import com.lanbelor.bm.presentation.model.impl.IdName;

import java.util.List;

public interface DepartmentListView {
    void showLoading();

    void showItems(List<IdName> data);

    void hideLoading();
}
