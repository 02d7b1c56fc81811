/*
 * Runs methods annotated @NetWorkRequire only when AppUtils.checkNetwork reports a connection for
 * the application instance. Otherwise the method body is skipped and the caller receives null.
 */
package com.lanbelor.bm.aspect;

import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.BmApplication;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class NetWorkRequireIntercepterAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final NetWorkRequireIntercepterAspect ajc$perSingletonInstance = new NetWorkRequireIntercepterAspect();

    public static NetWorkRequireIntercepterAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    private static final String TAG = "NetWorkRequireIntercepterAspect";

    private static final String POINTCUT_METHOD_NETWORK_CHECK = "execution(@com.lanbelor.bm.aspect.annotations.NetWorkRequire * *(..))";

    @Pointcut(POINTCUT_METHOD_NETWORK_CHECK)
    public void networkRequire() {
    }

    @Around("networkRequire()")
    public Object weaveAuthorityJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {

        // Needs BmApplication.instance, which onCreate sets only in the main process.
        return AppUtils.checkNetwork(BmApplication.instance) ? joinPoint.proceed() : null;
    }
}
