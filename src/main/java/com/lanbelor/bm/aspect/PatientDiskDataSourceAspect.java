/*
 * Supplies the result of every service() method annotated @AspectInject on any
 * PatientDiskDataSource class under the com.lanbelor.bm packages. The around advice never calls
 * proceed, so the method's own body never runs. The caller gets the DiskAreaService instance for
 * the application context instead.
 */
package com.lanbelor.bm.aspect;

import com.lanbelor.bm.BmApplication;
import com.lanbelor.bm.data.datasource.disk.patient.DiskAreaService;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class PatientDiskDataSourceAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final PatientDiskDataSourceAspect ajc$perSingletonInstance = new PatientDiskDataSourceAspect();

    public static PatientDiskDataSourceAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    public static final String POINT_CUT_SERVICE = "execution(@com.bm.lib.common.android.common.AspectInject * " +
            "com.lanbelor.bm..*.PatientDiskDataSource.service())";

    @Pointcut(POINT_CUT_SERVICE)
    void service() { }

    @Around("service()")
    public Object weaveUserInfoDataJointPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // Needs BmApplication.instance to be set, which means onCreate must have run in the main
        // process.
        return DiskAreaService.getInstance(BmApplication.instance.getApplicationContext());
    }

}
