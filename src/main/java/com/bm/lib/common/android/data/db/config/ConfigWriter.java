package com.bm.lib.common.android.data.db.config;

/**
 * 数据库配置文件生成器
 *
 */
public interface ConfigWriter {

    /**
     * 生成数据库配置信息
     *
     * @param configFile 配置文件相对路径
     */
    public void generateConfig(String configFile);
}
