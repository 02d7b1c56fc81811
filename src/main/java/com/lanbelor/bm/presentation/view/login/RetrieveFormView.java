package com.lanbelor.bm.presentation.view.login;

import com.lanbelor.bm.data.entity.User;

/**
 * Contract the registration screen (RegisterFragment) implements for reading inputs, showing
 * progress and reporting the outcome.
 */
public interface RetrieveFormView {

    /**
     * 获取用户输入的验证码
     */
    String getCode();

    /**
     * 填写好用户
     */
    void fillUser(User user);

    String getPasswordInput();

    void showErrorMessage(String message);

    String getUsername();

    void showMessage(String message);

    void startCodeSending();

    void stopCodeSending();

    String getNetworkErrorMessage();

    /**
     * 返回网络是否可用
     */
    boolean isNetworkAvailable();

    /**
     * 获取用户的标签
     */
    String getTags();

    void startSubmitting();

    void stopSubmitting();

    /**
     * 注册失败
     */
    void onRegisterFailure();

    void onRegisterSuccess();

    String getArea();
}
