package com.bm.lib.common.android.data.proxy;

/**
 * 代理建造器：添加实现后建造一个代理
 */
public interface ProxyBuilder<R> {

    /**
     * 添加实现
     *
     * @param r 实现
     * @return this builder instance
     */
    ProxyBuilder<R> add(R r);

    /**
     * 建造代理
     *
     * @return 产物
     */
    R create(Class<R> cls);

}
