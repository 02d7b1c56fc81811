/*
 * Posts the event named by a method's EventInject annotation. It takes the method from the join
 * point's signature, reads type(), builds an instance with its no-argument constructor and posts
 * it to the default EventBus. RongDbDataSourceEventAspect runs it after the annotated method
 * returns, or once per item emitted.
 */
package com.lanbelor.im.aspect;

import android.util.Log;

import com.bm.lib.common.android.common.Debugger;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

class EventInjectAction implements Action0 {
    private static final String TAG = "EventAction";
    private final ProceedingJoinPoint joinPoint;

    EventInjectAction(ProceedingJoinPoint joinPoint) {
        this.joinPoint = joinPoint;
    }

    @Override
    public void call() {
        Signature signature = joinPoint.getSignature();
        Debugger.printLog(TAG, "切点签名:" + signature, Log.INFO);
        if (signature instanceof MethodSignature) {
            Debugger.printLog(TAG, "是方法签名, 开始获取注解信息", Log.INFO);
            MethodSignature methodSignature = (MethodSignature) signature;
            Method method = methodSignature.getMethod();
            if (method.isAnnotationPresent(EventInject.class)) {
                Debugger.printLog(TAG, "方法包含EventInject注解，开始解析注解属性", Log.INFO);
                EventInject inject = method.getAnnotation(EventInject.class);
                Class clz = inject.type();
                try {
                    Debugger.printLog(TAG, "发送事件:" + clz.getName(), Log.INFO);
                    // Needs an accessible no-argument constructor; the default Void.class has
                    // none, so that case and any other failure is only printed and no event is
                    // posted.
                    Object object = clz.newInstance();
                    EventBus.getDefault().post(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
