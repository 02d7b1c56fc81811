/*
 * Base fragment that wraps every subclass layout in a shared frame holding a DefaultHeader inside
 * an app bar, and controls how that header scrolls. onAttach stores the activity, onCreateView
 * inflates the frame, finds the header, inflates getLayoutResId() into the base container and
 * subscribes a throttled pipeline that applies header scroll flags. pinsHeader, unpinsHeader and
 * forcePinsHeader only push flag values into that pipeline; the subscription applies them on the
 * main thread and is cancelled in onDestroyView. It also offers the same intent and toast helpers
 * as the base activity and reports fragment analytics in onResume and onPause.
 */
package com.bm.lib.common.android.presentation.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.analytics.AnalyticsHelper;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.callback.PageTitled;
import com.bm.lib.common.android.presentation.ui.components.DefaultHeader;
import com.bm.lib.common.android.presentation.util.AppUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Actions;
import rx.subjects.BehaviorSubject;

/**
 * 基类 Fragment
 */
public abstract class CommonBaseFragment extends Fragment implements PageTitled, DefaultHeader.VisibilityListener {
    /**
     * Set in onAttach; the intent, toast and getApp helpers rely on it, so they work only while
     * the fragment is attached.
     */
    protected Activity mContext;
    protected LayoutInflater mInflater;

    /**
     * Found in initViews; every header method assumes onCreateView has run, otherwise header is
     * null.
     */
    protected DefaultHeader header;

    /**
     * Only stored and read through getPageTitle; analytics use onPageTitle() through pageTitle(),
     * not this field.
     */
    private String pageTitle;

    //整个应用根子View
    protected RelativeLayout mRootView;

    //忽略状态栏染色
    private boolean ignoreStatusBarTint = false;

    /**
     * Holds the header scroll-flag subscription created in onCreateView so onDestroyView can
     * cancel it.
     */
    private Subscription subscription;

    //为true时Header保持固定, unpinsHeader不再生效
    protected boolean forcePins = false;

    /**
     * 加载子Fragment布局
     *
     * @return 子Fragment布局
     */
    protected abstract int getLayoutResId();

    /**
     * @return Return a unique String Pagename which used for Statistics!
     */
    public abstract String onPageTitle();

    /**
     * Carries requested scroll flag values; it outlives the view, so values pushed before a new
     * onCreateView are replayed to the new subscription.
     */
    private BehaviorSubject<Integer> headerLayoutParamsSubject = BehaviorSubject.create();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载基类布局
        mInflater = inflater;
        // Inflated with attachToRoot false so the fragment framework attaches the returned root
        // itself.
        View rootView = inflater.inflate(R.layout.layout_base, container, false);
        // initViews runs before mRootView is assigned and before the subclass layout is inflated.
        initViews(rootView);
        mRootView = (RelativeLayout) rootView.findViewById(R.id.base_container);
        //加载子Fragment布局
        inflater.inflate(getLayoutResId(), mRootView);

        // Listener removes itself on first draw, so the header entry animation runs once per view
        // creation and only if the header is visible then.
        header.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                header.getViewTreeObserver().removeOnPreDrawListener(this);
                if (header.getVisibility() == View.VISIBLE) {
                    AppUtils.animateHeaderIn(getActivity(), header);
                }
                return true;
            }
        });

        View activityDecorView = getActivity().getWindow().getDecorView();
        // Both layout flags must be set on the decor view; with only one of them the header keeps
        // its hidden view as is.
        if ((activityDecorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                && (activityDecorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_STABLE) == View.SYSTEM_UI_FLAG_LAYOUT_STABLE) {
            header.showHiddenView();
        }

        // Example: unpinsHeader then pinsHeader within 100 ms sends two values, but the throttle
        // emits only the last one, 0, after 200 ms of quiet; if the header's flags are already 0
        // the second filter drops it and nothing is set.
        subscription = headerLayoutParamsSubject
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .filter(integer -> integer != null)
                .filter(integer -> {
                    AppBarLayout.LayoutParams headerLayoutParams = (AppBarLayout.LayoutParams) header.getLayoutParams();
                    Debugger.printSimpleLog(String.format(Locale.getDefault(),
                            "当前滚动Flag:%d, 设置为:%d, 布局参数是否需要改变:%s",
                            headerLayoutParams.getScrollFlags(), integer, integer != headerLayoutParams.getScrollFlags()));
                    // Skips values equal to the header's current flags to avoid needless
                    // setLayoutParams and relayout.
                    return integer != headerLayoutParams.getScrollFlags();
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(integer -> {
                    Debugger.printSimpleLog("设置Header布局参数:" + String.valueOf(integer));
                    AppBarLayout.LayoutParams headerLayoutParams = (AppBarLayout.LayoutParams) header.getLayoutParams();
                    headerLayoutParams.setScrollFlags(integer);
                    header.setLayoutParams(headerLayoutParams);
                }, Actions.empty());

        //保持Header固定吸顶
        pinsHeader();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops flag updates from touching a header whose view is being destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * 强制固定Header, 不滚出; 之后unpinsHeader不再生效
     */
    protected void forcePinsHeader() {
        // Once set, forcePins is never cleared in this class, so later unpinsHeader calls are
        // ignored for the fragment's lifetime.
        forcePins = true;
        pinsHeader();
    }

    /**
     * 设置Header滚动Flag为0, 不滚出
     */
    void pinsHeader() {
        // A header that is not visible is left unchanged.
        if (header.getVisibility() == View.VISIBLE) {
            setHeaderScrollFlags(0);
        }
    }

    /**
     * 提交Header滚动Flag, 节流后再应用到布局参数
     */
    private void setHeaderScrollFlags(int scrollFlags) {
        headerLayoutParamsSubject.onNext(scrollFlags);
    }

    /**
     * 设置Header滚动Flag为 AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
     *                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
     * forcePins为true时无效
     */
    protected void unpinsHeader() {
        // Ignored while forcePins is true or the header is not visible.
        if (header.getVisibility() == View.VISIBLE && !forcePins) {
            setHeaderScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach so it is available to any callback the superclass triggers.
        mContext = activity;
        super.onAttach(activity);
    }

    private void initViews(View baseView) {
        header = (DefaultHeader) baseView.findViewById(R.id.header);
        //Header 不托管滚动
        ViewCompat.setNestedScrollingEnabled(header, false);
        ViewCompat.setNestedScrollingEnabled(baseView.findViewById(R.id.appbar), false);

        // setIgnoreStatusBarTint only takes effect if called before onCreateView, because the
        // listener is attached here.
        if (!ignoreStatusBarTint) {
            header.setOnVisibilityChangedListener(this);
        }
        if (header.getVisibility() == View.VISIBLE) {
            header.setVisibility(View.VISIBLE);
        }
        // Subclass hook; header is usable, but mRootView is still null and the subclass layout is
        // not yet inflated.
        onInited(baseView);
    }

    protected void onInited(View baseView) {

    }

    public <T> T getApp() {
        // The return type is inferred from the caller's assignment target; needs mContext, so it
        // works only after onAttach.
        return CommonUtils.cast(mContext.getApplication());
    }


    protected void toAct(String path, String scheme, String host, Bundle... data) {
        if (CommonUtils.isBlank(path)) return;
        Intent intent = generateIntent(path, scheme, host, data);
        // The host activity's PackageManager checks that some activity can handle the URI before
        // starting it; otherwise a toast is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            showMsg("请求无法被处理");
            return;
        }
        startActivity(intent);
    }

    protected void toAct(Class<?> clazz, Bundle... data) {
        if (clazz != null) startActivity(generateIntent(clazz, data));
    }

    @SafeVarargs
    protected final void toActSceneAnim(Intent intent, Pair<View, Integer>... sharedViews) {
    }

    protected Intent generateIntent(Class<?> clazz, Bundle... data) {
        // Built from mContext, so it requires an attached fragment; only the first bundle is
        // copied.
        Intent intent = new Intent(mContext, clazz);
        if (data != null && data.length > 0) {
            intent.putExtras(data[0]);
        }
        return intent;
    }

    protected Intent generateIntent(String path, String scheme, String host, Bundle... data) {
        Uri uri = Uri.parse(scheme + host).buildUpon()
                .appendPath(path).build();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (!CommonUtils.isEmptyArray(data)) intent.putExtras(data[0]);
        return intent;
    }

    protected void toAct(Class<?> clazz, int requestCode, Bundle... data) {
        if (clazz != null) startActivityForResult(generateIntent(clazz, data), requestCode);
    }

    protected void showMsg(int resId) {
        showMsg(getString(resId));
    }

    protected void showMsg(String msg) {
        if (msg != null) AppUtils.showToast(mContext, msg);
    }

    protected void setViewVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    @Override
    public void onPause() {
        // Paired with onFragmentStart in onResume; both use onPageTitle(), which should return the
        // same name each time.
        AnalyticsHelper.onFragmentEnd(this, pageTitle());
        super.onPause();
    }

    @Override
    public void onResume() {
        AnalyticsHelper.onFragmentStart(this, pageTitle());
        super.onResume();
    }

    /**
     * 令Header直接悬浮在content上
     */
    public void letHeaderFloating() {
        //令mRootView 不受 Header影响
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mRootView.getLayoutParams();
        // Removing the behavior stops the coordinator from laying content out below the app bar,
        // so content starts under the header.
        params.setBehavior(null);
        mRootView.setLayoutParams(params);

        View appBarLayout = getView().findViewById(R.id.appbar);
        appBarLayout.setBackgroundColor(Color.TRANSPARENT);
        // Elevation and outline exist only from API 21, so the shadow is cleared only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setZ(0f);
            appBarLayout.setTranslationZ(0f);
            appBarLayout.setOutlineProvider(null);
        }
        // Transparent header background and hidden divider make only the header contents appear
        // over the content.
        header.setBackgroundAlpha(0);
        header.findViewById(R.id.header_divider).setVisibility(View.INVISIBLE);
        // Moves the app bar above the content in drawing order, since both now overlap.
        appBarLayout.bringToFront();
    }

    @Override
    public void onVisibilityChanged(int visibility) {
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String title) {
        pageTitle = title;
    }

    public void setPageTitle(int title) {
        // Resolves the resource immediately, so the fragment must be attached when this is called.
        pageTitle = getString(title);
    }

    @Override
    public String pageTitle() {
        return onPageTitle();
    }

    public void setIgnoreStatusBarTint(boolean ignore) {
        this.ignoreStatusBarTint = ignore;
    }
}
