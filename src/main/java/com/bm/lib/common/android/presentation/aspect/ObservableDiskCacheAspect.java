/*
 * AspectJ advice around every method annotated with ObservableDiskCache that writes successful
 * Observable results to the disk cache as they are emitted. The intercepted method runs first; if
 * it returns an Observable, the caller gets a copy wrapped with doOnEach, so each emitted value
 * passes through NotificationHandler. The handler looks up the cache method named by the
 * annotation, builds a key from it and the call's arguments, and stores the value as JSON through
 * DiskCache.getInstance(). Nothing is cached until the returned Observable is subscribed, and each
 * subscription writes again.
 */
package com.bm.lib.common.android.presentation.aspect;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.cache.CacheKey;
import com.bm.lib.common.android.data.cache.DiskCache;
import com.bm.lib.common.android.data.annotation.ObservableDiskCache;
import com.bm.lib.common.android.data.entity.UniResult;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import rx.Notification;
import rx.Observable;
import rx.functions.Action1;

/**
 * 可观察的磁盘缓存方面
 *
 */
@Aspect
public class ObservableDiskCacheAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final ObservableDiskCacheAspect ajc$perSingletonInstance = new ObservableDiskCacheAspect();

    public static ObservableDiskCacheAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    private static final String TAG = "ObservableDiskCacheAspect";
    private static final String POINTCUT_METHOD_DISK_CACHE = "execution(@com.bm.lib.common.android.data.annotation.ObservableDiskCache * *(..))";

    @Pointcut(POINTCUT_METHOD_DISK_CACHE)
    public void cache() {
    }

    @Around("cache()")
    public Object weaveCacheJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // The real method always runs; results that are not Observables, including null, are
        // returned unchanged.
        Object result = joinPoint.proceed();

        if (result != null && result instanceof Observable) {
            try {
                Observable resultObservable = CommonUtils.cast(result);
                // doOnEach returns a new Observable, so the wrapped one must replace the result,
                // or no caching happens.
                result = resultObservable.doOnEach(new NotificationHandler(joinPoint));
            } catch (Exception e) {
                // If wrapping fails, the unwrapped result is still returned.
                e.printStackTrace();
            }
        }

        return result;
    }

    private class NotificationHandler implements Action1<Notification<? super UniResult>> {

        final ProceedingJoinPoint joinPoint;

        NotificationHandler(ProceedingJoinPoint joinPoint) {
            this.joinPoint = joinPoint;
        }

        @Override
        public void call(Notification<? super UniResult> notification) {
            // Only onNext values are cached; error and completion notifications pass through
            // untouched.
            if (Notification.Kind.OnNext == notification.getKind()) {
                try {
                    MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
                    Method sourceMethod = methodSignature.getMethod();
                    ObservableDiskCache diskCache = sourceMethod.getAnnotation(ObservableDiskCache.class);

                    Class<?> cacheSource = diskCache.target();
                    String cacheMethodName = diskCache.method();

                    UniResult resultValue = CommonUtils.cast(notification.getValue());

                    // Example: a UniResult with code 1, whose data CommonUtils.isEmptyCollection
                    // does not report as empty, is written; code 0, or empty data, is skipped.
                    if (resultValue != null && resultValue.code == 1 && !CommonUtils.isEmptyCollection(resultValue.data)) {
                        // getMethod finds only public methods, so the target class must have one
                        // with the annotation's name and the intercepted method's parameter types.
                        // Otherwise NoSuchMethodException is caught below and nothing is written.
                        Method cacheMethod = cacheSource.getMethod(cacheMethodName, sourceMethod.getParameterTypes());
                        // The key is generated from the target method, not the intercepted one, so
                        // it matches what CacheKey.generateKey yields for that method with the
                        // same arguments.
                        String keyName = CacheKey.generateKey(cacheMethod, joinPoint.getArgs());
                        String dataJson = DiskCache.toJson(resultValue);
                        DiskCache.getInstance().write(keyName, dataJson);
                    }
                } catch (Exception e) {
                    // Failures are printed and swallowed, so the Observable keeps emitting.
                    e.printStackTrace();
                }
            }
        }
    }
}
