/*
 * Wraps every onCreateView execution of support Fragment subclasses in around advice. The advice
 * currently proceeds unchanged and returns the original view, so it adds a hook point without
 * altering behaviour.
 */
package com.lanbelor.bm.aspect.debug;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 监听Fragment的OnCreateView方法
 */
@Aspect
public class FragmentCreateTrackAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final FragmentCreateTrackAspect ajc$perSingletonInstance = new FragmentCreateTrackAspect();

    public static FragmentCreateTrackAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    /**
     * Fragment+ matches onCreateView overrides in any subclass, with any parameters.
     */
    private static final String POINTCUT_METHOD_CREATE_FRAGMENT =
            "execution(* android.support.v4.app.Fragment+.onCreateView(..))";

    private static final String TAG = "CreateTrackAspect";

    @Pointcut(POINTCUT_METHOD_CREATE_FRAGMENT)
    public void fragmentOnCreate() {};





    @Around("fragmentOnCreate()")
    public Object weaveCreateTrackJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
            // The original result is returned untouched, and exceptions propagate to the caller.
            return joinPoint.proceed();
    }

    private static int layer = 0;

    private String getLayerString(int layer) {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < layer; i++) {
            sb.append("----");
        }
        return sb.toString();
    }
}
