/*
 * A RefreshableView that is given a list of TextHolder items to display.
 */
package com.lanbelor.bm.presentation.view.search;

import com.bm.lib.common.android.presentation.ui.RefreshableView;
import com.lanbelor.bm.presentation.model.common.TextHolder;

import java.util.List;

public interface SearchItemListView extends RefreshableView {

    void showItems(List<TextHolder> data);
}
