/*
 * Replaces the body of each matching service() method so it returns the RongMessageDbImpl instance
 * built from RongIMManager's context, giving callers the Rong message database without wiring it
 * themselves.
 */
package com.lanbelor.im.aspect;

import com.lanbelor.im.aspect.rongdb.RongMessageDbImpl;
import com.lanbelor.im.impl.rongim.RongIMManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class RongDbDataSourceAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final RongDbDataSourceAspect ajc$perSingletonInstance = new RongDbDataSourceAspect();

    public static RongDbDataSourceAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    /**
     * Matches service() methods anywhere under com.lanbelor.im that return IRongMessageDbService
     * and carry AspectInject.
     */
    private static final String POINT_CUT_SERVICE_SET = "execution(@com.bm.lib.common.android.common.AspectInject com.lanbelor.im.impl.rongim.data.datasource.db.IRongMessageDbService com.lanbelor.im..*.service())";

    @Pointcut(POINT_CUT_SERVICE_SET)
    void serviceSet() {

    }

    @Around("serviceSet()")
    public Object weaveConstantsJointPoint(ProceedingJoinPoint joinPoint) throws Throwable {


        // proceed() is never called, so the woven method's own body never runs; the result depends
        // on the context RongIMManager holds at the time of the call.
        return RongMessageDbImpl.getInstance(RongIMManager.getInstance().getContext());
    }
}
