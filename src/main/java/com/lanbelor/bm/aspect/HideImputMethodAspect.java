/*
 * Hides the soft keyboard before any method annotated @HideInputMethod runs. The advice finds an
 * Activity from the object the method runs on, takes the view that currently has focus and hides
 * input for that view's window. If there is no Activity, no focused view or no input manager, it
 * does nothing and the method runs as usual.
 */
package com.lanbelor.bm.aspect;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bm.lib.common.android.presentation.util.AppUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 隐藏软键盘
 */
@Aspect
public class HideImputMethodAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final HideImputMethodAspect ajc$perSingletonInstance = new HideImputMethodAspect();

    public static HideImputMethodAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    private static final String POINTCUT_HIDE_INPUT_METHOD = "execution(@com.lanbelor.bm.aspect.annotations.HideInputMethod * *(..))";

    @Pointcut(POINTCUT_HIDE_INPUT_METHOD)
    public void hideInputMethod(){}

    @Before("hideInputMethod()")
    public void weaveHideInputMethodAdvice(JoinPoint joinPoint){
        // For a static method the target is null, which context() maps to null, so no keyboard is
        // hidden.
        Activity context = context(joinPoint.getTarget());
        if(context != null){
            final View view = context.getCurrentFocus();
            if (view != null) {
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null){
                    AppUtils.hideSoftInput(imm, view.getWindowToken());
                }
            }
        }
    }

    /**
     * A View recurses on its Context, which yields an Activity only when that Context is itself an
     * Activity; a wrapper around one gives null. A fragment gives getActivity(), which is null
     * when the fragment is detached.
     */
    private Activity context(Object targetObject){
        if(targetObject instanceof Activity)
            return (Activity) targetObject;
        else if(targetObject instanceof View)
            return context(((View) targetObject).getContext());
        else if(targetObject instanceof android.support.v4.app.Fragment)
            return ((android.support.v4.app.Fragment) targetObject).getActivity();
        else if(targetObject instanceof android.app.Fragment)
            return ((android.app.Fragment) targetObject).getActivity();
        else
            return  null;
    }
}
