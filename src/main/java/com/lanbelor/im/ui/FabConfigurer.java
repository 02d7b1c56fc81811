/*
 * Lets an implementing fragment set up the floating action button it is handed.
 */
package com.lanbelor.im.ui;

import android.support.design.widget.FloatingActionButton;

/**
 * Interface: FabConfigurer
 * <p/>
 * 需要配置FAB动作的Fragment实现这个接口
 */
public interface FabConfigurer {

    void configureFab(FloatingActionButton floatingActionButton);
}
