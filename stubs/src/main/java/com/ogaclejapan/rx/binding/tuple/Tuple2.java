// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.tuple.Tuple2), which no registry serves.
package com.ogaclejapan.rx.binding.tuple;

/** A tuple with two items. */
public final class Tuple2<T1, T2> extends Tuple {

    public final T1 item1;
    public final T2 item2;

    public Tuple2(T1 item1, T2 item2) {
        this.item1 = item1;
        this.item2 = item2;
    }

    @Override
    public String toString() {
        return "(" + item1 + ", " + item2 + ")";
    }
}
