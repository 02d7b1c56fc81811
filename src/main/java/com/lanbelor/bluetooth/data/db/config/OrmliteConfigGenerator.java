/*
 * Standalone entry point that scans with ScanningConfigWriter under the name "bluetooth" and
 * writes bluetooth_ormlite_config.txt.
 */
package com.lanbelor.bluetooth.data.db.config;

import com.bm.lib.common.android.data.db.config.ScanningConfigWriter;

public class OrmliteConfigGenerator {
    public static String CONFIG_FILE = "bluetooth_ormlite_config.txt";

    public static void main(String[] args) throws Exception {
        new ScanningConfigWriter("bluetooth").generateConfig(CONFIG_FILE);
    }
}
