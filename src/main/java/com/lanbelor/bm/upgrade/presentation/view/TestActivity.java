/*
 * Manual test screen for the upgrade checker. The test_upgrade button asks the checker from
 * UpgradeManager to check a fixed package. Its callback shows a blocking progress dialog in
 * onStart and hides it in onFinish, and both steps go through runOnUiThread so the dialog is only
 * touched on the main thread.
 */
package com.lanbelor.bm.upgrade.presentation.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.upgrade.R;
import com.lanbelor.bm.upgrade.checker.UpgradeCallback;
import com.lanbelor.bm.upgrade.checker.UpgradeChecker;
import com.lanbelor.bm.upgrade.checker.UpgradeManager;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public String onPageTitle() {
        return "测试升级";
    }

    protected Button upgradeButton;
    protected UpgradeChecker upgradePresenter;
    // progress
    private ProgressDialog progressDialog;

    /**
     * The callback steps are passed as method references to showProgress and hideProgress, wrapped
     * in runOnUiThread.
     */
    private UpgradeCallback versionListener = new UpgradeCallback() {
        @Override
        public void onStart() {
            System.out.println("onGetVersionStart----------------------------------");
            runOnUiThread(TestActivity.this::showProgress);
        }

        @Override
        public void onFinish() {
            System.out.println("onGetVersionStop----------------------------------");
            runOnUiThread(TestActivity.this::hideProgress);
        }
    };

    protected void hideProgress() {
        // The null check covers an onFinish that arrives before any dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void showProgress() {
        // Each call replaces progressDialog, so hideProgress dismisses only the most recent
        // dialog.
        progressDialog = AppUtils.showProgressDialog(this, "正在获取服务器版本,请稍候...", new int[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_act_test_upgrade);
        initViews();
    }

    private void initViews() {
        this.upgradeButton = (Button) findViewById(R.id.test_upgrade);
        this.upgradeButton.setOnClickListener(this);
        // initViews runs from onCreate after setContentView, so findViewById can locate
        // test_upgrade.
        this.upgradePresenter = UpgradeManager.getInstance(this);
        header.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches check the same package and differ only in the boolean passed as the third
        // argument to checkUpgrade.
        if (id == R.id.test_upgrade) {
            this.upgradePresenter.checkUpgrade("com.example.beautifulmumu", versionListener, false);
        } else if (id == R.id.test_upgrade2) {
            this.upgradePresenter.checkUpgrade("com.example.beautifulmumu", versionListener, true);
        }
    }
}
