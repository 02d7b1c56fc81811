// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.tuple.Tuple), which no registry serves.
package com.ogaclejapan.rx.binding.tuple;

/** Base of the fixed-size tuples carried by list change events. */
public abstract class Tuple {

    public static Tuple0 empty() {
        return Tuple0.INSTANCE;
    }

    public static <T1> Tuple1<T1> of(T1 item1) {
        return new Tuple1<>(item1);
    }

    public static <T1, T2> Tuple2<T1, T2> of(T1 item1, T2 item2) {
        return new Tuple2<>(item1, item2);
    }
}
