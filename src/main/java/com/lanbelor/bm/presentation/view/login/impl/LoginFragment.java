/*
 * Shows the phone-and-password login form and serves as the LoginFormView that initViews hands to
 * LoginPresenter. initViews fills the form from the stored user and registers this fragment for
 * events. onClick sends the login button to the presenter and the forgot-password link to
 * RetrieveActivity. The view methods let the presenter read and validate the input, show and hide
 * progress, and report the outcome. A successful user is stored with the captured password,
 * MainActivity starts and this screen is left.
 */
package com.lanbelor.bm.presentation.view.login.impl;

import android.app.ProgressDialog;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.data.entity.event.RegisterEvent;
import com.lanbelor.bm.presentation.presenter.login.LoginPresenter;
import com.lanbelor.bm.presentation.view.login.LoginFormView;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity;
import com.lanbelor.bm.session.UserManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_login)
public class LoginFragment extends Fragment implements LoginFormView {

    private static final String LOG_TAG = "FragmentLogin";
    /**
     * Widget fields are assigned by the subclass's onViewChanged and set back to null in its
     * onDestroyView.
     */
    @ViewById(R.id.forget)
    protected TextView forgetView;
    @ViewById(R.id.username)
    protected EditText usernameView;
    @ViewById(R.id.password)
    protected EditText passwordView;
    /**
     * Injected before super.onCreate, so they are ready in every later lifecycle method.
     */
    @Bean
    protected LoginPresenter loginPresenter;
    @Bean
    protected UserManager userStore;
    @SystemService
    protected InputMethodManager inputMethodManager;
    /**
     * validateForm fills username and password with the trimmed form input.
     * GeneratedLoginFragment saves and restores them under the keys "username" and "password".
     */
    @InstanceState
    protected String username;
    @InstanceState
    protected String password;

    /**
     * Only newInstance or setPasswordPrefilled change it; when false, initViews copies the stored
     * password into the form.
     */
    private boolean passwordPrefilled = false;

    /**
     * Holds the last dialog from showProgress so hideProgress can dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Cached by hideSoftInput the first time a focused view is found, then reused on later calls.
     */
    private IBinder windowToken;

    public static LoginFragment newInstance(boolean passwordPrefilled) {
        // No builder arguments are set; the flag is applied to the returned instance afterwards.
        return GeneratedLoginFragment.login().buildFragment()
                .setPasswordPrefilled(passwordPrefilled);
    }

    public LoginFragment setPasswordPrefilled(boolean passwordPrefilled) {
        this.passwordPrefilled = passwordPrefilled;
        return this;
    }

    @AfterViews
    protected void initViews() {

        // The label is wrapped in <u> so it shows underlined.
        forgetView.setText(Html.fromHtml("<u>" + "忘记密码？" + "</u>"));

        String phone_number = userStore.getPhone();
        // A missing phone or password shows as an empty field.
        usernameView.setText(phone_number == null ? "" : phone_number);
        if (!passwordPrefilled) {
            String pwd = userStore.getPassword();
            passwordView.setText(pwd == null ? "" : pwd);
        }

        // The presenter receives this view only once the widgets exist, and events are registered
        // last.
        loginPresenter.setValue(this);
        //注册EventBus 这样才能接收到消息
        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
    }

    @Click({R.id.btn_login, R.id.forget})
    protected void onClick(View view) {
        // Any id other than the two listed does nothing.
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;

            case R.id.forget:
                RetrieveActivity.start(getContext());
                break;
        }
    }

    private void login() {
        loginPresenter.onLoginClicked();
    }


    @Override
    public boolean isNetworkAvailable() {
        return AppUtils.checkNetwork(getContext());
    }

    @Override
    public String getAccount() {
        return AppUtils.getTrimmedText(usernameView);
    }

    @Override
    public String getPassword() {
        return AppUtils.getTrimmedText(passwordView);
    }

    @Override
    public String getSavedPhone() {
        return userStore.getPhone();
    }

    /**
     * Nothing is sent here. The result always has code -1, and its message is the network error
     * text from getNetworkErrorMessage.
     */
    @Override
    public UniResult<User> createNetworkErrorResult() {
        UniResult<User> result = new UniResult<>();
        result.code = -1;
        result.message = getNetworkErrorMessage();
        return result;
    }

    @Override
    public void showProgress() {
        // The dialog cannot be cancelled with back. It stays until hideProgress dismisses it.
        progressDialog = AppUtils.showProgressDialog(getActivity(), "登录中,请稍候...");
        progressDialog.setCancelable(false);
    }

    @Override
    public void hideProgress() {
        CommonUtils.runSilently(() ->
        {
            // progressDialog is null until showProgress has run at least once.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public String getNetworkErrorMessage() {
        return getString(R.string.err_network);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showUser(User user) {
        // The user is logged as JSON at error level before it is checked for null.
        Debugger.printLog(LOG_TAG, "登录返回的用户信息：" + AppUtils.toJson2(user), Log.ERROR);

        if (user == null) {
            showToast(getString(R.string.err_network));
        } else {
            // The password saved with the user is the one validateForm captured, or the one
            // restored from state. It is null if neither has happened in this instance.
            user.password = password;
            // The password and alreadyLogin are applied before setUser stores the object.
            user.alreadyLogin();

            userStore.setUser(user);

            MainActivity.start(getContext());
            // MainActivity starts first; the back press then leaves the login screen.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void hideSoftInput() {
        CommonUtils.runSilently(() -> {
            // The token comes from the focused view only once; if nothing has focus, windowToken
            // stays null and is passed on as null.
            if (windowToken == null) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    windowToken = view.getWindowToken();
                }
            }
            AppUtils.hideSoftInput(inputMethodManager, windowToken);
        });
    }

    @Override
    public boolean validateForm() {
        // Both fields are captured before any check. Checks stop at the first failure, so at most
        // one toast appears; for example, an empty account reports only that, even when the
        // password is empty too.
        boolean ok = false;
        username = AppUtils.getTrimmedText(usernameView);
        password = AppUtils.getTrimmedText(passwordView);
        if (TextUtils.isEmpty(username)) {
            showToast("账号不能为空");
        } else if (!com.bm.lib.common.android.utils.CommonUtils.isPhoneNumber(username)) {
            showToast("手机号码输入有误");
        } else if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
        } else {
            ok = true;
        }

        return ok;
    }

    private void showToast(String msg) {
        AppUtils.showToast(getActivity(), msg);
    }

    /**
     * 接收注册成功后发送的 RegisterEvent，清空用户名及密码输入框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent event) {
        // The MAIN thread mode means the widgets are touched on the main thread.
        usernameView.setText("");
        passwordView.setText("");
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView, so, with the subclass nulling the widgets after
        // that call, no event can reach a cleared field.
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        super.onDestroyView();
    }
}
