/*
 * Keeps, per class key, one process-wide stack of values wrapped in RxProperty and reports them to
 * a ChangeListener as they are pushed and popped. Builder.build looks the key up in a static map
 * and creates the chain only on first use, fixing its provided value and listener then. push wraps
 * a new value, stacks it and subscribes the listener to it; pop removes the top, gives it one
 * brief subscription, then subscribes to the new top. At most one subscription is held at a time,
 * and it is dropped at the start of each push and pop.
 */
package com.lanbelor.bm.presentation.chain;

import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.ogaclejapan.rx.binding.RxProperty;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import rx.Subscription;
import rx.functions.Actions;

public class PropertyChain<T> {

    /**
     * Called once, when the chain for a key is first created; with no provider the chain's value
     * is null.
     */
    public static interface Provider<T>{
        T provide();
    }

    /**
     * Receives each value emitted by a subscribed stack entry; push and pop differ in which
     * argument carries the emitted value.
     */
    public static interface ChangeListener<T>{
        void onChange(T oldValue, T newValue);
    }

    /**
     * Builder
     * @param <E>
     */
    public static class Builder<E>{
        /**
         * Key of the chain in the static map; build fails if it was never set.
         */
        private Class<E> clazz;
        private Provider<E> provider;
        private ChangeListener<E> changeListener;

        public Builder<E> setClazz(Class<E> classz){
            this.clazz  = classz;
            return this;
        }

        public Builder<E> setProvider(Provider<E> provider){
            this.provider = provider;
            return this;
        }

        public Builder<E> setChangeListener(ChangeListener<E> changeListener){
            this.changeListener = changeListener;
            return this;
        }

        public PropertyChain<E> build(){
            CommonUtils.checkNotNull(clazz, "key can not be null, please invoke the method:key(Class<T> clazz)");
            // If a chain is already registered for clazz it is returned as is, and the provider
            // and listener given here are ignored.
            return getOrCreate(clazz, provider, changeListener);
        }
    }

    /**
     * Default listener, so subscriptions never need a null check.
     */
    private class NoOpListener implements ChangeListener<T>{
        @Override
        public void onChange(T oldValue, T newValue) {

        }
    }


    /**
     * One chain per class key for the whole process; this class never removes an entry.
     */
    private static Map<Class, PropertyChain> classChains = new HashMap<>();
    /**
     * Taken from the provider at creation and passed to the listener beside each emitted value.
     */
    private final T value;

    /**
     * Entries for every pushed value not yet popped; the top is the one subscribed.
     */
    private Stack<RxProperty<T>> stack = new Stack<>();
    private Subscription subscription;
    /**
     * The top value; push compares it by reference, and it becomes null once the stack is empty.
     */
    private T current;
    private ChangeListener<T> listener = new NoOpListener();

    private static  <E> PropertyChain<E> getOrCreate(Class<E> clazz, Provider<E> provider, ChangeListener<E> changeListener){
        if(classChains.containsKey(clazz)){
            return  CommonUtils.cast(classChains.get(clazz));
        }else{
            return create(clazz, provider, changeListener);
        }
    }

    private static <E> PropertyChain<E> create(Class<E> clazz, Provider<E> provider, ChangeListener<E> changeListener){
        // The provider runs only here, so a chain keeps that value for its lifetime.
        PropertyChain<E> chain = new PropertyChain<>(provide(provider), changeListener);
        classChains.put(clazz, chain);
        return chain;
    }


    private static <E> E provide(Provider<E> provider){
        return provider != null ? provider.provide() : null;
    }

    /**
     * Looks up without creating: null until a Builder has built a chain for clazz.
     */
    public static <E> PropertyChain<E> get(Class<E> clazz){
        return classChains.containsKey(clazz) ? (PropertyChain<E>) CommonUtils.cast(classChains.get(clazz)) :null;
    }

    private PropertyChain(T value, ChangeListener<T> listener){
        this.value = value;
        // A null listener keeps the NoOpListener default.
        if(listener != null)
            this.listener = listener;
    }

    public PropertyChain<T> push(T value){
        unsubscribe();
        // A null value, or the very instance already on top (compared with !=), pushes nothing; an
        // equal but distinct object is pushed again.
        if(value != null && value != current){
            current = value;
            RxProperty<T> rxProperty = RxProperty.of(value);
            stack.push(rxProperty);
            // Emitted values arrive as the first argument and the provided value as the second.
            subscription = rxProperty.asObservable().subscribe(newValue -> listener.onChange(newValue, this.value), Actions.empty());

            Debugger.printLog("SynchronizedChain","PUSH--当前栈数量:" + stack.size(), Log.ASSERT);
            Debugger.printLog("SynchronizedChain","栈顶数据:" + describe(current), Log.ASSERT);
        }
        return this;
    }

    public PropertyChain<T> pop(){
        unsubscribe();

        if(!stack.isEmpty()){
            RxProperty<T> rxProperty = stack.pop();
            if(rxProperty != null) {
                subscription = rxProperty.asObservable().subscribe(newValue -> this.listener.onChange(newValue, value), Actions.empty());
            }
            // The popped entry is subscribed and at once unsubscribed, so the listener hears only
            // what it emits during subscribe.
            unsubscribe();
            if(!stack.isEmpty()){
                rxProperty = stack.peek();
                if(rxProperty != null) {
                    // The new top reports with arguments swapped: provided value first, emitted
                    // value second.
                    subscription = rxProperty.asObservable().subscribe(newValue -> this.listener.onChange(value, newValue), Actions.empty());
                    current = rxProperty.get();
                }

                Debugger.printLog("SynchronizedChain","POP--当前栈数量:" + stack.size(), Log.ASSERT);
                Debugger.printLog("SynchronizedChain","栈顶数据:" + describe(current), Log.ASSERT);
            }else{
                current = null;
            }
        }else{
            // Popping an empty stack is allowed and only resets current.
            current = null;
        }
        return this;
    }

    /**
     * Builds a log string of the bean's own fields, e.g. {'a':1'b':2}, with RxProperty fields
     * shown by their held value; on error the partial text is returned, and a null bean gives an
     * empty string.
     */
    private String describe(T bean){
        StringBuilder sb = new StringBuilder();
        try {
            Field[] fields = bean.getClass().getDeclaredFields();
            sb.append("{");
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(bean);
                String strValue = "" + value;

                if(value instanceof RxProperty){
                    RxProperty property = (RxProperty) value;
                    strValue = "" + property.get();
                }
                sb.append("'").append(field.getName()).append("'").append(":").append(strValue);
            }
            sb.append("}");
        }catch (Exception e){
            e.printStackTrace();
        }
        return sb.toString();
    }



    /**
     * Pops one entry at a time, so the listener hears each entry, top first.
     */
    public PropertyChain<T> clear(){
        while (!stack.isEmpty()){
            pop();
        }
        return this;
    }

    private void unsubscribe(){
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

}
