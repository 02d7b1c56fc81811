// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.RxActions), which no registry serves.
package com.ogaclejapan.rx.binding;

import android.widget.TextView;

/** Ready-made binding actions. */
public final class RxActions {

    private RxActions() {
    }

    public static <T extends TextView> RxAction<T, CharSequence> setText() {
        return new RxAction<T, CharSequence>() {
            @Override
            public void call(T view, CharSequence text) {
                view.setText(text);
            }
        };
    }
}
