package com.bm.lib.common.android.common.rx;

import android.app.Activity;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.ogaclejapan.rx.binding.RxView;

/**
 * {@link RxView} whose wrapped view is always bindable.
 */
public class RxViewBinder<T extends View> extends RxView<T> {

    private RxViewBinder(T view) {
        super(view);
    }

    /**
     * Wraps the instance of {@link View} to {@link RxView}.
     *
     * @param view the view
     * @param <T>  the type of view see {@link View}
     * @return a wrapped instance
     */
    public static <T extends View> RxView<T> wrap(T view) {
        return new RxViewBinder<>(view);
    }


    /**
     * T is inferred at the call site and neither cast checks it, so a wrong view type shows up as
     * ClassCastException where the view is used.
     */
    public static <T extends View> RxView<T> findInActivity(Activity context, int id) {
        return wrap((T) CommonUtils.cast(context.findViewById(id)));
    }

    public static <T extends View> RxView<T> findInView(View context, int id) {
        return wrap((T) CommonUtils.cast(context.findViewById(id)));
    }

    public static <T extends View> RxView<T> find(View context, int id) {
        return findInView(context, id);
    }

    /**
     * Reports every view as bindable, so bound values are always applied.
     */
    @Override
    protected boolean isBindable(T viewT) {
        return true;
    }
}
