/*
 * Builds the plugin manager as a lazily created singleton without generated injection code, and
 * runs installPlugins and startPlugin on the background executor instead of the calling thread.
 */
package com.lanbelor.bluetooth;

import android.content.Context;

import com.lanbelor.bluetooth.util.BluetoothHelperFactory;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.osgi.framework.Bundle;

/**
 * Translate the EBean invoke manner to Singleton Manner.
 * 由原来的EBean方式转换成Singleton的形式
 */

public final class WeightListPresenterFactory extends BluetoothPluginManager {

    private Context context;

    /**
     * Set on the first createInstance call and returned afterwards; contexts passed to later calls
     * are ignored.
     */
    private static WeightListPresenterFactory instance;

    private WeightListPresenterFactory(Context context){
        this.context = context;
    }

    public static WeightListPresenterFactory createInstance(Context context){
        if (instance == null) {
            // Swaps the current view-change notifier out while the instance is built and puts it
            // back afterwards, leaving it as it was.
            OnViewChangedNotifier origin = OnViewChangedNotifier.replaceNotifier(null);
            instance = new WeightListPresenterFactory(context.getApplicationContext());
            instance.injectBeans();
            OnViewChangedNotifier.replaceNotifier(origin);
        }
        return instance;
    }

    private void injectBeans() {
        // Order matters: appContext must be set before afterInject starts the framework with it.
        util = BluetoothHelperFactory.create(context);
        appContext = context;
        afterInject();
    }

    @Override
    protected void installPlugins() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            @Override
            public void execute() {
                try {
                    WeightListPresenterFactory.super.installPlugins();
                } catch (Throwable e) {
                    // Throwables go to the default uncaught handler, so failures on the executor
                    // thread are reported rather than lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startPlugin(final Bundle bundle) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            @Override
            public void execute() {
                try {
                    WeightListPresenterFactory.super.startPlugin(bundle);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
