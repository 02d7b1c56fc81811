// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.tuple.Tuple1), which no registry serves.
package com.ogaclejapan.rx.binding.tuple;

/** A tuple with one item. */
public final class Tuple1<T1> extends Tuple {

    public final T1 item1;

    public Tuple1(T1 item1) {
        this.item1 = item1;
    }

    @Override
    public String toString() {
        return "(" + item1 + ")";
    }
}
