/*
 * Hosts the login screen. start() opens it with an ignore_password flag, and the @Extra field
 * reads that flag back under the same key. initViews styles the header with a register button,
 * removes the app bar shadow and places a LoginFragment built from the flag into
 * login_content_container. Clicking the header function button opens RegisterActivity. The event
 * registration made in initViews is undone in finish().
 */
package com.lanbelor.bm.presentation.view.login.impl;


import com.bm.lib.common.android.utils.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.StatusBarUtils;
import com.example.beautifulmumu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    private final static String IGNORE_PASSWORD_KEY = "ignore_password";

    @Extra(IGNORE_PASSWORD_KEY)
    protected boolean ignorePassword = false;

    public static void start(Context context) {
        // Defaults the flag to false.
        start(context, false);
    }

    public static void start(Context context, boolean ignorePassword) {
        // Targets LoginActivity_, the subclass that performs the @Extra and @AfterViews injection;
        // starting LoginActivity itself would skip that.
        Intent intent = new Intent(context, LoginActivity_.class);
        intent.putExtra(IGNORE_PASSWORD_KEY, ignorePassword);
        context.startActivity(intent);
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_login);
        header.setRightButtonText(R.string.register);
        header.setRightTextColor(getResources().getColor(R.color.colorAccent));
        header.showRightButton();
        // 0xFFFFFFFF is opaque white in ARGB.
        header.setBackgroundColor(0xFFFFFFFF);
        header.setHeaderTitleColor(getResources().getColor(R.color.colorTextPrimary));

        // This local View shadows the inherited header field for the rest of the method; from here
        // on header is the app bar found by id.
        View header = findViewById(R.id.appbar);

        //调整状态栏及action bar的层级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Zero elevation and no outline provider leave the app bar without a shadow; these
            // View methods exist only from Lollipop, hence the version check.
            header.setZ(0);
            header.setTranslationZ(0);
            header.setOutlineProvider(null);
        }
        StatusBarUtils.setLightStatusBar(getWindow());

        // replace() removes any fragment already in the container, so a recreated activity ends up
        // with one fresh LoginFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_content_container, LoginFragment.newInstance(ignorePassword))
                .commit();
        // Paired with unregisterEvents in finish().
        CommonUtils.registerEvents(this);
    }

    @Click(R.id.baseheader_func)
    protected void onHeaderFuncClick(View view) {
        // The annotation already limits this handler to baseheader_func, so the default branch
        // never does anything.
        switch (view.getId()) {
            case R.id.baseheader_func:
                RegisterActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "";
    }

    @Override
    public void finish() {
        // Unregisters before super.finish(), so the closing activity receives no more events.
        CommonUtils.unregisterEvents((Object) this);
        super.finish();
    }
}
