/*
 * Plain data holder for one version record, with public mutable fields and no behaviour.
 */
package com.lanbelor.bm.upgrade.entity;

/**
 * 版本信息
 */
public class VersionInfo {
    public String appName;
    public String versionName;
    public int versionCode;
    public String description;
    public String downloadUrl;
    public int status;
    public int minVersionCode;
}
