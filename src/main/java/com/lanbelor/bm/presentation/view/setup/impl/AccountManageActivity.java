/*
 * Shows the account-management screen: once views are bound it titles the header, hides its right
 * button and fills accountView with the user's phone number from the injected UserManager, masked
 * by maskPhone. Clicks on the header back button close the screen, and clicks on modify_password
 * open ModifyPasswordActivity.
 */
package com.lanbelor.bm.presentation.view.setup.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.session.UserManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * <pre>
 *     desc：   账户管理
 * </pre>
 */
@EActivity(R.layout.activity_account_manage)
public class AccountManageActivity extends BaseActivity {

    /**
     * Injected by AndroidAnnotations before initViews runs; only its phone number is read here.
     */
    @Bean
    protected UserManager accountInfo;

    @ViewById
    protected TextView accountView;

    public static void start(Activity context) {
        // Targets the generated AccountManageActivity_ subclass, which carries the injection and
        // view binding this class relies on.
        context.startActivity(new Intent(context, AccountManageActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(getString(R.string.account_manage));
        header.hideRightButton();
        accountView.setText(maskPhone(accountInfo.getPhone()));
    }

    // 星号替换手机号中间数字
    private String maskPhone(String phone) {
        String s;
        if (CommonUtils.isBlank(phone)) {
            s = "";
        } else {
            StringBuilder sb = new StringBuilder();
            // Numbers of seven or fewer characters leave the builder empty, so an empty string is
            // shown. Longer ones keep the first three and last four characters: "12345678901"
            // becomes "123****8901", and "12345678" becomes "123****5678".
            if (phone.length() > 7) {
                sb.append(phone.substring(0, 3))
                        .append("****")
                        .append(phone.substring(
                                phone.length() - 4, phone.length()
                        ));
            }
            s = sb.toString();
        }
        return s;
    }

    @Override
    public String onPageTitle() {
        return "账号管理";
    }

    @Click({com.lanbelor.im.R.id.baseheader_back, R.id.modify_password})
    protected void handleClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:{
                // 返回
                finish();
            }
            break;

            case R.id.modify_password: {
                ModifyPasswordActivity.start(this);
            }
            break;
        }
    }
}
