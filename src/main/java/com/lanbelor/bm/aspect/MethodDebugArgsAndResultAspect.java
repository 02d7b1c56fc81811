/*
 * Logs the arguments and return value of each method annotated @MethodDebug. The around advice
 * logs each argument in order, runs the method, logs the result and returns it unchanged. Every
 * line is prefixed with the annotation's value and the runtime class, and the object is serialized
 * by Gson. If the method throws, the exception passes through and no result line is written.
 */
package com.lanbelor.bm.aspect;

import android.util.Log;

import com.bm.lib.common.android.common.MethodDebug;
import com.google.gson.Gson;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * 打印 @MethodDebug标注方法的入参和结果
 */
@Aspect
public class MethodDebugArgsAndResultAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final MethodDebugArgsAndResultAspect ajc$perSingletonInstance = new MethodDebugArgsAndResultAspect();

    public static MethodDebugArgsAndResultAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    private static final String POINTCUT_DEBUG_METHOD_PRINT = "execution(@com.bm.lib.common.android.common.MethodDebug * *(..))";

    @Around(POINTCUT_DEBUG_METHOD_PRINT)
    public Object weaveMethodDebugPrintJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        String tag = getTag(joinPoint.getSignature());
        // A method with no parameters logs nothing before it runs.
        for(Object arg : joinPoint.getArgs()){
           tryPrint(tag, arg);
        }
        Object result = joinPoint.proceed();
        tryPrint(tag, result);
        return result;
    }

    /**
     * Returns "" when the signature is not a method signature or the annotation is not found. For
     * example, tag "login" with the argument "abc" gives the line login:java.lang.String@"abc".
     */
    private String getTag(Signature signature) {
        String tag = "";
        if (signature instanceof MethodSignature) {
            Method method = ((MethodSignature) signature).getMethod();
            MethodDebug anno = method.getAnnotation(MethodDebug.class);
            if (anno != null) {
                tag = anno.value();
            }
        }
        return tag;
    }

    /**
     * Null is logged at error level instead of being serialized. Any Throwable from serialization
     * is caught and printed, so tryPrint never throws into the advised call.
     */
    private void tryPrint(String anno, Object object) {
        try {
            if (object != null) {
                Gson gson = new Gson();
                Log.i("Method-Debug", anno + ":" + object.getClass().getName() + "@" + gson.toJson(object));
            } else {
                Log.e("Method-Debug", anno + ":" + "Object == null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
