/*
 * Activity behind the upgrade flow. startUpgrade opens it with type 0 and a version model, and
 * startUpgradeError opens it with type 1 and a Throwable. After the views exist, setupViews builds
 * the upgrade prompt, wires its close and upgrade buttons, and then registers this activity as the
 * injected presenter's UpgradeView. Download progress is written into the shared progress
 * property, which both the progress text and the progress bar are bound to. That binding is
 * created in showProgressDialog and cleared in dismissProgressDialog.
 */
package com.lanbelor.bm.upgrade.presentation.view;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.progress.ProgressListener;
import com.bm.lib.common.android.presentation.ui.components.TransparentDialogBuilder;
import com.lanbelor.bm.upgrade.R;
import com.lanbelor.bm.upgrade.data.entity.CustomRuntimeException;
import com.lanbelor.bm.upgrade.presentation.model.IVersionModel;
import com.lanbelor.bm.upgrade.presentation.presenter.UpgradePresenter;
import com.lanbelor.bm.upgrade.util.VersionUtil;
import com.ogaclejapan.rx.binding.RxActions;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.io.File;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity
public class BaseUpgradeActivity extends AppCompatActivity implements UpgradeView {

    /**
     * These keys must equal the public *_EXTRA constants in UpgradeActivity_, whose readExtras
     * uses them to fill the annotated fields below.
     */
    private static final String EXTRA_PACKAGE_NAME = "package_name";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_DATA = "data";
    @Extra(EXTRA_PACKAGE_NAME)
    protected String packageName;// 包名
    @Extra(EXTRA_TYPE)
    protected int versionType;// 0有升级版本，1有错误信息
    @Extra(EXTRA_MESSAGE)
    protected Throwable error;// 错误信息
    @Extra(EXTRA_DATA)
    protected IVersionModel versionModel;// 版本信息
    /* injections */
    @Bean
    protected UpgradePresenter presenter;
    /* inner progress dialog related */
    private AlertDialog progressDialog;
    private View dialogView;
    private AlertDialog updateDialog;
    private TextView descriptionView;
    private TextView versionView;
    /**
     * The SerialSubscription holds at most one bundle of progress bindings. Setting a new one
     * unsubscribes the previous bundle.
     */
    private SerialSubscription subscription = new SerialSubscription();
    private RxProperty<Integer> progress = RxProperty.of(0);

    /**
     * Does nothing when context or packageName is null. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context, such as an application context, start the screen.
     */
    public static void startUpgrade(Context context, String packageName, IVersionModel versionModel) {
        if (context != null && packageName != null) {
            Intent intent = new Intent(context, UpgradeActivity_.class);
            intent.putExtra(EXTRA_TYPE, 0);
            intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
            intent.putExtra(EXTRA_DATA, versionModel);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The Throwable travels as a Serializable extra, which is how readExtras in UpgradeActivity_
     * reads it back.
     */
    public static void startUpgradeError(Context context, Throwable error) {
        if (context != null) {
            Intent intent = new Intent(context, UpgradeActivity_.class);
            intent.putExtra(EXTRA_TYPE, 1);
            intent.putExtra(EXTRA_MESSAGE, error);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_act_upgrade);
    }

    /**
     * stub method for injecting views
     */
    @AfterViews
    protected void setupViews() {
        // dialogView is inflated once with no parent and then reused by every call to
        // showUpgradeDialog.
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialoag_upgrade_tips, null);

        dialogView.findViewById(R.id.close).setOnClickListener(v -> {
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            // The close button decides from the versionModel that came in the Intent, not from the
            // button's tag. A forceUpdate value of 1 leaves the app through restartApp, and any
            // other value just closes this screen.
            if (1 == versionModel.getForceUpdate().get()) {//强制更新
                System.out.println("强制更新----------------------");
                restartApp();
            } else {
                System.out.println("非强制更新----------------------");
                onBackPressed();
            }
        });
        dialogView.findViewById(R.id.upgrade).setOnClickListener(v -> {
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            // The upgrade button downloads the model stored as its tag by showUpgradeDialog, so it
            // always uses the version last shown.
            IVersionModel versionModel = (IVersionModel) v.getTag();
            if (versionModel != null) {
                presenter.downloadUpdate(versionModel.getDownloadUrl().get());
            }
        });
        descriptionView = (TextView) dialogView.findViewById(R.id.description);
        versionView = (TextView) dialogView.findViewById(R.id.version);
        // The activity is handed to the presenter only after dialogView, descriptionView and
        // versionView are assigned, because showUpgradeDialog relies on them.
        presenter.setValue(this);
    }

    @Override
    public void showUpgradeDialog(IVersionModel versionModel) {
        // If setupViews has not run yet, nothing is shown.
        if (dialogView != null) {
            // 复用对话框view前先从原父布局移除
            if (dialogView.getParent() != null) {
                ((ViewGroup) dialogView.getParent()).removeView(dialogView);
            }
            dialogView.findViewById(R.id.upgrade).setTag(versionModel);
            descriptionView.setText(CommonUtils.nullToEmpty(versionModel.getDescription().get()));
            versionView.setText(CommonUtils.nullToEmpty(versionModel.getVersion().get()));
            // Because the dialog cannot be cancelled, only the close or upgrade button dismisses
            // it. The dialog is kept in updateDialog so those handlers can reach it.
            updateDialog = new UpgradeDialog(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * 打印视图层级
     */
    private void logViewHierarchy(View currentView) {
        // Prints this view and its background, including the color for a ColorDrawable, then
        // recurses into the parent. It stops at the first parent that is not a View.
        Drawable backgroundDrawable = currentView.getBackground();
        System.out.println("-------------------------------------------------------");
        System.out.println("View:" + currentView);
        System.out.println("背景:" + backgroundDrawable);
        if (backgroundDrawable instanceof ColorDrawable) {
            int backgroundColor = ((ColorDrawable) backgroundDrawable).getColor();
            System.out.println("背景颜色:" + backgroundColor);
        }
        System.out.println("-------------------------------------------------------");
        // 父容器
        ViewParent currentViewParent = currentView.getParent();
        if (null != currentViewParent && currentViewParent instanceof View) {
            // 递归
            logViewHierarchy((View) currentViewParent);
        }
    }

    private void restartApp() {
        // ECLAIR_MR1 is API level 7. From level 8 on, the user is sent to the home screen and
        // System.exit(0) ends the process. Older levels use ActivityManager.restartPackage
        // instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            System.exit(0);
        } else {
            ActivityManager mgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            mgr.restartPackage(getPackageName());
        }
    }

    @UiThread
    protected void showErrorDialog(final String errorMessage) {
        new AlertDialog.Builder(this)
                .setTitle("版本升级")
                .setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> onBackPressed())
                .show();
    }

    @Override
    public void showProgressDialog() {
        // A new progress view is inflated on each call. Since subscription.set replaces the old
        // bindings, only the latest dialog receives updates.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_upgrade_progress, null);
        progressDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .show();

        // observe progress changes
        subscription.set(Subscriptions.from(
                RxView.findById(view, R.id.progress_message)
                        .bind(progress.asObservable().compose(value -> value.map(content -> String.format(Locale
                                .getDefault(), "当前下载进度: %d", content) + "%")), RxActions.setText()),
                RxView.<ProgressBar>findById(view, R.id.progress_progressbar).bind(progress, ProgressBar::setProgress)));
    }

    @Override
    public int getVersionType() {
        return versionType;
    }

    @Override
    public IVersionModel getVersionModel() {
        return versionModel;
    }

    @Override
    public Throwable getError() {
        return error;
    }

    @Override
    public void dismissProgressDialog() {
        // Swapping in an empty subscription unsubscribes both progress bindings. Call this only
        // after showProgressDialog, because progressDialog is assigned there.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.set(Subscriptions.empty());
        }
        progressDialog.dismiss();
    }

    @Override
    public String getDownloadPath(String downloadUrl) {
        // The file name is whatever follows the last '/' in the URL. For example, files/app-2.apk
        // becomes <external storage>/download/app-2.apk. callSilentlyOr is given null as its
        // fallback value.
        return CommonUtils.callSilentlyOr(() -> new File(new File(Environment.getExternalStorageDirectory(),
                "download"), new File(downloadUrl).getName()).getAbsolutePath(), null);
    }

    @Override
    public void installFromPath(String downloadPath) {
        // If the file is missing, an error dialog is shown instead of starting the install.
        File installFile = new File(downloadPath);
        if (installFile.exists()) {
            installApk(installFile);
        } else {
            showErrorDialog("文件不存在，无法安装");
        }
    }

    @Override
    public ProgressListener getDownloadListener() {
        return (total, current, done) -> {
            //现用进度/总进度算百分比
            progress.set(0L != total && -1L != total ? (int) (100.0F * current / total) : 0);
            Debugger.printSimpleLog(String.format(Locale.getDefault(), "下载进度[当前/总进度 %d/%d] [%d%%]", current, total,
                    progress.get()));
        };
    }

    protected void installApk(File installFile) {
        // The APK path is handed to VersionUtil, and then this screen is closed.
        VersionUtil.installApk(this, installFile.getAbsolutePath());
        onBackPressed();
    }

    @Override
    public void showError(Throwable throwable) {
        // Only a CustomRuntimeException shows its own message. Every other throwable gets a
        // generic network-error text.
        if (throwable instanceof CustomRuntimeException) {
            showErrorDialog(throwable.getMessage());
        } else {
            showErrorDialog("网络错误，请稍候重试");
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so hardware back cannot close the screen.
        // The code still leaves through onBackPressed, and other keys fall through to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private class UpgradeDialog extends TransparentDialogBuilder {

        /**
         * TransparentDialogBuilder subclass whose onDialogCreated hook does nothing.
         */
        UpgradeDialog(Context context) {
            super(context);
        }

        @Override
        public void onDialogCreated(AlertDialog dialog) {

        }
    }
}
