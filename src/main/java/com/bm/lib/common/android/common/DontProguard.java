package com.bm.lib.common.android.common;

/**
 * 不混淆的标记接口
 */
public interface DontProguard {
}
