// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.Kind), which no registry serves.
package com.ogaclejapan.rx.binding;

/** An event of some type carrying some data. */
public class Kind<T, D> {

    public final T type;
    public final D data;

    public Kind(T type, D data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return "Kind(" + type + ", " + data + ")";
    }
}
