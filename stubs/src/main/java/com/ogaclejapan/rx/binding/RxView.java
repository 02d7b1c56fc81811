// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.RxView), which no registry serves.
package com.ogaclejapan.rx.binding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Binds streams to a view; values are applied on the main thread. */
public class RxView<T extends View> extends RxWeakRef<T> {

    private static Handler mainHandler;

    protected RxView(T view) {
        super(view);
    }

    public static <T extends View> RxView<T> of(T view) {
        return new RxView<>(view);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> RxView<T> findById(Activity activity, int id) {
        return new RxView<>((T) activity.findViewById(id));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> RxView<T> findById(View parent, int id) {
        return new RxView<>((T) parent.findViewById(id));
    }

    @Override
    protected void apply(Runnable call) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            synchronized (RxView.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(call);
        }
    }
}
