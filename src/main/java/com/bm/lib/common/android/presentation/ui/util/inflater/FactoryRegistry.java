/*
 * Holds the process-wide lists of create and post hooks and hands them to every wrapper it builds.
 * wrapFactory and wrapFactory2 attach the single registry instance, which returns the live static
 * lists. A hook added or removed after wrapping therefore affects later inflations through
 * existing wrappers. Hooks are kept in the order added.
 */
package com.bm.lib.common.android.presentation.ui.util.inflater;

import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public class FactoryRegistry implements HookRegistry {

    /**
     * Static and shared by all wrappers; the order here is the order in which hooks are consulted.
     */
    private static List<ViewCreateHook> createHooks = new ArrayList<>();

    private static List<ViewPostHook> postHooks     = new ArrayList<>();

    /**
     * The only instance, since the constructor is private.
     */
    private static HookRegistry        registry      = new FactoryRegistry();

    private FactoryRegistry(){

    }
    /**
     * 包装 Factory，使其在创建 View 时执行已注册的 Hook
     */
    public synchronized static LayoutInflater.Factory wrapFactory(LayoutInflater.Factory original){

        FactoryWrapper wrapper = new FactoryWrapper(original);
        wrapper.setRegistry(registry);

        return wrapper;
    }

    public synchronized static LayoutInflater.Factory2 wrapFactory2(LayoutInflater.Factory2 original){
        Factory2Wrapper wrapper = new Factory2Wrapper(original);
        wrapper.setRegistry(registry);

        return wrapper;
    }

    public static void addCreateHook(ViewCreateHook hook){
        // Null and duplicate hooks, compared by equals, are ignored, so a registered hook runs at
        // most once per view.
        if (hook!=null && !createHooks.contains(hook)) {
            createHooks.add(hook);
        }
    }

    public static void removeCreateHook(ViewCreateHook hook){
        if (hook!=null && createHooks.contains(hook)) {
            createHooks.remove(hook);
        }
    }

    public static void addPostHook(ViewPostHook hook){
        if (hook!=null && !postHooks.contains(hook)) {
            postHooks.add(hook);
        }
    }

    public static void removePostHook(ViewPostHook hook){
        if (hook!=null && postHooks.contains(hook)) {
            postHooks.remove(hook);
        }
    }

    @Override
    public List<ViewCreateHook> getCreateHooks() {
        return createHooks;
    }

    @Override
    public List<ViewPostHook> getPostHooks() {
        return postHooks;
    }
}
