/*
 * Base activity that wraps every subclass layout in a shared frame with a DefaultHeader inside an
 * app bar, and controls whether that header stays pinned or scrolls away. onCreate installs the
 * base layout, makes the window draw under the status bar, animates the header in on its first
 * draw and builds an RxJava pipeline from headerLayoutParamsSubject. pinsHeader and unpinsHeader
 * push scroll flags into that subject; the pipeline debounces them, drops values equal to the
 * header's current flags and applies the rest on the main thread. letHeaderFloating and pureHeader
 * switch the header to overlay or solid-colour styles.
 */
package com.bm.lib.common.android.presentation.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.ui.components.DefaultHeader;
import com.bm.lib.common.android.presentation.util.AppUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Actions;
import rx.subjects.BehaviorSubject;

/**
 * Activity 基类，在基类布局中提供公共头部
 */
public abstract class BaseActivity extends CommonBaseActivity implements DefaultHeader.VisibilityListener {
    protected RelativeLayout container;
    protected DefaultHeader  header;

    /**
     * While true, unpinsHeader does nothing, so the header stays fixed.
     */
    protected boolean          forcePins = false;
    /**
     * Carries requested header scroll flags into the pipeline built in onCreate; it is created in
     * the constructor so it exists before any flag is pushed.
     */
    private   BehaviorSubject<Integer> headerLayoutParamsSubject;

    private Subscription subscription;

    public BaseActivity() {
        headerLayoutParamsSubject = BehaviorSubject.create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //映射基类头部
        super.setContentView(R.layout.layout_base);
        container = (RelativeLayout) findViewById(R.id.base_container);
        header = (DefaultHeader) findViewById(R.id.header);
        if (header != null) {
            header.setOnVisibilityChangedListener(this);
        }
        // SYSTEM_UI_FLAG_LAYOUT_STABLE:保持布局不变;
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:让状态栏悬浮在其他组件的上方，可以看到状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        header.showHiddenView();

        // Together with the layout-fullscreen flag, this lets content show behind the status bar
        // on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        ViewCompat.setNestedScrollingEnabled(header, false);
        ViewCompat.setNestedScrollingEnabled(findViewById(R.id.appbar), false);

        //No header flag passed through activity.
        if (getIntent().getBooleanExtra("no_header", false)) {
            header.setVisibility(View.GONE);
        }

        header.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first, so the entrance animation runs only on the first draw, once the
                // header has been measured.
                header.getViewTreeObserver().removeOnPreDrawListener(this);
                if (header.getVisibility() == View.VISIBLE)
                    AppUtils.animateHeaderIn(BaseActivity.this, header);
                return true;
            }
        });

        // throttleWithTimeout emits a value only after 200 ms with no newer one, so rapid changes
        // collapse: a pin at 0 ms and an unpin at 100 ms apply only the unpin flags, around 300
        // ms; errors reach the empty error action and are dropped.
        subscription = headerLayoutParamsSubject
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)   //超时,则抛出最新值,否则不抛出
                .onBackpressureLatest()   //背压只抛出最后值
                .filter(integer -> integer != null)
                .filter(flags -> {
                    AppBarLayout.LayoutParams headerLayoutParams = (AppBarLayout.LayoutParams) header.getLayoutParams();
                    Debugger.printSimpleLog(String.format(Locale.getDefault(), "当前滚动Flag:%d, 设置为:%d, 布局参数是否需要改变:%s",
                            headerLayoutParams.getScrollFlags(),
                            flags,
                            flags != headerLayoutParams.getScrollFlags()));
                    // Skips values equal to the header's current flags, so repeated pin calls do
                    // not trigger a relayout.
                    return flags != headerLayoutParams.getScrollFlags();
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(headerLayoutParams -> {
                    Debugger.printSimpleLog("设置Header布局参数:" + String.valueOf(headerLayoutParams));
                    // The changed params are written back through setLayoutParams so the app bar
                    // picks up the new flags.
                    AppBarLayout.LayoutParams params = ((AppBarLayout.LayoutParams) header.getLayoutParams());
                    params.setScrollFlags(headerLayoutParams);
                    header.setLayoutParams(params);
                }, Actions.empty());

        //默认情况下是固定header
        pinsHeader();
    }

    /**
     * 强制使头标固定状态
     */
    protected void forcePinsHeader() {
        forcePins = true;
        pinsHeader();
    }

    void pinsHeader() {
        if (header.getVisibility() == View.VISIBLE) {
            // A flag value of 0 means no scroll behaviour, so the header stays fixed while the
            // content scrolls.
            setHeaderScrollFlags(0);
        }
    }

    private void setHeaderScrollFlags(int scrollFlags) {
        headerLayoutParamsSubject.onNext(scrollFlags);
    }

    /**
     * 取消固定header
     */
    protected void unpinsHeader() {
        if (header.getVisibility() == View.VISIBLE && !forcePins) {
            // SCROLL lets the header leave the screen with the content, and ENTER_ALWAYS brings it
            // back on any downward scroll.
            setHeaderScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
    }

    /**
     * 若父级为 ActivityGroup，则递归向上查找
     */
    private Activity getActivity(Activity parent) {
        // Walks up through ActivityGroup parents: for a child A inside group G that has no parent,
        // it returns G; without an ActivityGroup parent it returns the argument itself.
        Activity p = parent.getParent();
        if (p instanceof ActivityGroup)
            return getActivity(p);
        return parent;
    }

    @Override
    protected void onResume() {
        if (header.getVisibility() == View.VISIBLE)
            header.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onVisibilityChanged(int newVisibility) {
    }

    @Override
    public void finish() {
        // Unsubscribing here stops the pipeline from changing the header's layout params once the
        // activity starts finishing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        //inflating layout into base
        LayoutInflater.from(this).inflate(layoutResID, container);
    }

    public void letHeaderFloating() {
        // Clearing the container's CoordinatorLayout behavior detaches its position from the app
        // bar, letting content lie under the header.
        CoordinatorLayout.LayoutParams mainParams = (CoordinatorLayout.LayoutParams) container.getLayoutParams();
        mainParams.setBehavior(null);
        container.setLayoutParams(mainParams);

        //remove shadow and corner
        View appbar = findViewById(R.id.appbar);
        // A transparent background, zero elevation and no outline remove the app bar's fill and
        // shadow, so only the header contents float above the content.
        appbar.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appbar.setZ(0);
            appbar.setTranslationZ(0);
            appbar.setOutlineProvider(null);
        }
        //remove fill in header frame
        header.setBackgroundAlpha(0);
        header.hideDivider();

        //bring on the front
        appbar.bringToFront();
    }

    public void pureHeader() {
        //show accent color status
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Clearing the flags set in onCreate lays content out below the status bar again; the
        // status bar and the header then take the accent colour.
        getWindow().getDecorView().setSystemUiVisibility(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));

        header.hideHiddenView();

        //direct call on header view
        header.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
    }


}
