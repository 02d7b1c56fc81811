package com.lanbelor.bm.presentation.view.setup;

/**
 * Debug screen holding labelled text content that can be copied.
 */
public interface DebugView {
    String getContent();
    void setContent(String content);

    String getLabel();
    void setLabel(String label);

    void showProgress();
    void hideProgress();

    void copyContent();
}
