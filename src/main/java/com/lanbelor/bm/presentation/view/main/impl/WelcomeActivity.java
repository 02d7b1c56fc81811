/*
 * Runs the launch screen. It decides from the stored user whether to continue to the main screen
 * or to login, shows an ad image supplied through the presenter, and fills a round progress bar
 * during a five-second countdown. A 50 ms interval feeds two properties. When the second count
 * reaches five, or the skip view is tapped, navigateNext opens the chosen screen, starts the
 * upgrade check and finishes. finish releases the bindings, the interval and the presenter's
 * subscriptions.
 */
package com.lanbelor.bm.presentation.view.main.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.Role;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.presentation.model.IContactModel;
import com.lanbelor.bm.presentation.presenter.main.MainPresenter;
import com.lanbelor.bm.presentation.view.components.RoundProgressBar;
import com.lanbelor.bm.presentation.view.login.impl.LoginActivity;
import com.lanbelor.bm.presentation.view.main.MainView;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.bm.upgrade.checker.UpgradeManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * @功能描述 欢迎界面
 */
@EActivity(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity implements MainView {

    @ViewById
    protected ImageView adImage;

    @ViewById
    protected View skipView;

    @ViewById
    protected RoundProgressBar progressBar;

    @ViewById
    protected TextView skipText;

    @Bean
    protected UserManager userManager;

    @Bean
    protected MainPresenter presenter;

    private CompositeSubscription subscriptions;
    private enum NextAction {
        LOGIN,
        MAIN
    }
    /**
     * Defaults to LOGIN; decideNextAction changes it to MAIN only for users who are not guests.
     */
    private NextAction nextAction = NextAction.LOGIN;
    /**
     * Set by showModel; the adImage binding loads whatever URL it holds.
     */
    private RxProperty<String> imageUrl = RxProperties.newProperty();
    /**
     * Whole seconds elapsed, derived as tick / 20.
     */
    private RxProperty<Long> secondCount = RxProperty.of(0L);
    /**
     * Raw count of 50 ms ticks, which drives the progress bar.
     */
    private RxProperty<Long> elapsedTicks = RxProperty.of(0L);
    private static final int SKIP_SECONDS = 5;
    private static final int AUTO_SKIP_SECONDS = 5;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity_.class));
    }

    @AfterViews
    protected void decideNextAction() {
        header.setVisibility(View.GONE);
        // A missing user or a guest keeps LOGIN. A logged-in user goes to MAIN. A user who is not
        // logged in goes to MAIN only with autoLogin set and a non-blank phone and password, after
        // syncUser is called.
        User user = userManager.getUser();
        if (user != null) {
            // visitor not allow to auto login
            if (Role.GUEST != user.role) {
                Debugger.printSimpleLog("welcome isLogin=" + user.isLogin() + ", autoLogin=" + user.autoLogin);
                if (user.isLogin()) {
                    nextAction = NextAction.MAIN;
                } else {
                    if (user.autoLogin && CommonUtils.isNotBlank(user.phone) && CommonUtils.isNotBlank(user.password)) {
                        userManager.syncUser();
                        nextAction = NextAction.MAIN;
                    }
                }
            }
        }

        // Skipping uses the same choice that the end of the countdown uses.
        skipView.setOnClickListener(view -> navigateNext());

        // The bindings come before startCountdown, because the interval is added to the
        // subscriptions this call creates.
        bindStreams();

        // Hands the presenter this view; its results come back through showModel.
        presenter.setValue(this);

        startCountdown();
    }
    private void bindStreams() {
        subscriptions = Subscriptions.from(
                RxViewBinder.wrap(adImage)
                        .bind(imageUrl, ViewActions.loadImageIfPresent()),
                RxViewBinder.wrap(progressBar)
                        .bind(elapsedTicks.asObservable().onBackpressureDrop(), (bar, elapsed) -> {
                            // With a max of 100 and one step per 50 ms tick, the bar fills at tick
                            // 100, which is five seconds, and then stays full because the value is
                            // clamped.
                            bar.setMax(100);
                            bar.setProgress((int) Math.min(elapsed, 100));
                        }),
                RxWeakRef.of(this)
                        .bind(secondCount.asObservable().onBackpressureDrop(), (activity, seconds) -> {
                            // tick / 20 equals 5 from tick 100 on, that is after five seconds.
                            // navigateNext ends in finish, which unsubscribes these bindings.
                            if (seconds == AUTO_SKIP_SECONDS) {
                                navigateNext();
                            }
                        })
        );
    }
    private void navigateNext() {
        switch (nextAction) {
            case MAIN:
                goToMain();
                break;
            case LOGIN:
                goToLogin();
                break;
        }
    }

    private void startCountdown() {
        // Ticks start at 0, come every 50 ms and are delivered on the main thread, where the
        // properties and views are updated.
        subscriptions.add(Observable
                .interval(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    elapsedTicks.set(tick);
                    secondCount.set(tick / 20);
                }, ErrorActions.logError()));
    }

    @Override
    public void refresh() {
        presenter.loadData();
    }

    @Override
    public int getCurrentTab() {
        return 3;
    }

    @Override
    public void showModel(IContactModel model) {
        imageUrl.set(model.getSummary().get());
        adImage.setOnClickListener(v-> {
            // Only an action of "1" makes the ad tappable. The tap opens the string from getUrl
            // as an ACTION_VIEW URI, and the launch runs through runLogged.
            if ("1".equals(model.getAction())) {
                CommonUtils.runLogged(() -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(model.getUrl().get()));
                    startActivity(intent);
                });
            }
        });
    }

    private void goToLogin() {
        LoginActivity.start(this, false);
        exitPage();
    }

    @Override
    public void finish() {
        // Releases the bindings and the interval, then the presenter's subscriptions, before the
        // screen closes.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscriptions);
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Repeated here to cover destruction that does not pass through finish.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscriptions);
        super.onDestroy();
    }

    private void goToMain() {
        MainActivity.start(this);
        exitPage();
    }

    /**
     * Both exits start the upgrade check, then finish this screen (a back press would only move a
     * task's root to the back on newer systems, leaving the countdown running).
     */
    private void exitPage() {
        checkUpgrade();
        finish();
    }

    private void checkUpgrade() {
        UpgradeManager.getInstance(getApplicationContext()).checkUpgrade(getPackageName(), null, true);
    }

    @Override
    public String onPageTitle() {
        return "欢迎界面";
    }
}
