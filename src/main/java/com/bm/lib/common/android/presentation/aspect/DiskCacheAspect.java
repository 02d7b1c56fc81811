/*
 * AspectJ advice that supplies DiskCache's fileService() and base64() when they carry the
 * AspectInject annotation. They return a DiskFileService and a Base64Codec respectively, without
 * running the original bodies.
 */
package com.bm.lib.common.android.presentation.aspect;

import com.bm.lib.common.android.presentation.util.Base64Codec;
import com.bm.lib.common.android.presentation.util.DiskFileService;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 磁盘缓存方面
 *
 */

@Aspect
public class DiskCacheAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final DiskCacheAspect ajc$perSingletonInstance = new DiskCacheAspect();

    /**
     * Woven call sites fetch the single advice instance through this method.
     */
    public static DiskCacheAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    private static final String POINTCUT_METHOD_FILE_SERVICE = "execution(@com.bm.lib.common.android.common.AspectInject * com..*.DiskCache.fileService())";
    private static final String POINTCUT_METHOD_BASE64 = "execution(@com.bm.lib.common.android.common.AspectInject * com..*.DiskCache.base64())";

    @Pointcut(POINTCUT_METHOD_FILE_SERVICE)
    void pointFileService() {}

    @Pointcut(POINTCUT_METHOD_BASE64)
    void pointBase64() {}

    @Around("pointFileService()")
    public Object weaveFileServiceJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // A new DiskFileService is built on every call, so callers never share an instance
        // obtained through fileService().
        return new DiskFileService();
    }

    @Around("pointBase64()")
    public Object weaveBase64JoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // Likewise, each base64() call yields a fresh Base64Codec rather than a shared one.
        return new Base64Codec();
    }
}
