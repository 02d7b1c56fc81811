package com.lanbelor.bm.aspect.debug;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 监听Activity的OnCreate方法
 */
@Aspect
public class ActivityCreateAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final ActivityCreateAspect ajc$perSingletonInstance = new ActivityCreateAspect();

    public static ActivityCreateAspect aspectOf() {
        return ajc$perSingletonInstance;
    }

    /**
     * The "+" matches onCreate in Activity and in every subclass.
     */
    private static final String POINTCUT_METHOD_CREATE_ACTIVITY =
            "execution(* android.app.Activity+.onCreate(..))";

    @Pointcut(POINTCUT_METHOD_CREATE_ACTIVITY)
    public void activityOnCreate() {}

    /**
     * Passes onCreate through unchanged.
     */
    @Around("activityOnCreate()")
    public Object weaveCreateTrackJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
