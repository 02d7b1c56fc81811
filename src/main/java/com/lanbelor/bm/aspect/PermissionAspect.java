/*
 * Intercepts every method annotated with PermissionRequired and, when the annotation lists
 * permissions and the target is a FragmentActivity or support Fragment, requests them through
 * PermissionRequester and returns null at once instead of running the method. The request result
 * goes to PermissionCallback, which later runs the saved join point if permission is granted. If
 * it is refused, PermissionCallback posts the configured event to EventBus or shows a toast.
 * ErrorCallback prints stream errors. Any other case, such as an empty permission list or another
 * target type, runs the method normally.
 */
package com.lanbelor.bm.aspect;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.Toast;

import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.permission.PermissionRequester;
import com.lanbelor.bm.aspect.annotations.PermissionRequired;

import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@Aspect
@Keep
public class PermissionAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final PermissionAspect ajc$perSingletonInstance = new PermissionAspect();

    /**
     * Returns the shared instance, so all intercepted calls go through the same stateless advice
     * object.
     */
    public static PermissionAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    private static final String TAG = "PermissionAspect";


    /**
     * Matches execution of any method carrying PermissionRequired, whatever its return type, name,
     * declaring type or parameters.
     */
    @Pointcut("execution(@com.lanbelor.bm.aspect.annotations.PermissionRequired * *(..))")
    public void permission() {
    }

    @Around("permission()")
    public Object weavePermissionAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        Log.e(TAG, "权限拦截切面拦截权限方法----------------------");
        Signature signature = joinPoint.getSignature();
        if(signature instanceof MethodSignature) {
            // The pointcut only matches annotated methods and the annotation has runtime
            // retention, so reading it from the reflected Method finds it.
            PermissionRequired permissionAnno= ((MethodSignature)signature).getMethod().getAnnotation(PermissionRequired.class);
            final String[] permissions = permissionAnno.value();
            final Class eventType = permissionAnno.event();
            Log.e(TAG, "检查到需要请求的权限列表为:" + Arrays.toString(permissions));
            // An empty value array skips the request and runs the method directly.
            if (permissions.length > 0) {
                // getTarget is null for static methods, which makes getFragmentManager return null
                // and falls through to proceed.
                final FragmentManager fragmentManager = getFragmentManager(joinPoint.getTarget());
                if (fragmentManager != null) {
                    // A fresh requester is built on the target's fragment manager for each
                    // intercepted call.
                    PermissionRequester rxPermissions = new PermissionRequester(fragmentManager);
                    Log.e(TAG, "开始请求所有权限---------------------");
                    rxPermissions
                            .request(permissions)
                            .compose(SchedulerTransformers.ioToMainThread())
                            .subscribe(new PermissionCallback(joinPoint, getContext(joinPoint.getTarget()), eventType), new ErrorCallback());
                    Log.e(TAG, "拦截权限调用方法---------------------");
                    // The caller receives null whatever the declared return type; the real body
                    // runs later inside PermissionCallback, and its return value is discarded
                    // there.
                    return null;
                }
            }
        }
        return joinPoint.proceed();
    }

    /**
     * Gives the activity itself or the fragment's context, which is null if the fragment is not
     * attached; any other target gives null and only suppresses the denial toast.
     */
    private Context getContext(Object o) {
        if (o instanceof Activity) {
            return (Context) o;
        }
        if (o instanceof Fragment) {
            return ((Fragment)o).getContext();
        }

        return null;
    }

    /**
     * A plain Activity that is not a FragmentActivity yields null here, so no request is made and
     * the method simply proceeds.
     */
    private FragmentManager getFragmentManager(Object targetObject) {
        FragmentManager fragmentManager = null;
        if (targetObject instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) targetObject).getSupportFragmentManager();
        } else if (targetObject instanceof Fragment) {
            fragmentManager = ((Fragment) targetObject).getChildFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * Bridges the asynchronous permission result back to the intercepted method by holding its
     * join point.
     */
    public class PermissionCallback implements Action1<Object> {
        private final ProceedingJoinPoint joinPoint;
        private final Class<?> eventType;
        private Context context;

        PermissionCallback(ProceedingJoinPoint joinPoint, Context context, Class<?> eventType) {
            this.joinPoint = joinPoint;
            // Only the application context is kept, so the callback does not hold the activity or
            // fragment.
            this.context = context != null ? context.getApplicationContext() : null;
            this.eventType = eventType;
        }

        @Override
        public void call(Object o) {
            // The cast assumes the request stream emits Boolean values.
            onResult((Boolean)o);
        }

        public void onResult(Boolean aBoolean) {
            if (aBoolean) {
                Log.e(TAG, "请求授权成功----------------------");
                // Exceptions from the deferred call go to printStackTrace and are not rethrown inside the
                // subscriber.
                if (joinPoint != null) {
                    try {
                        joinPoint.proceed();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

            } else {
                Log.e(TAG, "请求授权失败----------------------");
                // Object.class is the annotation's default and means no event was configured, so
                // the toast branch is used instead; with a configured event no toast is shown.
                if (eventType != null && eventType != Object.class) {
                    Object event = createEventInstance(eventType);
                    if (event != null) {
                        EventBus.getDefault().post(event);
                    }
                } else if (context != null){
                    Toast.makeText(context, "你拒绝了必要权限请求, 操作无法继续进行", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Needs an accessible no-arg constructor; any failure is printed and yields null, so no
         * event is posted.
         */
        private Object createEventInstance(Class<?> clz) {
            Object instance = null;
            try {
                instance = clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return instance;
        }
    }

    public class ErrorCallback implements Action1<Throwable>{

        @Override
        public void call(Throwable o) {
            handleError(o);
        }

        public void handleError(Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
