/*
 * Base activity that sets up shared screen plumbing and navigation helpers for subclasses.
 * onCreate wraps the layout inflater's factories, loads default preferences and registers a
 * broadcast receiver that is released in finish() or onDestroy(). onResume and onPause bracket
 * analytics and the connectivity receiver, and onResume may pull one pending Destination from
 * ActionQueue and navigate it with this activity as its ActionHandler. doAction starts an activity
 * named by the action payload, and the toAct/generateIntent helpers build explicit or URI-based
 * intents. onDestroy clears InputMethodManager view fields that still point at this activity.
 */
package com.bm.lib.common.android.presentation.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import com.bm.lib.common.android.analytics.AnalyticsHelper;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.navigation.ActionQueue;
import com.bm.lib.common.android.navigation.action.IAction;
import com.bm.lib.common.android.navigation.handler.ActionHandler;
import com.bm.lib.common.android.navigation.handler.StrategyGate;
import com.bm.lib.common.android.navigation.destination.Destination;
import com.bm.lib.common.android.presentation.callback.NetworkCallback;
import com.bm.lib.common.android.presentation.callback.PageTitled;
import com.bm.lib.common.android.presentation.receiver.FinishOnActionReceiver;
import com.bm.lib.common.android.presentation.receiver.NetworkReceiver;
import com.bm.lib.common.android.presentation.ui.util.inflater.FactoryRegistry;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.StatusBarUtils;

import java.lang.reflect.Field;

/**
 * 基类 Activity
 */

public abstract class CommonBaseActivity extends AppCompatActivity implements ActionHandler, StrategyGate, PageTitled, NetworkCallback {
    private static final String TAG = "CommonBaseActivity";

    /**
     * Default preferences of the app; assigned in onCreate, so it is null before super.onCreate of
     * this class has run.
     */
    protected SharedPreferences mSharedPreferences;
    /**
     * Receiver registered in onCreate and unregistered through AppUtils.unregisterReceiverSafely
     * from both finish() and onDestroy(), so that helper is called twice on a normal close.
     */
    private BroadcastReceiver receiver;
    /**
     * Created once in onCreate but registered in every onResume and unregistered in every onPause;
     * the two calls must stay paired or the second register or unregister would fail.
     */
    private NetworkReceiver netStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the wrappers receive whatever factories the superclass
        // already installed on the inflater.
        initInflateFactory();

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setMiuiDarkStatusBar(false, getWindow());
        }

        netStateReceiver = new NetworkReceiver(getApplicationContext());
        // Network changes are reported to this activity's NetworkCallback methods, which are empty
        // here and meant to be overridden.
        netStateReceiver.setListener(this);

        // Filter and receiver use the same action string. The receiver is registered here and
        // released in finish() or onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.lanbelor.action.restart.bm");
        receiver = new FinishOnActionReceiver(this, "com.lanbelor.action.restart.bm");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 初始化Inflate Factory以支持动态切换皮肤
     */
    protected void initInflateFactory() {
        final LayoutInflater inflater = getLayoutInflater();

        // Each factory is replaced in its own runLogged block, so a failed reflective write of
        // mFactory does not prevent the mFactory2 write.
        CommonUtils.runLogged(() -> {
            LayoutInflater.Factory factory = FactoryRegistry.wrapFactory(inflater.getFactory());
            // The wrapper is written straight into the private field, bypassing LayoutInflater's
            // setter, which allows a factory to be set only once.
            Field defaultFactory = LayoutInflater.class.getDeclaredField("mFactory");
            defaultFactory.setAccessible(true);
            defaultFactory.set(inflater, factory);
        });

        CommonUtils.runLogged(() -> {
            LayoutInflater.Factory2 factory2 = FactoryRegistry.wrapFactory2(inflater.getFactory2());
            Field defaultFactory2 = LayoutInflater.class.getDeclaredField("mFactory2");
            defaultFactory2.setAccessible(true);
            defaultFactory2.set(inflater, factory2);
        });
    }


    /**
     * Walks up through nested ActivityGroup parents and returns the outermost activity that is not
     * hosted by an ActivityGroup.
     */
    private Activity getActivity(Activity activity) {
        final Activity parent = activity.getParent();
        if (parent instanceof ActivityGroup)
            return getActivity(parent);
        return activity;
    }

    @Override
    protected void onResume() {
        // Paired with onPageEnd in onPause; both report the name from onPageTitle(), so subclasses
        // must return the same value each time.
        AnalyticsHelper.onPageStart(this, pageTitle());

        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netStateReceiver, filter);

        super.onResume();

        // At most one Destination is taken per resume, and only by screens that override
        // supportStrategy to return true; others leave the queue untouched.
        if (ActionQueue.hasPending() && supportStrategy()) {
            Debugger.printLog(TAG, "onResume, doStrategy---------------------------", android.util.Log.ERROR);
            final Destination destination = ActionQueue.dequeue();
            // The destination calls back into doAction/supportAction of this activity while it
            // navigates.
            destination.setActionHandler(this);
            destination.navigate(getApplicationContext());
        }

    }

    @Override
    protected void onPause() {
        AnalyticsHelper.onPageEnd(this, pageTitle());
        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
        }

        super.onPause();
    }

    /**
     * None by default: a screen that runs none of a destination's actions (the splash, the login)
     * would take it from the queue and drop it before the main screen, which takes its own, resumes.
     */
    @Override
    public boolean supportStrategy() {
        return false;
    }

    @Override
    public void doAction(IAction action) {
        switch (action.getType()) {
            case START:
                try {
                    // The payload's toString() must be a fully qualified activity class name, for
                    // example a class under this package; Class.forName fails otherwise.
                    Intent intent = new Intent(this, Class.forName(action.getPayload().toString()));
                    Bundle b = action.getExtras();
                    if (b != null) {
                        intent.putExtras(b);
                    }

                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public boolean supportAction(IAction action) {
        // By default no action is claimed; subclasses override this to accept the action types
        // they handle in doAction.
        return false;
    }

    @Override
    public void finish() {
        AppUtils.unregisterReceiverSafely(this, receiver);
        super.finish();
    }

    protected View getTopView() {
        View topView;
        // Inside an ActivityGroup the host activity's window is used, because the child has no
        // window of its own.
        if (getParent() instanceof ActivityGroup) {
            topView = getParent().getWindow().getDecorView();
        } else {
            topView = getWindow().getDecorView();
        }
        return getTopViewByView(topView);
    }

    protected void alreadyShown() {
    }

    /**
     * Climbs getParent() while the parent is a View and returns the last View reached; a view with
     * no parent is returned as is.
     */
    private View getTopViewByView(View view) {
        ViewParent parent = view.getParent();

        if (parent != null) {
            try {
                if (parent instanceof View) {
                    return getTopViewByView((View) parent);
                } else {
                    return view;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    /**
     * 基类Acitivty默认不使用教学视图，各个子类需要使用则重载此方法
     */
    protected boolean needShowGuide() {
        return false;
    }

    public abstract String onPageTitle();

    /**
     * The return type is inferred from the caller's assignment target, e.g. MyApp app = getApp().
     */
    public <T> T getApp() {
        return CommonUtils.cast(getApplication());
    }

    protected void toAct(String path, String scheme, String host, Bundle... data) {
        // A null or blank path does nothing; an intent no installed activity can resolve shows a
        // toast instead of throwing on startActivity.
        if (CommonUtils.isBlank(path)) return;
        Intent intent = generateIntent(path, scheme, host, data);
        if (intent.resolveActivity(getPackageManager()) == null) {
            showMsg("请求无法被处理");
            return;
        }
        startActivity(intent);
    }

    protected void toAct(Class<?> clazz, Bundle... data) {
        if (clazz != null) startActivity(generateIntent(clazz, data));
    }

    protected void toActSceneAnim(Intent intent, Pair<View, Integer>... sharedViews) {
        startActivity(intent);
    }

    protected static Intent intent(Context context, Class<?> clazz) {
        return new Intent(context, clazz);
    }

    /**
     * Only the first bundle in data is copied into the intent; later ones are ignored.
     */
    protected Intent generateIntent(Class<?> clazz, Bundle... data) {
        Intent intent = new Intent(this, clazz);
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
        if (msg != null) AppUtils.showToast(this, msg);
    }

    protected void setViewVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    @Override
    public void onNetworkAvailable() {
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public String pageTitle() {
        return onPageTitle();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy while this context is still the one the input method fields
        // can reference.
        fixInputMethodManagerLeak(this);
        AppUtils.unregisterReceiverSafely(this, receiver);
        super.onDestroy();
    }

    /**
     * Clears InputMethodManager fields that still hold a view of destContext, so the system
     * service does not keep the finished activity reachable.
     */
    private static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        // Names are tried in order; a name absent on this platform version makes field() return
        // null and is skipped.
        String[] viewNames = new String[]{
                "mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"
        };
        for (String name : viewNames) {
            try {
                Field field = field(inputMethodManager.getClass(), name);
                if (field == null) {
                    continue;
                }

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                Object obj = field.get(inputMethodManager);
                if (obj == null || !(obj instanceof View)) {
                    continue;
                }

                // break lock if the view is the context we want
                View mCurRootView = (View) obj;
                // Only views owned by destContext are cleared; the first field holding another
                // context's view ends the loop, leaving the remaining names unchecked.
                if (mCurRootView.getContext() == destContext) {
                    field.set(inputMethodManager, null);
                } else {
                    break;
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Looks up only fields declared on the exact class given, not its superclasses.
     */
    private static Field field(Class<?> c, String name) {
        return CommonUtils.callLoggedOr(() -> c.getDeclaredField(name), null);
    }

}
