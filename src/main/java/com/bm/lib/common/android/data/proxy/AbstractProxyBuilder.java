/*
 * Collects implementations of one interface and builds a JDK dynamic proxy whose calls are all
 * handed to the subclass's invokeTarget.
 */
package com.bm.lib.common.android.data.proxy;

import com.bm.lib.common.android.common.file.CommonUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 代理建造抽象类
 */
public abstract class AbstractProxyBuilder<R> implements ProxyBuilder<R> {

    /**
     * 实现项列表
     */
    protected List<R> items = new ArrayList<>();

    @Override
    public ProxyBuilder<R> add(R r) {
        this.items.add(r);
        return this;
    }

    @Override
    public R create(Class<R> cls) {
        // cls must be an interface. The proxy object itself is not passed on, and Object methods
        // such as toString also reach invokeTarget.
        return CommonUtils.cast(Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls},
                (proxy, method, args) -> invokeTarget(method, args)));
    }

    /**
     * 代理方法的实现
     *
     * @param method 方法
     * @param args   参数
     * @return 结果
     */
    protected abstract Object invokeTarget(Method method, Object[] args);

}
