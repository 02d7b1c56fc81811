/*
 * Command-line entry point that runs ScanningConfigWriter with "im" and writes the ORMLite config
 * into im_ormlite_config.txt.
 */
package com.lanbelor.im.impl.rongim.data.db.ormlite;

import com.bm.lib.common.android.data.db.config.ScanningConfigWriter;

/**
 * 数据库配置生成工具
 */
public class OrmliteConfigGenerator {

    public static String configFileName = "im_ormlite_config.txt";

    public static void main(String[] args) throws Exception {
        new ScanningConfigWriter("im").generateConfig(configFileName);
    }

}
