package com.example.beautifulmumu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app tests: the real BmApplication from the manifest, with the server's replacement
 * running on this machine (started before the Application, whose constructor reads the setting).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Robolectric makes a new BmApplication for every test in the same class loader, and each one
     * sets Picasso's singleton, which Picasso allows once per process: forget it after each test.
     */
    @After
    public void forgetPicassoSingleton() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity as the app does (the intent it would send), through create/start/resume. */
    protected static <A extends Activity> A launch(Class<A> cls, Intent intent) {
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Runs the main looper until the condition holds: answers from the server come back on Rx's
     * io threads and are posted to the main thread.
     */
    protected static void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // the main looper's clock moves with real time, so delayed posts (image batches) run too
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The next activity that the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
