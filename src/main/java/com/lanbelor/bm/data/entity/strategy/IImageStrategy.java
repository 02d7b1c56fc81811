package com.lanbelor.bm.data.entity.strategy;

/**
 * 拼接 image url 的策略
 */
public interface IImageStrategy {
    /**
     * 获取域名
     */
    String domain(String sourceUrl, String url);

    /**
     * 缩略图
     */
    String thumbnail(String sourceUrl,String url);

    /**
     * 原图
     */
    String original(String sourceUrl,String url);
}
