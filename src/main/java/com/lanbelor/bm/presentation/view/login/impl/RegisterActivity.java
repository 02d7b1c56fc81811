/*
 * Hosts the registration screen. start() launches the annotated subclass. initViews sets the title
 * and an accent-tinted back button on a white header, removes the app bar shadow, switches to a
 * light status bar and puts a fresh RegisterFragment into register_content_container. Tapping the
 * header back button acts like the system back key.
 */
package com.lanbelor.bm.presentation.view.login.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.StatusBarUtils;
import com.example.beautifulmumu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 注册窗口
 */
@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    public static void start(Context context) {
        // Starts RegisterActivity_, the subclass that runs the @AfterViews and @Click wiring.
        context.startActivity(new Intent(context, RegisterActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_register);
        // Tints the back button's background drawable with the accent colour before the button is
        // shown; the call goes through CommonUtils.runSilently.
        CommonUtils.runSilently(() -> AppUtils.tintDrawable(header.getBackButtonBackground(), getResources().getColor(R.color.colorAccent)));
        header.showBackButton();
        header.setBackgroundColor(0xFFFFFFFF);
        header.setHeaderTitleColor(getResources().getColor(R.color.colorTextPrimary));

        // Shadows the inherited header field; from here on header is the app bar view.
        View header = findViewById(R.id.appbar);

        //调整状态栏及action bar的层级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            header.setZ(0);
            header.setTranslationZ(0);
            header.setOutlineProvider(null);
        }
        StatusBarUtils.setLightStatusBar(getWindow());

        // replace() clears whatever fragment the container already holds, so only one
        // RegisterFragment is shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.register_content_container, RegisterFragment.newInstance())
                .commit();
    }

    @Click(R.id.baseheader_back)
    protected void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.baseheader_back:
                // Goes through onBackPressed, so any back handling in the base class or in
                // fragments still applies.
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    public String onPageTitle() {
        return "";
    }

}
