package com.lanbelor.bm.presentation.view.mine;

/**
 * Session state and logout both go through this view.
 */
public interface ProfileView{
    String getNickname();
    String getPhone();
    void setPhone(String phone);
    void showLoading();

    void showMessage(String msg);

    void hideLoading();

    boolean isLoggedIn();
    String getAvatarUrl();
    String getToken();
    void logout();
}
