/*
 * Installs the push-notification open handler and then starts PushManager. The handler compares
 * the incoming route name against RouteNames and, for a match, builds a destination list with
 * RouteActions, hands it to ActionQueue.enqueueAll and calls afterNavigate. It returns true for
 * the six route names it knows and false for any other name, including the two stage routes that
 * RouteNames also defines.
 */
package com.lanbelor.bm.push;

import android.content.Context;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.navigation.ActionQueue;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.push.action.RouteActions;
import com.lanbelor.push.PushManager;

public class PushRouter {
    private static final String TAG = "PushManager";
    private static final int INIT_FLAG = 0x01;

    public static void register(Context context) {
        // Debug mode is switched on every time register runs, with no build check.
        PushManager.setDebugMode(context, true);

        // 注册路由实现
        PushManager.setActivityOpenHandler((context1, routeName, routeValue, extras) -> {
            boolean result;
            // Each test has the form constant.equals(routeName), so a null routeName matches no
            // branch and yields false instead of throwing.
            if (RouteNames.ROUTE_THEME_DETAIL.equals(routeName)) {
                // 专题详情界面
                if (extras != null) {
                    Debugger.printSimpleLog("extra:" + AppUtils.toJson(extras));
                    // The value stored under KEY_ID in extras goes to the builder; the two detail
                    // branches are the only ones that read extras.
                    ActionQueue.enqueueAll(RouteActions.themeDetailActions(extras.get(RouteNames.KEY_ID)));
                    afterNavigate(context1);
                }
                // Reported as handled even when extras is null, in which case nothing is enqueued
                // and afterNavigate is skipped.
                result = true;
            } else if (RouteNames.ROUTE_ARTICLE_DETAIL.equals(routeName)) {
                // 文章详情界面
                if (extras != null) {
                    Debugger.printSimpleLog("extra:" + AppUtils.toJson(extras));
                    ActionQueue.enqueueAll(RouteActions.articleDetailActions(extras.get(RouteNames.KEY_ID)));
                    afterNavigate(context1);
                }
                result = true;
            } else if (RouteNames.ROUTE_MAIN.equals(routeName)) {
                // 主界面路由
                ActionQueue.enqueueAll(RouteActions.mainActions());
                afterNavigate(context1);
                result = true;
            } else if(RouteNames.ROUTE_DISCOVERY.equals(routeName)) {
                // 发现界面路由
                ActionQueue.enqueueAll(RouteActions.discoveryActions());
                afterNavigate(context1);
                result = true;
            } else if(RouteNames.ROUTE_ARTICLE.equals(routeName)) {
                // 文章列表界面路由
                ActionQueue.enqueueAll(RouteActions.articleActions());
                afterNavigate(context1);
                result = true;
            } else if(RouteNames.ROUTE_THEME_LIST.equals(routeName)) {
                // 专题列表界面路由
                ActionQueue.enqueueAll(RouteActions.topicListActions());
                afterNavigate(context1);
                result = true;
            } else {
                result = false;
            }
            return result;
        });

        // 开始钩入
        PushManager.init(context);
    }

    private static void afterNavigate(Context context) {
    }
}
