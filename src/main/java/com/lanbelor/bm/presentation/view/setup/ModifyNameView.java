package com.lanbelor.bm.presentation.view.setup;

/**
 * Name editing screen exposing original name, new name and error text separately.
 */
public interface ModifyNameView {
    void setName(String name);
    String getName();
    String getOriginalName();
    String getNewName();
    String getError();

    void showProgress();
    void hideProgress();

    void finishView();
    void showSaved();
}
