/*
 * Settings screen. Its rows open the account, address, protocol and debug screens, the app-market
 * rating page, the share dialog or a logout confirmation. Once the views exist, initViews sets up
 * the header. It also hooks a tap counter onto the content container that toggles debug mode,
 * attaches the share dialog, and binds the logout button to the login state and the debug row to
 * debugMode. The view bindings are held in one SerialSubscription, which finish and onDestroy
 * release along with the share component.
 */
package com.lanbelor.bm.presentation.view.setup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.util.SmoothLoader;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.components.ShareDialogController;
import com.lanbelor.bm.presentation.view.login.impl.LoginActivity;
import com.lanbelor.bm.presentation.view.main.impl.ProtocolActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.AddressListActivity;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.bm.upgrade.checker.UpgradeCallback;
import com.lanbelor.bm.upgrade.checker.UpgradeManager;
import com.lanbelor.share.ShareImage;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_setting)
public class SetupActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SetupActivity_.class));
    }

    @Override
    public String onPageTitle() {
        return "设置";
    }

    @Bean
    protected UserManager userManager;
    @Bean
    protected ShareDialogController shareComponent;

    private SmoothLoader loadingView;

    private SerialSubscription subscriptions = new SerialSubscription();
    /**
     * Seeded from the current Debugger state, so the debug row's visibility is right on first
     * display. handleDebugTap pushes later toggles into it.
     */
    private RxProperty<Boolean> debugMode =  RxProperty.of(Debugger.isDebugMode());

    /**
     * Only shows and hides the loader around an upgrade check, as checkUpgrade passes it to
     * UpgradeManager.
     */
    private UpgradeCallback upgradeListener = new UpgradeCallback() {
        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onFinish() {
            hideLoading();
        }
    };

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.setup);
        header.hideRightButton();
        forcePinsHeader();

        // The listener returns handleDebugTap's result, which is always false, so counting taps
        // never consumes the touch and the rows inside still get their clicks.
        findViewById(R.id.about_all_container).setOnTouchListener((view, event) -> handleDebugTap(event));

        initShareView();
        bindRxViews();
    }

    private void bindRxViews() {
        // Setting the SerialSubscription replaces and unsubscribes any earlier pair. finish() or
        // onDestroy releases the current one.
        subscriptions.set(Subscriptions.from(
                RxView.findById(this, R.id.exit_btn).bind(userManager.loggedInProperty(), ViewActions.bindVisibility()),
                RxView.findById(this, R.id.debug).bind(debugMode, ViewActions.bindVisibility())
        ));
    }

    private void initShareView() {
        // The coordinator id comes from com.lanbelor.im.R rather than this module's R. The share
        // dialog is anchored to that layout, so it must exist in activity_setting.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)findViewById(com.lanbelor.im.R.id.coordinatorLayout);
        shareComponent.attachTo(coordinatorLayout).setShareContent("http://app.example/home/App/download",getResources().getString(R.string.share_text),
               getResources().getString(R.string.share_title_text) , new ShareImage(R.mipmap.logo));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Debugger.printSimpleLog("onActivityResult:"+requestCode+"/"+resultCode+"/"+data);
        // Results from screens opened through the share dialog are passed to it before the base
        // class sees them. The null check covers a call that arrives before the bean is set.
        if(shareComponent != null){
            shareComponent.onActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Click({R.id.protocol, R.id.account_manage, R.id.grade, R.id.address_manage,R.id.share,R.id.debug,R.id.exit_btn,com.lanbelor.im.R.id.baseheader_back})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.account_manage:{
                AccountManageActivity.start(this);
                break;
            }
            case R.id.address_manage:{
                AddressListActivity.launch(this);
                break;
            }
            case R.id.grade:{
                openAppMarket();
                break;
            }
            case R.id.protocol:{
                ProtocolActivity.start(this);
                break;
            }
            case R.id.share:{
                shareComponent.show();
                break;
            }
            case R.id.debug:{
                DebugActivity.start(this);
                break;
            }
            case R.id.exit_btn:{
                confirmLogout();
                break;
            }
            case com.lanbelor.im.R.id.baseheader_back:{
                // The back button in the header uses an id from com.lanbelor.im.R, which is why it
                // is listed separately in @Click.
                finish();//返回
                break;
            }
        }
    }


    private void checkUpgrade() {
        // The third argument is passed through as false. The listener only toggles the loader.
        UpgradeManager.getInstance(this).checkUpgrade(getPackageName(), upgradeListener, false);
    }

    @UiThread
    protected void showLoading() {
        // Created lazily on first use and then reused, so repeated checks share one loader over
        // the content container. @UiThread runs this on the main thread whatever thread calls it.
        if (loadingView == null) {
            loadingView = new SmoothLoader(findViewById(R.id.about_all_container), this);
        }
        loadingView.startSmoothLoading();
    }

    @UiThread
    protected void hideLoading() {
        // Guarded because onFinish can arrive without showLoading ever having built the loader.
        if (loadingView != null) {
            loadingView.stopSmoothLoading();
        }
    }

    private void openAppMarket() {

        try {
            // The market: scheme opens the store page for this package. When no installed app
            // handles it, startActivity throws, and the catch shows a message instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Opens the store in its own task rather than stacking it on this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showMsg("暂无应用市场提供评分");
        }
    }

    private void confirmLogout() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您确定要退出最美妈咪吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // Order on confirm: clear the session, open login, broadcast the restart
                    // action, then close this screen with onBackPressed and show the toast.
                    dialog.dismiss();
                    userManager.logout();
                    LoginActivity.start(this, false);
                    sendBroadcast(new Intent("com.lanbelor.action.restart.bm"));
                    onBackPressed();
                    showMsg("退出登录");

                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void finish() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        if(shareComponent != null){
            shareComponent.release();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed without finish (a turn, or reclaimed) drops them here.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        if(shareComponent != null){
            shareComponent.release();
        }
        super.onDestroy();
    }

    /**
     * Time of the last counted tap in ms. Zero means no run of taps is in progress.
     */
    private long lastTapTime = 0;
    private int tapCount = 0;

    @SuppressWarnings("SimplifiableIfStatement")
    private boolean handleDebugTap(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long now = System.currentTimeMillis();
            // The first tap of a run sets the baseline, so the check below sees a zero gap and
            // counts it as tap 1.
            if (lastTapTime == 0) {
                lastTapTime = now;
            }
            // Each tap within 500 ms of the previous one extends the run. Any longer gap resets
            // both fields, so the next tap starts again at 1. Example: 20 taps each 300 ms apart
            // toggle the mode, but a 600 ms pause after tap 12 drops the count to 0.
            if (now - lastTapTime < 500L) {
                tapCount++;
                lastTapTime = now;
            } else {
                tapCount = 0;
                lastTapTime = 0;
            }

            // Reaching 20 flips the global debug flag, mirrors it into debugMode so the debug row
            // shows or hides, and starts a new count. Below 20 it only logs how many taps remain.
            if (tapCount >= 20){
                tapCount = 0;
                Debugger.setDebugMode(!Debugger.isDebugMode());
                debugMode.set(Debugger.isDebugMode());
                Toast.makeText(this, "调试模式：" + (Debugger.isDebugMode() ? "开启" : "关闭"), Toast.LENGTH_SHORT).show();
            } else {
                Debugger.printSimpleLog(String.format(Locale.getDefault(), "再点击%d次之后，%s调试模式", 20 - tapCount, Debugger.isDebugMode() ? "关闭" : "开启"));
            }
        }
        return false;
    }
}
