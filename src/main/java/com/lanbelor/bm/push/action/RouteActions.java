/*
 * Builds the destination lists that PushRouter enqueues for each push route. Each list builder
 * returns a new one-element list holding a StartStrategy. That strategy is filled with
 * ValueActions in the order AbstractStrategy.navigate later replays them: a SWITCH action with an
 * integer payload and, for the two list screens, a START action whose payload is an activity class
 * name string.
 */
package com.lanbelor.bm.push.action;

import com.bm.lib.common.android.navigation.destination.Destination;
import com.bm.lib.common.android.navigation.action.IAction;
import com.lanbelor.bm.push.action.item.ValueAction;
import com.lanbelor.bm.push.action.strategy.ActionListStrategy;
import com.lanbelor.bm.push.action.strategy.StartStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由处理事件
 *
 */
public class RouteActions {
    /**
     * 专题详情界面
     *
     * @param extras 路由附带参数
     */
    public static List<Destination> themeDetailActions(String extras) {
        List<Destination> actions = new ArrayList<>();
        Destination destination = new StartStrategy();
        // Gives the same single SWITCH action with payload 1 that articleDetailActions and
        // discoveryActions produce.
        destination.addAction(new ValueAction(IAction.Type.SWITCH, 1));
        actions.add(destination);
        return actions;
    }

    /**
     * 文章详情界面
     *
     * @param extras 路由附带参数
     */
    public static List<Destination> articleDetailActions(String extras) {
        List<Destination> actions = new ArrayList<>();
        Destination destination = new StartStrategy();
        destination.addAction(new ValueAction(IAction.Type.SWITCH, 1));
        actions.add(destination);
        return actions;
    }

    /**
     * 默认的Action列表策略
     */
    public static Destination nativeStartAction() {
        // Returns an empty ActionListStrategy named "default"; it does nothing on navigate until
        // actions are added.
        return new ActionListStrategy();
    }

    /**
     * 主界面
     *
     * @return the action list of the route.
     */
    public static List<Destination> mainActions() {
        List<Destination> actions = new ArrayList<>();
        Destination destination = new StartStrategy();
        // switch to main page.
        destination.addAction(new ValueAction(IAction.Type.SWITCH, 0));
        actions.add(destination);
        return actions;
    }

    /**
     * 发现界面
     *
     * @return the action list of the route.
     */
    public static List<Destination> discoveryActions() {
        List<Destination> actions = new ArrayList<>();
        Destination destination = new StartStrategy();
        destination.addAction(new ValueAction(IAction.Type.SWITCH, 1));
        actions.add(destination);
        return actions;
    }

    /**
     * 文章列表界面
     *
     * @return the action list of the route.
     */
    public static List<Destination> articleActions() {
        List<Destination> actions = new ArrayList<>();
        Destination destination = new StartStrategy();
        destination.addAction(new ValueAction(IAction.Type.SWITCH, 1));
        // Order matters because navigate walks actions by index: the result is one destination
        // whose SWITCH 1 runs before the START that carries the ArticleActivity_ class name.
        destination.addAction(new ValueAction(IAction.Type.START, "com.lanbelor.bm.presentation.view.discovery.impl.ArticleActivity_"));
        actions.add(destination);
        return actions;
    }

    /**
     * 专题列表界面
     *
     * @return the action list of the route.
     */
    public static List<Destination> topicListActions() {
        List<Destination> actions = new ArrayList<>();
        Destination destination = new StartStrategy();
        destination.addAction(new ValueAction(IAction.Type.SWITCH, 1));
        // Same shape as articleActions, with TopicListActivity_ as the START payload.
        destination.addAction(new ValueAction(IAction.Type.START, "com.lanbelor.bm.presentation.view.discovery.impl.TopicListActivity_"));
        actions.add(destination);
        return actions;
    }
}
