/*
 * Intercepts the annotated service() method of HeartRateDbDataSource and returns the shared
 * HeartDbServiceImpl, built from the plugin manager's context, in place of that method's own
 * result. The named pointcut holds the match expression, and the around advice refers to it by
 * method name.
 */
package com.lanbelor.bluetooth.presentation.aspect.bluetooth.heart;

import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.presentation.aspect.dbservice.HeartDbServiceImpl;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HeartDbDataSourceAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final HeartDbDataSourceAspect ajc$perSingletonInstance = new HeartDbDataSourceAspect();

    public static HeartDbDataSourceAspect aspectOf() {
        return ajc$perSingletonInstance;
    }

    private static final String POINT_CUT_SERVICE_SET = "execution(@com.bm.lib.common.android.common.AspectInject * com.lanbelor.bluetooth.data.datasource.db.HeartRateDbDataSource.service(..))";
    public HeartDbDataSourceAspect() { }

    @Pointcut(POINT_CUT_SERVICE_SET)
    public void serviceHrSet(){ }

    @Around("serviceHrSet()")
    public Object weaveHeartJointPoint(ProceedingJoinPoint pjp) throws Throwable { 
        return  HeartDbServiceImpl.getInstance(BluetoothPluginManager.getContext());
    }
}
