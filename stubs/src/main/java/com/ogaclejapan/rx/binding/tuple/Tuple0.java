// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.tuple.Tuple0), which no registry serves.
package com.ogaclejapan.rx.binding.tuple;

/** A tuple with no items. */
public final class Tuple0 extends Tuple {

    static final Tuple0 INSTANCE = new Tuple0();

    private Tuple0() {
    }

    @Override
    public String toString() {
        return "()";
    }
}
