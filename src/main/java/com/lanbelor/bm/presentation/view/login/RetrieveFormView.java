package com.lanbelor.bm.presentation.view.login;

import com.lanbelor.bm.data.entity.User;

/**
 * Contract the password-retrieval screen implements for reading inputs, showing progress and
 * reporting the outcome.
 */
public interface RetrieveFormView {

    /**
     * 获取用户输入的用户名
     */
    String getUsername();

    /**
     * 填写好用户
     */
    void fillUser(User user);

    String getPasswordInput();

    void setPassword(String password);

    String getCodeInput();

    void setCode(String code);

    void showLoading();

    void hideLoading();

    String getPhone();

    /**
     * 返回表单数据是否有效
     */
    boolean isValid();

    /**
     * 获取确认码
     */
    String getConfirmCode();

    void onSuccess();

    void onFailure();

    /**
     * 清除表单数据
     */
    void clearForm();

    void goBack();

    String getNewPassword();
}
