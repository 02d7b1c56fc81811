/*
 * Redirects two annotated CachedDeviceDiskDataSource methods to BluetoothPluginManager's util
 * object: cacheDevices returns its data strategy, and deleteDevice forwards the device to it.
 * Neither advice calls proceed, so the bodies of the advised methods never run.
 */
package com.lanbelor.bluetooth.presentation.aspect.bluetooth;

import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.device.DeviceInfo;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class CachedDeviceDiskDataSourceAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final CachedDeviceDiskDataSourceAspect ajc$perSingletonInstance = new CachedDeviceDiskDataSourceAspect();

    public static CachedDeviceDiskDataSourceAspect aspectOf() {
        return ajc$perSingletonInstance;
    }

    public CachedDeviceDiskDataSourceAspect() {
    }

    /**
     * Takes no join point, so any arguments passed to cacheDevices are ignored, and its return
     * value is always the util's data strategy.
     */
    @Around("execution(@com.bm.lib.common.android.common.AspectInject * com..*.CachedDeviceDiskDataSource.cacheDevices(..))")
    public Object weaveReadPoint() throws Throwable {
        return BluetoothPluginManager.getUtil().getDataStrategy();
    }

    @Around("execution(@com.bm.lib.common.android.common.AspectInject * com..*.CachedDeviceDiskDataSource.deleteDevice(com.lanbelor.bluetooth.bean.DeviceProxy))")
    public void weaveDeletePoint(ProceedingJoinPoint pjp) throws Throwable {
        // The first argument, which the pointcut declares as a DeviceProxy, is cast to DeviceInfo
        // before it is handed over for deletion.
        BluetoothPluginManager.getUtil().deleteDevice((DeviceInfo) pjp.getArgs()[0]);
    }
}
