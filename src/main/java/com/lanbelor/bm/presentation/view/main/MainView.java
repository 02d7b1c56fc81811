/*
 * Contract for the main screen: refreshing it, showing a contact model and reporting the selected
 * tab.
 */
package com.lanbelor.bm.presentation.view.main;

import com.lanbelor.bm.presentation.model.IContactModel;

public interface MainView {
    /**
     * 刷新界面
     */
    void refresh();

    /**
     * 显示数据
     */
    void showModel(IContactModel model);

    /**
     * 当前Tab
     */
    int getCurrentTab();
}
