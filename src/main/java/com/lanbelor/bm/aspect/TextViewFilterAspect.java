/*
 * Runs after each assignment to a TextView-typed field annotated with TextViewFilter. It builds
 * one instance of every InputFilter class listed on the field and installs them on the assigned
 * TextView. Classes that cannot be instantiated are skipped, and the resulting set replaces the
 * view's previous filters.
 */
package com.lanbelor.bm.aspect;

import android.text.InputFilter;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.bm.aspect.annotations.TextViewFilter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.FieldSignature;

@Aspect
public class TextViewFilterAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final TextViewFilterAspect ajc$perSingletonInstance = new TextViewFilterAspect();

    public static TextViewFilterAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    /**
     * TextView+ also matches subclass-typed fields, and args binds the value being assigned, not
     * the old field value.
     */
    private static final String POINTCUT_FILTER =
            "set(@com.lanbelor.bm.aspect.annotations.TextViewFilter android.widget.TextView+ *) && args(textView)";

    /**
     * Fires on every assignment, so re-assigning the field installs a new set of filter instances.
     */
    @After(POINTCUT_FILTER)
    public void weaveAdvice(JoinPoint joinPoint, TextView textView) {
        final Signature signature = joinPoint.getSignature();
        if (signature instanceof FieldSignature) {
            final Field field = ((FieldSignature) signature).getField();
            if(field != null && field.isAnnotationPresent(TextViewFilter.class)) {
                final TextViewFilter annotation = field.getAnnotation(TextViewFilter.class);
                final Class<? extends InputFilter>[] filterClz = annotation.value();
                // An empty value array leaves the view's existing filters untouched.
                if (CommonUtils.isNotEmptyArray(filterClz)) {
                    List<InputFilter> filters = new ArrayList<>();
                    for(Class<? extends InputFilter> clz : filterClz) {
                        final InputFilter filter = newInstance(clz);
                        if (filter != null) {
                            filters.add(filter);
                        }
                    }
                    if(textView != null) {
                        // Replaces rather than appends: with {A.class, B.class} where B has no
                        // usable no-arg constructor, the view ends up with just [A]. If every
                        // class fails, the empty array clears all filters.
                        textView.setFilters(filters.toArray(new InputFilter[filters.size()]));
                    }
                }
            }
        }
    }

    /**
     * Returns null on any reflective failure after printing it, so the caller drops that class.
     */
    private InputFilter newInstance(Class<? extends InputFilter> clz) {
        InputFilter filter = null;
        try {
            filter = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filter;
    }

}
