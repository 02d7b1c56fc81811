// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.RxList), which no registry serves.
package com.ogaclejapan.rx.binding;

import com.ogaclejapan.rx.binding.tuple.Tuple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * A List that reports each change after it is made: to the change listener (if any) and as a
 * {@code Kind<Event, Tuple>} on {@link #onDataSetChanged()}. The tuple holds the arguments:
 * add/addAll/remove/removeAt/removeAll/retainAll carry Tuple1(element | collection | index),
 * addAt/addAllAt/set carry Tuple2(index, element | collection), clear carries Tuple0.
 */
public class RxList<E> extends RxObject<List<E>> implements RxReadOnlyList<E>, List<E> {

    private final Subject<Kind<Event, Tuple>, Kind<Event, Tuple>> events =
            new SerializedSubject<>(PublishSubject.<Kind<Event, Tuple>>create());
    private volatile OnDataSetChangeListener listener;

    protected RxList(List<E> list) {
        super(list);
    }

    public static <E> RxList<E> create() {
        return new RxList<>(new ArrayList<E>());
    }

    /** Wraps {@code list}, which keeps the elements; changes must go through the RxList to be reported. */
    public static <E> RxList<E> of(List<E> list) {
        return new RxList<>(list);
    }

    @Override
    public Observable<Kind<Event, Tuple>> onDataSetChanged() {
        return events.asObservable();
    }

    @Override
    public void setOnDataSetChangeListener(OnDataSetChangeListener listener) {
        this.listener = listener;
    }

    private void emit(Event type, Tuple data) {
        OnDataSetChangeListener l = listener;
        if (l != null) {
            l.onDataSetChanged(type);
        }
        events.onNext(new Kind<>(type, data));
    }

    // ---- mutations ----

    @Override
    public boolean add(E e) {
        boolean changed = object.add(e);
        if (changed) {
            emit(Event.add, Tuple.of(e));
        }
        return changed;
    }

    @Override
    public void add(int index, E element) {
        object.add(index, element);
        emit(Event.addAt, Tuple.of(index, element));
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = object.addAll(c);
        if (changed) {
            emit(Event.addAll, Tuple.of(c));
        }
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        boolean changed = object.addAll(index, c);
        if (changed) {
            emit(Event.addAllAt, Tuple.of(index, c));
        }
        return changed;
    }

    @Override
    public void clear() {
        object.clear();
        emit(Event.clear, Tuple.empty());
    }

    @Override
    public E remove(int index) {
        E removed = object.remove(index);
        emit(Event.removeAt, Tuple.of(index));
        return removed;
    }

    @Override
    public boolean remove(Object o) {
        boolean changed = object.remove(o);
        if (changed) {
            emit(Event.remove, Tuple.of(o));
        }
        return changed;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean changed = object.removeAll(c);
        if (changed) {
            emit(Event.removeAll, Tuple.of(c));
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        boolean changed = object.retainAll(c);
        if (changed) {
            emit(Event.retainAll, Tuple.of(c));
        }
        return changed;
    }

    @Override
    public E set(int index, E element) {
        E old = object.set(index, element);
        emit(Event.set, Tuple.of(index, element));
        return old;
    }

    // ---- reads ----

    @Override
    public int size() {
        return object.size();
    }

    @Override
    public boolean isEmpty() {
        return object.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return object.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return object.containsAll(c);
    }

    @Override
    public E get(int index) {
        return object.get(index);
    }

    @Override
    public int indexOf(Object o) {
        return object.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return object.lastIndexOf(o);
    }

    @Override
    public Object[] toArray() {
        return object.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return object.toArray(a);
    }

    /** A read-only view: changes made through it could not be reported. */
    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return Collections.unmodifiableList(object.subList(fromIndex, toIndex));
    }

    @Override
    public Iterator<E> iterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator<E> listIterator() {
        return listIterator(0);
    }

    /** Iterates the backing list; changes made through the iterator are reported like the list's own. */
    @Override
    public ListIterator<E> listIterator(final int index) {
        final ListIterator<E> it = object.listIterator(index);
        return new ListIterator<E>() {
            private int last = -1;

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public E next() {
                last = it.nextIndex();
                return it.next();
            }

            @Override
            public boolean hasPrevious() {
                return it.hasPrevious();
            }

            @Override
            public E previous() {
                last = it.previousIndex();
                return it.previous();
            }

            @Override
            public int nextIndex() {
                return it.nextIndex();
            }

            @Override
            public int previousIndex() {
                return it.previousIndex();
            }

            @Override
            public void remove() {
                it.remove();
                emit(Event.removeAt, Tuple.of(last));
            }

            @Override
            public void set(E e) {
                it.set(e);
                emit(Event.set, Tuple.of(last, e));
            }

            @Override
            public void add(E e) {
                int at = it.nextIndex();
                it.add(e);
                emit(Event.addAt, Tuple.of(at, e));
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        return o == this || object.equals(o);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
