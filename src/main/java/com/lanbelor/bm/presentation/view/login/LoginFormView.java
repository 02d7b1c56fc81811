/*
 * Contract a login screen implements so login logic can read the entered credentials and saved
 * phone, validate input, check the network, control progress and the soft keyboard, and report
 * errors or the logged-in user.
 */
package com.lanbelor.bm.presentation.view.login;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.User;

public interface LoginFormView {

    /**
     * 显示错误信息
     */
    void showError(String error);


    String getAccount();

    String getPassword();

    String getSavedPhone();

    /**
     * 生成网络错误的结果
     */
    UniResult<User> createNetworkErrorResult();

    /**
     * 显示登录进度
     */
    void showProgress();

    /**
     * 网络错误提示
     */
    String getNetworkErrorMessage();
    /**
     * 隐藏软键盘
     */
    void hideSoftInput();

    /**
     * 校验表单，并记下输入的账号和密码
     */
    boolean validateForm();

    /**
     * 网络是否可用
     */
    boolean isNetworkAvailable();

    /**
     * 隐藏登录进度
     */
    void hideProgress();

    /**
     * 显示用户
     */
    void showUser(User user);

}
