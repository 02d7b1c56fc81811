/*
 * Intercepts execution of the service method of TemperatureDbDataSource when it carries the
 * AspectInject annotation. The around advice runs in its place and hands back the
 * TempDbResultConverter instance for the plugin manager's context. The pointcut string picks the
 * join points, serviceTempSet names them, and the advice binds to that name.
 */
package com.lanbelor.bluetooth.presentation.aspect.bluetooth.temp;

import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.presentation.aspect.dbservice.TempDbResultConverter;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class TempDbDataSourceAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final TempDbDataSourceAspect ajc$perSingletonInstance = new TempDbDataSourceAspect();

    public static TempDbDataSourceAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    /**
     * Matches any return type and any arguments, but only a method named service on that exact
     * class that is annotated AspectInject, so renaming any of these stops the match.
     */
    private static final String POINT_CUT_SERVICE_SET =
            "execution(@com.bm.lib.common.android.common.AspectInject * " +
                    "com.lanbelor.bluetooth.data.datasource.db.TemperatureDbDataSource.service" +
                    "(..))";


    @Pointcut(POINT_CUT_SERVICE_SET)
    public void serviceTempSet() {
    }

    // Replaces service() without proceeding to the original method.
    @Around("serviceTempSet()")
    public Object weaveHeartJointPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // The join point is never used, so the original body and its arguments have no effect, and
        // any exception from getInstance reaches the caller of service.
        return TempDbResultConverter.getInstance(BluetoothPluginManager.getContext());
    }
}
