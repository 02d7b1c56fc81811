/*
 * Around every method annotated with EventInject, runs the method first and then fires the
 * annotation's event through EventInjectAction. A plain result triggers the event at once; an
 * Observable result is wrapped so the event fires as items are emitted.
 */
package com.lanbelor.im.aspect;

import android.util.Log;

import com.bm.lib.common.android.common.Debugger;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import rx.Observable;
import rx.functions.Action0;

/**
 * 带EventInject注解的方法执行后，发送注解指定类型的事件
 */
@Aspect
public class RongDbDataSourceEventAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final RongDbDataSourceEventAspect ajc$perSingletonInstance = new RongDbDataSourceEventAspect();

    public static RongDbDataSourceEventAspect aspectOf() {
        return ajc$perSingletonInstance;
    }

    private static final String POINT_CUT_EVENT_INJECT = "execution(@com.lanbelor.im.aspect.EventInject * *(..))";

    private static final String TAG = "RongDbDataSourceEventAspect";

    @Pointcut(POINT_CUT_EVENT_INJECT)
    void eventInject() {
    }

    @Around("eventInject()")
    public Object weaveEventJointPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // Proceeding first means a method that throws posts no event.
        Object obj = joinPoint.proceed();
        Debugger.printLog(TAG, "weaveEventJointPoint---------------", Log.INFO);
        Action0 eventAction = new EventInjectAction(joinPoint);
        if (obj instanceof Observable) {
            Debugger.printLog(TAG, "发现结果是Observable---------", Log.INFO);
            // The event is posted once per onNext of the returned Observable, so nothing is posted
            // until it is subscribed, and an empty stream posts none.
            return ((Observable) obj).doOnNext(new Action0Adapter<>(eventAction));
        } else {
            eventAction.call();
            return obj;
        }
    }
}
