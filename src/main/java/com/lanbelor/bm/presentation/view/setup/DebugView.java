package com.lanbelor.bm.presentation.view.setup;

/**
 * Nickname change screen (ModifyNameActivity): the user id, the typed nickname, progress, messages
 * and the saved outcome.
 */
public interface DebugView {
    String getUid();
    void showError(String message);

    String getNickname();
    void showMessage(String message);

    void showProgress();
    void hideProgress();

    void onNicknameSaved();
}
