/*
 * Writes the ORMLite table config to the given file through the inherited writer, printing any
 * exception instead of passing it on.
 */
package com.bm.lib.common.android.data.db.config;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

/**
 * 类描述：
 * 简单数据库配置文件生成器
 */
public class SimpleConfigWriter extends OrmLiteConfigUtil implements ConfigWriter {

    /**
     * 生成配置文件
     */
    @Override
    public void generateConfig(String configFile) {

        try {
            writeConfigFile(configFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
