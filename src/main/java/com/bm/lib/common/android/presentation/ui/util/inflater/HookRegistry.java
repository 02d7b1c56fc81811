package com.bm.lib.common.android.presentation.ui.util.inflater;

import java.util.List;

/**
 * Hook 注册类
 */
public interface HookRegistry {

    /**
     * 获取创建HOOK
     */
    List<ViewCreateHook> getCreateHooks();

    /**
     * 获取View创建后的后续处理HOOK
     */
    List<ViewPostHook> getPostHooks();

}
