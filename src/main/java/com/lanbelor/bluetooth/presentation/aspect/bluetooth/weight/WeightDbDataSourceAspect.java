package com.lanbelor.bluetooth.presentation.aspect.bluetooth.weight;

import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.presentation.aspect.dbservice.WeightDbResultConverter;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Replaces the result of service() on any WeightDbDataSource class under the com package tree, but
 * only when AspectInject is present.
 */
@Aspect
public class WeightDbDataSourceAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final WeightDbDataSourceAspect ajc$perSingletonInstance = new WeightDbDataSourceAspect();

    public static WeightDbDataSourceAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    // Replaces service() without proceeding to the original method.
    @Around("execution(@com.bm.lib.common.android.common.AspectInject * com..*.WeightDbDataSource.service(..))")
    public Object weaveWeightJointPoint() throws Throwable {
        return WeightDbResultConverter.getInstance(BluetoothPluginManager.getContext());
    }
}
