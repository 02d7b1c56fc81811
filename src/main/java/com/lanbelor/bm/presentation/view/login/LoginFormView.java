package com.lanbelor.bm.presentation.view.login;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.User;

/**
 * Contract the login screen implements, so a caller can read the entered fields, submit them and
 * drive the screen's responses.
 */
public interface LoginFormView {

    /**
     * 显示错误信息
     */
    void showError(String error);


    String getAccount();

    String getPassword();

    String getCode();

    /**
     * 提交登录数据
     */
    UniResult<User> submit();

    /**
     * 清除表单中的内容
     */
    void clearForm();

    /**
     * 点击三方登录的时候传递token
     */
    String getToken();
    /**
     * 登录成功
     */
    void onLoginSuccess();

    /**
     * 是否保存密码
     */
    boolean isRememberPassword();

    /**
     * 是否自动登录
     */
    boolean isAutoLogin();

    /**
     * 跳转到取回密码
     */
    void goToRetrieve();

    /**
     * 显示用户
     */
    void showUser(User user);

}
