/*
 * AspectJ advice that replaces the body of each Constants.root() method in the com.bm packages
 * that carries the AspectInject annotation, so callers receive AspectDefaults.DEFAULT_VALUE.
 */
package com.bm.lib.common.android.presentation.aspect;

import com.bm.lib.common.android.config.AspectDefaults;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 常数方面
 *
 */
@Aspect
public class ConstantsAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final ConstantsAspect ajc$perSingletonInstance = new ConstantsAspect();

    /**
     * Woven call sites fetch the single advice instance through this method.
     */
    public static ConstantsAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    public static final String POINT_CUT_METHOD_ROOT = "execution(@com.bm.lib.common.android.common.AspectInject * com.bm..*.Constants.root())";

    @Pointcut(POINT_CUT_METHOD_ROOT)
    void methodRoot() {
    }

    /**
     * proceed is never called, so the original body of root() does not run.
     */
    @Around("methodRoot()")
    public Object weaveConstantsJointPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // Supplies the value returned by Constants.root().
        return AspectDefaults.DEFAULT_VALUE;
    }
}
