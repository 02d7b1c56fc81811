package com.lanbelor.bm.presentation.view.comprehensive;

import com.lanbelor.bm.presentation.model.impl.IdName;

import java.util.List;

/**
 * View bound by SortPresenter: shows the overall-sort options.
 */
public interface ComprehensiveView {
    void showItems(List<IdName> items);
}
